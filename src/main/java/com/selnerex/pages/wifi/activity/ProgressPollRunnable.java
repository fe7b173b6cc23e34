/*
 * While scanning stays true and the bar is below 1000, posts step-less message 3 every 100 ms, so
 * the handler's default increments advance the bar.
 */
package com.selnerex.pages.wifi.activity;

class ProgressPollRunnable implements Runnable {
    final ClientScanHandler handler;

    ProgressPollRunnable(ClientScanHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        while (handler.activity.scanning && handler.activity.progressBar.getProgress() < 1000) {
            handler.activity.uiHandler
                    .sendEmptyMessage(3);

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
