/*
 * Debounces calls from page script: each isSame call overwrites the stored data and time, so
 * identical non-null data repeated less than 1000 ms apart keeps returning true, while null never
 * does.
 */
package com.mivetro.js;

public class AbstractHandler {
    private String lastData = null;
    private long lastTimeStamp = 0;
    private static final long defaultDelta = 1000;

    /**
     * 比较data是否与上次相同且时间间隔小于阈值
     * @param data
     * @return true数据相同且时间间隔小于1秒,否则false
     */
    protected boolean isSame(String data) {
        boolean result = false;
        long delta = System.currentTimeMillis() - lastTimeStamp;
        if (data != null && data.equals(lastData) && (delta < defaultDelta)) {
            result = true;
        }
        lastData = data;
        lastTimeStamp = System.currentTimeMillis();
        return result;
    }
}
