/*
 * Loops in the background, sending stepped progress messages every 100 ms until the bar reaches
 * 1000. The handler uses it to finish the remaining progress in equal parts.
 */
package com.selnerex.util;

import android.os.Bundle;
import android.os.Message;

/**
 * 进度步骤更新runnable
 */
class LoadingProgressStepRunnable implements Runnable {// {{{

    final LoadingProgressHandler handler;
    final int step;

    LoadingProgressStepRunnable(final LoadingProgressHandler h, final int step) {// {{{

        this.handler = h;
        this.step = step;
    }// }}}

    @Override
    public void run() {// {{{

        while (true) {
            // Unlike the poll loop, this loop ignores running, which the handler has already
            // cleared before starting it.
            if (handler.view.progressBar.getProgress() >= 1000) {
                return;
            }
            // 发送更新进度消息
            Message msg = new Message();
            msg.what = 3;
            Bundle data = new Bundle();
            data.putInt("UPDATE_PROGRESS_STEP",
                    step);
            msg.setData(data);
            handler.view.handler.sendMessage(msg);

            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }// }}}
} // LoadingProgressStepRunnable }}}
