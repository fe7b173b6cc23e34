/*
 * Sends debug messages to logcat at debug level under the fixed tag LoginLog; log simply calls
 * writeLog.
 */
package com.selnerex.util;

import android.util.Log;

/**
 * 调试日志, under one tag.
 */
public class LoginLog {

    private static final String TAG = "LoginLog";

    public static void writeLog(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String msg) {
        writeLog(msg);
    }
}
