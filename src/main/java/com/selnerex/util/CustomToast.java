/*
 * Shows short toasts through one shared Toast whose text is replaced on each call, and restarts a
 * one-second dismiss timer each time; long toasts use a new Toast on every call.
 */
package com.selnerex.util;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.selnerex.application.WifiApplication;

public class CustomToast {

    static Toast toast;
    /**
     * Created when the class loads, so it is bound to the looper of the thread that first uses
     * CustomToast.
     */
    private static Handler handler = new Handler();
    private static Runnable dismissRunnable = new CustomToastDismissRunnable();

    private static void showToastWithDuration(String message, int duration) {
        if (!TextUtils.isEmpty(message)) {
            // Removing the pending runnable before posting again means the dismiss fires one
            // second after the latest message, not the first.
            handler.removeCallbacks(dismissRunnable);
            if (toast != null) {
                // A reused toast keeps the duration it was created with; only its text changes.
                toast.setText(message);
            } else {

                toast = Toast.makeText(WifiApplication.getContext(), message, duration);
            }
            handler.postDelayed(dismissRunnable, 1000);
            toast.show();
        }

    }

    public static void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            showToastWithDuration(message, Toast.LENGTH_SHORT);
        }
    }

    public static void showLongToast(String message) {
        if (!TextUtils.isEmpty(message)) {
           Toast.makeText(WifiApplication.getContext(), message, Toast.LENGTH_LONG).show();
        }
    }
    public static void showToastResId(int strId) {
        showToastWithDuration(WifiApplication.getContext().getString(strId), Toast.LENGTH_SHORT);
    }
}
