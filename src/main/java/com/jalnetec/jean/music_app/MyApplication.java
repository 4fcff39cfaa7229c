/*
 * Application subclass whose onCreate only runs the default platform setup.
 */
package com.jalnetec.jean.music_app;

import android.app.Application;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
