/*
 * Applies TimerTextViewUtil's current label to its TextView. The view is switched between a
 * clickable ready look on message 1 and a non-clickable counting look on message 2, and other
 * message codes are ignored.
 */
package com.selnerex.util;

import android.os.Handler;
import android.os.Message;

import com.selnerex.R;

class TimerTextViewHandler extends Handler {// {{{

    final TimerTextViewUtil util;

    TimerTextViewHandler(final TimerTextViewUtil t) {// {{{
        super();
        this.util = t;
    }// }}}

    @Override
    public void handleMessage(final Message msg) {// {{{
        switch (msg.what) {
        // 倒计时结束
        case 1: {
            util.textView
                    .setBackgroundResource(R.drawable.timer_bg_unpressed);
            // Padding is set again after setBackgroundResource, because a new background drawable
            // can replace the view's padding with its own.
            util.textView.setPadding(util.paddingPx, util.paddingPx,
                    util.paddingPx, util.paddingPx);

            util.textView.setClickable(true);
            // The label comes from util.text, which the countdown sets before sending each
            // message.
            util.textView.setText(util.text);
            util.textView.setTextColor(util.getResources().getColor(
                    R.color.timer_text_ready));
        }
            break;
        // 倒计时中
        case 2: {
            util.textView.setBackgroundResource(R.drawable.timer_bg_unclickable);
            util.textView.setPadding(util.paddingPx, util.paddingPx,
                    util.paddingPx, util.paddingPx);

            util.textView.setClickable(false);
            util.textView.setText(util.text);
            util.textView.setTextColor(util.getResources().getColor(
                    R.color.timer_text_counting));
        }
            break;
        }
        return;
    }// }}}
} // TimerTextViewHandler }}}
