/*
 * Opens the static UpdateDialog.url with an ACTION_VIEW intent in a new task, then cancels the
 * dialog. If no url is set, clicking does nothing and the dialog stays open.
 */
package com.selnerex.pages.login.view;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class UpdateDownloadClickListener implements View.OnClickListener {

    final UpdateDialog updateDialog;
    final Dialog dialog;

    UpdateDownloadClickListener(UpdateDialog dialog, Dialog dlg) {
        updateDialog = dialog;
        this.dialog = dlg;
    }

    @Override
    public void onClick(View v) {
        if (UpdateDialog.url != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // A failure to start the activity, such as no app handling the url, is printed. The
            // dialog is still cancelled afterwards.
            try {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(UpdateDialog.url));
                updateDialog.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.cancel();
        }
    }
}
