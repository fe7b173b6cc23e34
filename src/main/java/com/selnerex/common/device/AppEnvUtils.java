package com.selnerex.common.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The device and app facts sent with requests and records.
 */
public class AppEnvUtils {

    /**
     * The device's ANDROID_ID, or "" when it cannot be read.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * "os version,model,screen width x height".
     */
    public static String getEnvironment(Context context) {
        return "ANDROID " + Build.VERSION.RELEASE + "," + Build.MODEL + ","
                + context.getResources().getDisplayMetrics().widthPixels + "x"
                + context.getResources().getDisplayMetrics().heightPixels;
    }
}
