/*
 * Sets ignoreUpdate on the version info held by the LoginDataHelper singleton, then cancels the
 * update dialog without opening any download.
 */
package com.selnerex.pages.login.view;

import android.app.Dialog;
import android.view.View;

import com.selnerex.util.LoginDataHelper;

class UpdateIgnoreClickListener implements View.OnClickListener {
    final UpdateDialog updateDialog;
    final Dialog dialog;

    UpdateIgnoreClickListener(UpdateDialog dialog, Dialog dlg) {
        updateDialog = dialog;
        this.dialog = dlg;
    }

    @Override
    public void onClick(View v) {
        LoginDataHelper.getInstance().getVersion().ignoreUpdate = true;
        dialog.cancel();
    }
}
