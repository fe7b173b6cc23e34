/*
 * Runs on the Timer thread and sends the tick message to the view's handler, which moves the
 * invalidate call onto the handler's own thread.
 */
package com.selnerex.util;

import java.util.TimerTask;

class FrameRotateTimerTask extends TimerTask {// {{{

    final FrameRotateAnimationView view;

    FrameRotateTimerTask(final FrameRotateAnimationView v) {// {{{
        super();
        this.view = v;
    }// }}}

    @Override
    public void run() {// {{{
        if (null != view.handler) {
            view.handler.sendEmptyMessage(-889537735);
        }
    }// }}}
} // FrameRotateTimerTask }}}
