package com.valnofen.wankegame;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valnofen.wankegame";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "guangwang";
  public static final int VERSION_CODE = 100;
  public static final String VERSION_NAME = "1.0.0";
  public static final java.lang.Boolean LOG_ENABLED = false;
  public static final java.lang.Boolean ANALYTICS_ENABLED = false;
}
