/*
 * Routes the app at launch. onCreate decides whether to show the guide, then posts a message. The
 * handler starts GuideActivity or MainActivity and finishes this activity. The guide is chosen
 * when the stored consent flag is not "false", or when the saved guidance version differs from the
 * version constant. In both cases the current version is saved first.
 */
package com.mivetro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mivetro.utils.Utils;

public class HomeActivity extends Activity {

    private static final String PREF_NAME = "my_pref";
    private static final String GUIDE_KEY = "guide_activity";

    private static final int MSG_OPEN_MAIN=1000;
    private static final int MSG_OPEN_GUIDE=1001;

    /**
     * Compared with the saved guidance version, so changing this value makes the guide appear once
     * more on the next launch.
     */
    private final String version = "5.0";

    /**
     * Created without a Looper, so it uses the thread that builds the activity, the main thread.
     * Each case finishes this activity so back does not return to it.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_OPEN_MAIN:
                    Intent intent = new Intent();
                    intent.setClass(HomeActivity.this, MainActivity.class);
                    startActivity(intent);
                    HomeActivity.this.finish();
                    break;
                case MSG_OPEN_GUIDE:
                    Intent intent_guide = new Intent();
                    intent_guide.setClass(HomeActivity.this, GuideActivity.class);
                    startActivity(intent_guide);
                    HomeActivity.this.finish();
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Example: consent stored and saved version "4.0". The version check fails, "5.0" is saved and
     * true is returned. The next launch finds "5.0" equal and returns false.
     */
    private boolean shouldShowGuide() {
        if (isGuideEnabled(this, HomeActivity.class.getName())) {
            Utils.saveGuidanceVersion(version, this);
            return true;
        }

        String lastSeenVersion = Utils.getGuidanceVersion(this);
        if(lastSeenVersion.equalsIgnoreCase(version)) {
            return false;
        } else {
            Utils.saveGuidanceVersion(version, this);
            return true;
        }

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

            // A zero delay still queues the message, so navigation runs after onCreate returns,
            // not inside it.
            if (shouldShowGuide()) {
                handler.sendEmptyMessageDelayed(MSG_OPEN_GUIDE, 0);
            } else {
                handler.sendEmptyMessageDelayed(MSG_OPEN_MAIN, 0);

            }
    }

    /**
     * Returns false for a null context or an empty class name. Otherwise the class name is not
     * used further.
     */
    private boolean isGuideEnabled(Context context, String cls) {
        boolean enabled = false;
        if (context != null && cls != null && !"".equalsIgnoreCase(cls)) {

            SharedPreferences preferences = context.getSharedPreferences(
                    PREF_NAME, MODE_PRIVATE);
            String privacyShown = preferences.getString(GUIDE_KEY, "");

            // On first run the key is missing and "" is returned. That is not "false", so the
            // guide is enabled.
            enabled = !privacyShown.equalsIgnoreCase("false");
        }
        return enabled;
    }

}
