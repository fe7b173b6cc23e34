/*
 * Drives LoadingLineProgressNormalView's bar on a 0 to 1000 scale through three message codes.
 * Code 2 starts a LoadingProgressPollRunnable thread that sends code 3 every 100 ms. Code 3
 * advances the bar by a step that shrinks near the end and hides the view once it reaches 1000.
 * Code 4 stops the poll thread and starts a LoadingProgressStepRunnable that sends code 3 with a
 * fixed step until the bar is full.
 */
package com.selnerex.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 进度显示handler
 */
class LoadingProgressHandler extends Handler {// {{{

    final LoadingLineProgressNormalView view;

    LoadingProgressHandler(final LoadingLineProgressNormalView l) {// {{{
        super();
        this.view = l;
    }// }}}

    @Override
    public void handleMessage(final Message msg) {// {{{
        super.handleMessage(msg);
        switch (msg.what) {
            // 开启进度线程
            case 2: {
                Runnable t = new LoadingProgressPollRunnable(this);
                new Thread(t).start();
                if (null != view.listener) {
                    view.listener.onProgressStart();
                }
            }
                break;
            // 更新进度
            case 3: {
                // 得到step
                Bundle data = msg.getData();
                // 0 means no step was given, as with the poll thread's empty messages, so the
                // default increments below apply.
                int step = 0;
                if (null != data) {
                    step = data.getInt("UPDATE_PROGRESS_STEP");
                }

                // 跟进当前进度，确定更新后的进度
                int oldProgress = view.progressBar.getProgress();
                // 最新进度
                int newProgress = oldProgress;
                // 前80%，每次更新加8
                if (oldProgress < 800) {
                    // Example: from 792 with no step the bar goes to 800, then 801, 802 and so on
                    // up to 900.
                    if (step > 0) {
                        newProgress = oldProgress + step;
                    } else {
                        newProgress = oldProgress + 8;
                    }
                }
                // 80%到90%，每次更新加1
                else if (oldProgress < 900) {
                    if (step > 0) {
                        newProgress = oldProgress + step;
                    } else {
                        newProgress = oldProgress + 1;
                    }
                } else {
                    // From 900 on, only a stepped message moves the bar, so the poll thread alone
                    // holds it at 900 until code 4 arrives.
                    if (step > 0) {
                        newProgress = oldProgress + step;
                    }
                }

                view.progressBar.setProgress(newProgress);

                // 更新后的进度大于等于最大进度，进行隐藏
                if (newProgress >= 1000) {
                    view.hideProgress();
                } else {
                    view.progressBar.setVisibility(View.VISIBLE);
                    if (null != view.listener) {
                        view.listener.onProgressUpdate(newProgress);
                    }
                }
            } // UPDATE_PROGRESS_MSG
                break;
            // 剩余进度分5份，按固定步长走完
            case 4: {

                // Clearing running makes the poll loop return at its next check, leaving the step
                // thread as the only sender.
                view.running = false;// 线程退出
                // 获得step
                int step = (1000 - view.progressBar.getProgress())
                        / 5;
                // Example: at 850 the step is (1000 - 850) / 5 = 30, and five updates reach 1000.
                // At 903 integer division gives 19, five updates reach 998 and a sixth crosses
                // 1000.
                Runnable t = new LoadingProgressStepRunnable(this, step);
                new Thread(t).start();
            } // UPDATE_STEP_PROGRESS_MSG
                break;
        }
        return;
    }// }}}
} // LoadingProgressHandler }}}
