package com.selnerex.common.common;

import android.os.Handler;
import android.os.Looper;

/**
 * A task without type parameters: onPreExecute on the caller's thread, doInBackground on a new
 * thread, onPostExecute on the main thread.
 */
public abstract class AsyncTask {
    protected void onPreExecute() {
    }

    protected abstract Object doInBackground(Object[] params);

    protected void onPostExecute(Object result) {
    }

    public final AsyncTask execute(final Object... params) {
        onPreExecute();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Object result = doInBackground(params);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        }).start();
        return this;
    }
}
