/*
 * Process-wide holder of one CountDownTimer that forwards ticks and completion to a listener.
 * setTime must be called before start, stop or finish, which do nothing while no timer exists.
 * Each setTime call replaces the timer and listener without cancelling the previous timer.
 */
package com.mivetro.util;

import android.os.CountDownTimer;

public class CountDownManager {

    private static CountDownManager instance;
    private CountDownTimer timer;
    private CountDownListener listener;

    private CountDownManager(){

    }

    public static synchronized CountDownManager getInstance(){
        if(instance == null){
            instance = new CountDownManager();
        }
        return instance;
    }

    /**
     * Calls the timer's onFinish directly, so the listener's onFinish runs immediately instead of
     * when the countdown ends.
     */
    public void finish(){
        if(timer!=null)
            timer.onFinish();
    }

    public CountDownManager setTime(final CountDownListener countDownListener, long millisInFuture){
        return setTime(countDownListener,millisInFuture,1000L);
    }

    public void start(){
        if(timer!=null)
            timer.start();
    }

    public void stop(){
        if(timer!=null)
            timer.cancel();
    }

    public CountDownManager setTime(final CountDownListener countDownListener,long millisInFuture,long countDownInterval){
        listener =  countDownListener;
        timer = new CountDownTimer(millisInFuture,countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownListener.onTick(millisUntilFinished);
            }
            @Override
            public void onFinish() {
                countDownListener.onFinish();
            }
        };
        // Returns the shared instance so a call can chain straight into start().
        return instance;
    }




    public interface CountDownListener{
        void onFinish();
        void onTick(long millisUntilFinished);
    }
}
