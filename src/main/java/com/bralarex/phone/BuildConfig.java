package com.bralarex.phone;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bralarex.family_telephone3";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "brand";
  public static final int VERSION_CODE = 29;
  public static final String VERSION_NAME = "1.29.0.0";
  public static final String BASE_URL = "https://miniapp.vendor.example/bpass/";
}
