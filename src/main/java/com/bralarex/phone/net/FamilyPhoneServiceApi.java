/*
 * Declares the Retrofit endpoints of the main device service, whose relative paths resolve against
 * BASE_CONFIG_URL through HttpMangerApi.getService. Each method returns an RxJava Observable, so
 * no request is sent until it is subscribed. JSON bodies go through the Gson built in
 * HttpMangerApi, which writes null fields as JSON null. The multipart methods upload a single file
 * part. HeadersInterceptor adds device-level headers such as SysAuthor and deviceId to every call,
 * and only getParentInfo and updateTime also take a user token in the UserAuthor header.
 */
package com.bralarex.phone.net;

import com.bralarex.phone.beans.AckBean;
import com.bralarex.phone.beans.DeviceInfo;
import com.bralarex.phone.beans.DeviceMetaInfo;
import com.bralarex.phone.beans.ErrorList;
import com.bralarex.phone.beans.ErrorReport;
import com.bralarex.phone.beans.FacePerson;
import com.bralarex.phone.beans.HeartBean;
import com.bralarex.phone.beans.LoginRequestBody;
import com.bralarex.phone.beans.ParentInfos;
import com.bralarex.phone.beans.ResponseData;
import com.bralarex.phone.beans.TimeRequest;
import com.bralarex.phone.beans.VersionRequest;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Most responses are wrapped in ResponseData with the payload type as its parameter. heartBeat is
 * the one exception and maps straight to HeartBean.
 */
public interface FamilyPhoneServiceApi {

  /**
   * 登录
   */
  @Headers("Content-Type:application/json;charset=utf-8")
  @POST("facePhone/login")
  Observable<ResponseData<String>> login(@Body LoginRequestBody body);

  /**
   * 检查指令
   */
  @GET("facePhone/device/getCommands")
  @Headers("Content-Type:application/x-www-form-urlencoded")
  Observable<ResponseData<String>> checkCommand();


  /**
   * 指令返回ack
   */
  @Headers("Content-Type:application/json;charset=utf-8")
  @POST("facePhone/device/updateCommands")
  Observable<ResponseData<String>> ackCommand(@Body AckBean ackBean);

  /**
   * 心跳
   */
  @GET("facePhone/device/heartbeat")
  Observable<HeartBean> heartBeat();

  /**
   * 版本号检测
   */
  @POST("facePhone/device/versionUpdate")
  Observable<ResponseData<String>> checkApkVersion(@Body VersionRequest body);

  /**
   * 上传日志
   */
  @Multipart
  @POST("facePhone/device/uploadLogs")
  Observable<ResponseData<String>> uploadLogs(@Part MultipartBody.Part file);

  /**
   * 上传设备异常信息
   */
  @POST("facePhone/device/error")
  Observable<ResponseData<String>> error(@Body ErrorReport report);

  /**
   * 异常日志字典
   */
  @GET("facePhone/device/errorList")
  Observable<ResponseData<List<ErrorList>>> errorList();


  /**
   * 人脸认证
   */
  @Multipart
  @POST("facePhone/device/faceCompare")
  Observable<ResponseData<FacePerson>> faceVerify(@Part MultipartBody.Part file);


  /**
   * 获取学生和联系人信息
   */
  @GET("facePhone/student/parentInfo")
  Observable<ResponseData<ParentInfos>> getParentInfo(@Header("UserAuthor") String token);

  /**
   * 获取设备信息
   */
  @GET("facePhone/device/info")
  Observable<ResponseData<DeviceMetaInfo>> getMetaInfo();


  /**
   * 新增通话时长
   */
  @POST("facePhone/student/updateWallet")
  @Headers("Content-Type:application/json;charset=utf-8")
  Observable<ResponseData<ParentInfos>> updateTime(@Header("UserAuthor") String token, @Body TimeRequest time);

  /**
   * 设备列表接口
   */
  @GET("facePhone/deviceList")
  Observable<ResponseData<List<DeviceInfo>>> getDeviceList();


}
