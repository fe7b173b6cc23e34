/*
 * Marks every touch on the loading dialog's view as consumed while the manager's cancelable flag
 * is true, and lets it pass through otherwise.
 */
package com.selnerex.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸响应
 */
class LoadingDlgTouchListener implements View.OnTouchListener {// {{{

    final LoadingDlgManager manager;

    LoadingDlgTouchListener(final LoadingDlgManager ldm) {// {{{
        this.manager = ldm;
    }// }}}

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {// {{{
        return manager.cancelable;
    }// }}}
} // LoadingDlgTouchListener }}}
