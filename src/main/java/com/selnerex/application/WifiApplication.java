package com.selnerex.application;

import android.app.Application;
import android.content.Context;

import com.selnerex.util.ServiceConfigManager;

/**
 * The app's Application; gives the app context to code that has none of its own.
 */
public class WifiApplication extends Application {

    private static WifiApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ServiceConfigManager.context = this;
    }

    public static WifiApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }
}
