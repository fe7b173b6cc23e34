/*
 * Dismisses the share window when a touch is released above the top edge of its share layout, so
 * tapping the empty space above the options closes it.
 */
package com.selnerex.pages.login.view;

import android.view.MotionEvent;
import android.view.View;

import com.selnerex.R;

class UserShareWindowTouchListener implements View.OnTouchListener {
    final UserShareWindow shareWindow;

    UserShareWindowTouchListener(UserShareWindow userShareWindow) {
        shareWindow = userShareWindow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int height = shareWindow.contentView.findViewById(
                R.id.user_share_linearlayout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP && (y < height)) {
            shareWindow.dismiss();
        }
        // Returning true consumes every touch, including those that do not dismiss the window.
        return true;
    }
}
