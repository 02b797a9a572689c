package com.mitavik.mobile.rtr;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.mitavik.mobile.rtr";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ExtendedDC";
  public static final int VERSION_CODE = 327969;
  public static final String VERSION_NAME = "1.0.15.327969";
}
