package com.selnerex.common.device;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.selnerex.common.runtime.ApplicationDelegate;

/**
 * Screen and platform checks.
 */
public class DeviceUtils {

    /**
     * setOverScrollMode exists from API 9.
     */
    public static boolean supportsOverScroll() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A large or extra-large screen.
     */
    public static boolean isTablet() {
        int layout = ApplicationDelegate.getContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
