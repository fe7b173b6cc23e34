/*
 * Saves the QR image of ShareFragment when the user long-presses the view.
 */
package com.selnerex.pages.login.fragment;

import android.view.View;

class ShareLongClickListener implements View.OnLongClickListener {

    final ShareFragment fragment;

    ShareLongClickListener(ShareFragment sharefragment) {
        super();
        fragment = sharefragment;
    }

    public boolean onLongClick(View view) {
        fragment.saveQrImage();
        // Returning true consumes the long press.
        return true;
    }
}
