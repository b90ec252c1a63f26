package com.mivetro;

/**
 * The name MeFragment uses for the shared state of AppConstants (scratchPoint, cachedThreadPool).
 */
public interface AppGlobals extends AppConstants {
}
