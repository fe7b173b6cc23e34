/*
 * Click handler that closes the dialog it was built with; the OpenGprsDialog passed in is stored
 * alongside that dialog.
 */
package com.selnerex.pages.main.view;

import android.app.Dialog;
import android.view.View;

/**
 * 点击取消
 */
class DismissClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    final OpenGprsDialog fragment;
    final Dialog dialog;

    DismissClickListener(OpenGprsDialog fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
