/*
 * Holds one lazily created, shared countdown that forwards ticks and the finish to a listener.
 * setTime cancels any previous timer and builds a new one. start must follow setTime, because
 * start does nothing while no timer exists.
 */
package com.mivetro.utils;

import android.os.CountDownTimer;

public class CountDownUtils {
    private static CountDownUtils countDownUtils;
    private CountDownTimer timer;
    private CountDownListener listener;

    private CountDownUtils() {
    }

    public static synchronized CountDownUtils getInstance() {
        if (countDownUtils == null) {
            countDownUtils = new CountDownUtils();
        }
        return countDownUtils;
    }

    public CountDownUtils setTime(CountDownListener countDownListener, long endTime) {
        return setTime(countDownListener, endTime, 1000L);
    }

    /**
     * endTime is a duration in milliseconds, not a clock time. For example, 60000 with interval
     * 1000 ticks about once a second for a minute.
     */
    public CountDownUtils setTime(final CountDownListener countDownListener, long endTime, long interval) {
        listener = countDownListener;
        if (timer != null)
            timer.cancel();
        timer = new CountDownTimer(endTime, interval) {

            @Override
            public void onTick(long millisUntilFinished) {
                countDownListener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                countDownListener.onFinish();
            }
        };
        // Returns the singleton so calls can chain, as in setTime(...).start().
        return countDownUtils;
    }

    public void start() {
        if (timer != null)
            timer.start();
    }

    public void finish() {
        if (timer != null) {
            timer.cancel();
            // After cancelling, onFinish is invoked directly, so the listener's onFinish runs at
            // once on the caller's thread.
            timer.onFinish();
        }
    }

    public void stop() {
        if (timer != null)
            timer.cancel();
    }

    public interface CountDownListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
