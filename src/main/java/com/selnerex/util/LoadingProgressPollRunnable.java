/*
 * Loops in the background, asking the view's handler for a default progress update every 100 ms
 * until running is cleared or the bar reaches 1000.
 */
package com.selnerex.util;

/**
 * 进度轮询runnable
 */
class LoadingProgressPollRunnable implements Runnable {// {{{

    final LoadingProgressHandler handler;

    LoadingProgressPollRunnable(final LoadingProgressHandler h) {// {{{

        this.handler = h;
    }// }}}

    @Override
    public void run() {// {{{

        while (true) {
            if (handler.view.running == false) {
                return;
            }
            if (handler.view.progressBar.getProgress() >= 1000) {
                return;
            }
            // 发送更新进度消息
            handler.view.handler
                    .sendEmptyMessage(3);

            // An interrupt only cuts the sleep short; the loop keeps going until one of the two
            // checks returns.
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }// }}}
} // LoadingProgressPollRunnable }}}
