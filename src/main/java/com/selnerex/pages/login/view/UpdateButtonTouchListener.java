/*
 * Gives the update dialog's confirm button visible press feedback by changing its text colour on
 * touch. It returns false, so the touch still goes on to the button's own handling, including its
 * click listener.
 */
package com.selnerex.pages.login.view;

import android.view.MotionEvent;
import android.view.View;

import com.selnerex.R;

class UpdateButtonTouchListener implements View.OnTouchListener {
    final UpdateDialog updateDialog;

    UpdateButtonTouchListener(UpdateDialog dialog) {
        updateDialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent e) {
        // Pressed colour on DOWN, normal colour restored on UP or CANCEL.
        if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            updateDialog.confirmButton.setTextColor(updateDialog.getResources()
                    .getColor(R.color.eb_info_color));
        }
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            updateDialog.confirmButton.setTextColor(updateDialog.getResources()
                    .getColor(R.color.link_color));
        }

        return false;
    }
}
