package com.mivetro.util;

import com.mivetro.jsbridge.RepeatClickFilter;

/**
 * Base of page bridges whose calls may arrive twice from one tap: a call repeating the last key
 * within a second is to be ignored.
 */
public class BaseJsHandler extends RepeatClickFilter {

    protected boolean shouldIgnore(String key) {
        return isRepeatClick(key);
    }
}
