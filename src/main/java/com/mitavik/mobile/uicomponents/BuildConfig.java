package com.mitavik.mobile.uicomponents;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.mitavik.mobile.uicomponents";
  public static final String BUILD_TYPE = "release";
  public static final String SUPPORT_APP_COMPAT_DEPENDENCY = "com.android.support:appcompat-v7:28.0.0";
  public static final String SUPPORT_RECYCLER_VIEW_DEPENDENCY = "com.android.support:recyclerview-v7:28.0.0";
  public static final String KOTLIN_DEPENDENCY = "org.jetbrains.kotlin:kotlin-stdlib:1.3.72";
  public static final String KOTLIN_COROUTINES_CORE_DEPENDENCY = "org.jetbrains.kotlinx:kotlinx-coroutines-core:1.3.6";
  public static final String KOTLIN_COROUTINES_ANDROID_DEPENDENCY = "org.jetbrains.kotlinx:kotlinx-coroutines-android:1.3.6";
}
