/*
 * Holds process-wide mutable settings as static fields: authorization codes, the device serial,
 * page file names, login flags, SIP status, a phone prefix and a hangup reason. Some are reached
 * through getters and setters, the rest are public and assigned directly. HeadersInterceptor reads
 * the system authorization, SN and sipStatus on every request.
 */
package com.bralarex.phone.net;

import android.os.Build;

public class AppConfig {
  public static final boolean  DEBUG = true;
  /**
   * Computed once when the class loads. For example, a device reporting release 13 gives "android
   * 13".
   */
  private static final String DEVICE_TYPE = "android " + Build.VERSION.RELEASE;

  public static String getDeviceType() {
    return DEVICE_TYPE;
  }

  /**
   * 系统授权码
   */
  private static String AUTHORIZATION = "";

  public static String getAuthorization() {
    return AUTHORIZATION;
  }

  public static void setAuthorization(String authorization) {
    AUTHORIZATION = authorization;
  }
  /**
   * 用户授权码
   */
  private static String USER_AUTHOR = "";

  public static String getUserAuthor() {
    return USER_AUTHOR;
  }

  public static void setUserAuthor(String userAuthor) {
    USER_AUTHOR = userAuthor;
  }

  /**
   * studentName
   */
  private static String STUDENT_NAME = "";

  public static String getStudentName() {
    return STUDENT_NAME;
  }

  public static void setStudentName(String studentName) {
    STUDENT_NAME = studentName;
  }

  public static String SN = "unknown";

  public static String PRIVACY = "privacy.html";

  public static String TERMS = "terms.html";

  public static String SDK = "sdk.html";

  public static  boolean userForceOut = false;
  public static  boolean userClickIn = false;

  public static int sipStatus = 0;

  /**
   * Stays null until setPhonePrefix is called, so callers of getPhonePrefix must handle null.
   */
  private static String PHONE_PREFIX = null;

  public static String getPhonePrefix() {
    return PHONE_PREFIX;
  }

  public static void setPhonePrefix(String phonePrefix) {
    PHONE_PREFIX = phonePrefix;
  }

  public static String mLocalHangupReason = "";
}
