/*
 * Dismisses the user pop-up when a touch is released above the top edge of its main info area, so
 * tapping the empty space above the content closes it.
 */
package com.selnerex.pages.login.view;

import android.view.MotionEvent;
import android.view.View;

import com.selnerex.R;

class UserPopWindowTouchListener implements View.OnTouchListener {
    final UserPopWindow popWindow;

    UserPopWindowTouchListener(UserPopWindow userPopWindow) {
        popWindow = userPopWindow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int height = popWindow.contentView.findViewById(
                R.id.user_main_info_relative_id).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP && (y < height)) {
            popWindow.dismiss();
        }
        // Returning true consumes every touch, including those that do not dismiss the pop-up.
        return true;
    }
}
