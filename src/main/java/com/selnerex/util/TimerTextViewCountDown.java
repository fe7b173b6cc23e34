/*
 * Counts down for TimerTextViewUtil. Each tick stores the remaining milliseconds and a countdown
 * label in the util and sends message 2 to its handler. The finish stores a resend label and sends
 * message 1, leaving the widget changes to TimerTextViewHandler.
 */
package com.selnerex.util;

import android.os.CountDownTimer;

import com.selnerex.R;

class TimerTextViewCountDown extends CountDownTimer {// {{{

    final TimerTextViewUtil util;

    public TimerTextViewCountDown(final TimerTextViewUtil t,
            final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.util = t;
    }

    @Override
    public void onFinish() {// {{{
        util.updateDisplay(0L);
        util.remainingCount = 0L;
        util.text = util.getResources().getString(R.string.timer_code_resend);
        util.handler
                .sendEmptyMessage(1);
    }// }}}

    @Override
    public void onTick(final long millisUntilFinished) {// {{{
        util.remainingCount = millisUntilFinished;
        // Integer division truncates, so 59,800 ms left shows 59 followed by the fixed suffix.
        util.text = util.getResources().getString(R.string.timer_code_countdown) +
                util.remainingCount / 1000L + "\u79d2";

        util.handler
                .sendEmptyMessage(2);
    }// }}}
} // TimerTextViewCountDown }}}
