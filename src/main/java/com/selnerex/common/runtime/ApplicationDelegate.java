package com.selnerex.common.runtime;

import android.content.Context;

import com.selnerex.application.WifiApplication;

/**
 * Reaches the application context from the common packages.
 */
public class ApplicationDelegate {

    public static Context getContext() {
        return WifiApplication.getContext();
    }
}
