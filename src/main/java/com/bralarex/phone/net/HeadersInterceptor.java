/*
 * Adds fixed client headers and the current AppConfig state to every request passing through the
 * OkHttp chain.
 */
package com.bralarex.phone.net;

import android.os.Build;

import com.bralarex.phone.BuildConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeadersInterceptor implements Interceptor {
  @Override
  public Response intercept(Chain chain) throws IOException {

    // The incoming request cannot be changed, so the headers go onto a builder copy and the
    // rebuilt request is sent on.
    Request.Builder builder = chain.request().newBuilder();
    builder.addHeader("Charset", "utf-8");
    builder.addHeader("Accept", "application/json");
    builder.addHeader("appVersion", BuildConfig.VERSION_NAME);
    builder.addHeader("appVersionCode", String.valueOf(BuildConfig.VERSION_CODE));
    builder.addHeader("User-Agent", "android " + Build.MODEL);
    // Read at request time, so a value set through AppConfig.setAuthorization applies from the
    // next request on.
    builder.addHeader("SysAuthor", AppConfig.getAuthorization());
    builder.addHeader("deviceId", AppConfig.SN);
    builder.addHeader("sipStatus", String.valueOf(AppConfig.sipStatus));

    return chain.proceed(builder.build());
  }
}
