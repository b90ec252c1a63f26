package com.mivetro;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig
{
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.mivetro";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "huawei";
    public static final int VERSION_CODE = 85;
    public static final String VERSION_NAME = "10.0.3-debug";

    public static final boolean AUTO_UPDATES = true;
    public static final boolean LOG_DEBUG = true;

    public static final String SCORE_URI = "market://details?id=com.mivetro";
    public static final String SCORE_URL = "http://app.hicloud.com/app/C10344730";

    public static final String MARKET = "huawei";
    public static final String MARKET_PKG = "com.huawei.appmarket";

}
