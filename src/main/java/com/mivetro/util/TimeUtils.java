package com.mivetro.util;

/**
 * The name some screens use for CommonUtils' time and input helpers, inherited.
 */
public class TimeUtils extends CommonUtils {
}
