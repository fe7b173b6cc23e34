/*
 * Clicking the view this listener is attached to dismisses the user pop-up window.
 */
package com.selnerex.pages.login.view;

import android.view.View;

class UserPopWindowCloseListener implements View.OnClickListener {
    final UserPopWindow popWindow;

    UserPopWindowCloseListener(UserPopWindow userPopWindow) {
        popWindow = userPopWindow;
    }

    @Override
    public void onClick(View v) {
        popWindow.dismiss();
    }
}
