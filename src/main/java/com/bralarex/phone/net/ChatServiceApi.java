/*
 * Declares the Retrofit endpoints of the chat service, which HttpMangerApi.getChatService resolves
 * against BASE_CHAT_CONFIG_URL. Sending is a multipart POST with three text parts and two file
 * parts, and reading is a GET. Both pass the user authorization in the UserAuthor header and
 * return RxJava Observables.
 */
package com.bralarex.phone.net;

import com.bralarex.phone.beans.ChatMessage;
import com.bralarex.phone.beans.ResponseData;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ChatServiceApi {

  // 发送聊天消息
  @Multipart
  @POST("facePhone/message/sendMessage")
  Observable<ResponseData<String>> sendChatMessage(
      @Header("UserAuthor") String token,
      @Part("receiver_id") RequestBody receiverId,
      @Part("msg_type") RequestBody msgType,
      @Part("text_content") RequestBody textContent,
      @Part MultipartBody.Part content,
      @Part MultipartBody.Part img
  );

  @GET("facePhone/message/getMessage")
  Observable<ResponseData<List<ChatMessage>>>  getChatMessages(@Header("UserAuthor") String userAuthor);

}
