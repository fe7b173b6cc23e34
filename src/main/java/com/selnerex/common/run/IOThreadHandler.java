package com.selnerex.common.run;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs posted work, one at a time, on a background thread for disk writes.
 */
public class IOThreadHandler {
    private static Handler handler;

    public static synchronized void post(Runnable r) {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("IOThreadHandler");
            thread.setDaemon(true);
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        handler.post(r);
    }
}
