package com.mivetro;

import android.app.Application;
import android.content.Context;

import com.mivetro.util.FileUtils2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

/**
 * The application. It keeps the application context for the database helpers and the shared
 * error listener, and sets up the storage paths, the image loader and xUtils before any screen uses them.
 */
public class YTYMApplication extends Application {

    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        FileUtils2.initSDCard(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        x.Ext.init(this);
    }
}
