package com.mivetro.util;

/**
 * The name some screens use for ActivityUtils: the same static start helpers, inherited.
 */
public class ActivityHelper extends ActivityUtils {
}
