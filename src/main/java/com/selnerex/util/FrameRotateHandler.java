/*
 * Redraws FrameRotateAnimationView when FrameRotateTimerTask's tick message arrives. Once the
 * view's running flag is false, every message is dropped.
 */
package com.selnerex.util;

import android.os.Handler;
import android.os.Message;

class FrameRotateHandler extends Handler {// {{{

    final FrameRotateAnimationView view;

    FrameRotateHandler(final FrameRotateAnimationView v) {// {{{
        super();
        this.view = v;
    }// }}}

    @Override
    public void handleMessage(final Message msg) {// {{{

        // Checking running here also stops redraws for ticks that were queued before the animation
        // stopped.
        if (view.running) {
            switch (msg.what) {
            // 旋转刷新消息
            case -889537735:
                view.invalidate();
                break;

            default:
                break;
            }
            super.handleMessage(msg);
        }
        return;
    }// }}}
} // FrameRotateHandler }}}
