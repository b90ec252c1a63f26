/*
 * Remembers the previous key and call time. A call with the same key less than 1000 ms later
 * counts as a repeat; key must be non-null.
 */
package com.mivetro.jsbridge;

/**
 * 重复点击时间1秒以内不响应。
 */

public class RepeatClickFilter {
	private static final long minIntervalMillis = 1000;
    private String lastKey = null;
    private long lastTime = 0;

    protected boolean isRepeatClick(String key) {
    	long duration = System.currentTimeMillis() - lastTime;
        // Example: a at 0 gives false, a at 600 gives true, and a at 1500 gives true, because each
        // call resets lastTime.
        boolean repeated = key.equals(lastKey) && duration < minIntervalMillis;
        // 无论是否重复，都记录本次点击的键和时间
        lastKey = key;
        lastTime = System.currentTimeMillis();
        return repeated;
    }
}
