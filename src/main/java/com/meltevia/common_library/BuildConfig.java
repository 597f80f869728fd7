package com.meltevia.common_library;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.meltevia.common_library";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.0.1";
  public static final String APP_KEY = "YOUR_APP_KEY";
  public static final String APP_ID = "YOUR_APP_ID";
  public static final String CLLC_APP_KEY = "YOUR_CLLC_APP_KEY";
  public static final String CLLC_APP_ID = "YOUR_CLLC_APP_ID";
}
