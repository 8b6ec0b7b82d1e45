/*
 * Builds Retrofit services for the device and chat back ends from one lazily created singleton.
 * Each service method creates a Gson that serializes nulls, a fresh OkHttpClient from getClient
 * and a Retrofit with the RxJava 2 call adapter, then returns a proxy for the requested interface.
 * Nothing is cached between calls. The OkHttpClient logs headers, uses 30-second connect and read
 * timeouts, and runs HeadersInterceptor on each network request.
 */
package com.bralarex.phone.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpMangerApi {

    /**
     * volatile lets the double-checked locking in getInstance hand a fully constructed instance to
     * other threads.
     */
    private static volatile HttpMangerApi instance = null;

  /**
   * 获取连接超时毫秒数
   */
  private static final int TIME_OUT = 30*1000;

  /**
   * 用于访问web平台
   */
  public static final String BASE_CONFIG_URL =  System.getProperty("familyphone.baseUrl", "https://miniapp.example/bpass/");
  /**
   * Both base URLs can be overridden with a JVM system property and otherwise fall back to the
   * given default. Retrofit requires a base URL ending in a slash.
   */
  public static final String BASE_CHAT_CONFIG_URL = System.getProperty("familyphone.chatBaseUrl", "http://tel.example/");


  private OkHttpClient getClient() {
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    HttpLoggingInterceptor httpLoggingInterceptor=new HttpLoggingInterceptor();
    httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
    // 日志中隐藏授权头
    httpLoggingInterceptor.redactHeader("UserAuthor");
    httpLoggingInterceptor.redactHeader("SysAuthor");
    // Network interceptors run in the order added, so this logger sees each request before
    // HeadersInterceptor adds its headers.
    builder.addNetworkInterceptor(httpLoggingInterceptor);
    // 设置超时时间
    builder.connectTimeout(TIME_OUT,TimeUnit.MILLISECONDS)
        .readTimeout(TIME_OUT,TimeUnit.MILLISECONDS)
        .retryOnConnectionFailure(true)
        .addNetworkInterceptor(new HeadersInterceptor());
    return builder.build();
  }

    public FamilyPhoneServiceApi getService() {
    Gson gson = new GsonBuilder()
        .serializeNulls()
        .create();
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(HttpMangerApi.BASE_CONFIG_URL)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(getClient())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build();
    return retrofit.create(FamilyPhoneServiceApi.class);
  }

  public ChatServiceApi getChatService() {
    Gson gson = new GsonBuilder()
        .serializeNulls()
        .create();
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(HttpMangerApi.BASE_CHAT_CONFIG_URL)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(getClient())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build();
    return retrofit.create(ChatServiceApi.class);
  }

  private HttpMangerApi() {
  }

  /**
   * 通过外部传入的baseUrl 和 接口(Class) 获取接口(对象)
   */
  public <T> T getService(String baseUrl, Class<T> client) {
    // Same setup as the two fixed getters, but for any interface and base URL. baseUrl must be a
    // valid HTTP URL ending in '/' or Retrofit throws.
    Gson gson = new GsonBuilder()
        .serializeNulls()
        .create();
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(getClient())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build();
    return retrofit.create(client);
  }


  public static HttpMangerApi getInstance() {
        // The first check skips locking once the instance exists. The second, inside the lock,
        // stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (HttpMangerApi.class) {
                if (null == instance) {
                    instance = new HttpMangerApi();
                }
            }
        }
        return instance;
    }
}
