package com.ixdanor;

import android.app.Application;
import android.util.Log;

/**
 * The application object. Screen tracking stands in for an outside analytics service, which is
 * not rebuilt here: it only logs the screen name.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public void trackScreenView(String screenName) {
        Log.d("ScreenView", screenName);
    }
}
