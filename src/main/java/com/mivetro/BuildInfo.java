/*
 * Holds build settings as public static constants: debug flag, ids, version, flavor and channel,
 * store details and feature toggles.
 */
package com.mivetro;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildInfo {
  /**
   * Set through a method call, so DEBUG is not a compile-time constant and javac does not strip
   * code it guards.
   */
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.mivetro";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei";
  public static final int VERSION_CODE = 85;
  public static final String VERSION_NAME = "10.0.3";
  public static final boolean ENABLE_FEATURE = false;
  public static final String CHANNEL = "huawei";
  public static final String MARKET_PACKAGE = "com.huawei.appmarket";
  public static final String STORE_URL = "http://app.hicloud.com/app/C10344730";
  public static final boolean SHOW_RATING = true;
  public static final String MARKET_URI = "market://details?id=com.mivetro";
}
