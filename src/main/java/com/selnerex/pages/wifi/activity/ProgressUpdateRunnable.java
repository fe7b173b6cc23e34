/*
 * Every 100 ms until the bar reaches 1000, posts message 3 with a fixed step under
 * UPDATE_PROGRESS_STEP, finishing the bar in about ten messages. It runs regardless of the
 * scanning flag. The loop reads progress from this thread, while the handler applies each step.
 */
package com.selnerex.pages.wifi.activity;

import android.os.Bundle;
import android.os.Message;

class ProgressUpdateRunnable implements Runnable {
    final ClientScanHandler handler;
    final int stepSize;

    ProgressUpdateRunnable(ClientScanHandler handler, int gap) {
        this.handler = handler;
        this.stepSize = gap;
    }

    @Override
    public void run() {
        while (handler.activity.progressBar.getProgress() < 1000) {
            Bundle data = new Bundle();
            data.putInt("UPDATE_PROGRESS_STEP", stepSize);
            Message message = new Message();
            message.what = 3;
            message.setData(data);
            handler.activity.uiHandler.sendMessage(message);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
