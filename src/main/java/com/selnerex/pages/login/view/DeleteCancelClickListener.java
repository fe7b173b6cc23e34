/*
 * The dialog's cancel button dismisses the dialog first, then calls onCancel on the static
 * DeleteCollectionDialog.listener. If no listener is set, the click only dismisses the dialog.
 */
package com.selnerex.pages.login.view;

import android.app.Dialog;
import android.view.View;

class DeleteCancelClickListener implements View.OnClickListener {

    final DeleteCollectionDialog deleteDialog;
    final Dialog dialog;

    DeleteCancelClickListener(DeleteCollectionDialog dialog, Dialog dlg) {
        deleteDialog = dialog;
        this.dialog = dlg;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (DeleteCollectionDialog.listener != null) {
            DeleteCollectionDialog.listener.onCancel();
        }
    }
}
