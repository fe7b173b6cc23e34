/*
 * Builds a title-less confirm dialog around the caller's message and gives the cancel and confirm
 * buttons one click-listener object each, made with this fragment and the built Dialog. Callers
 * create it only through getInstance, which sets the message on the new instance and replaces the
 * static listener before the fragment is shown. onCreateDialog reads the message when the dialog
 * is built, so getInstance must run first.
 */
package com.selnerex.pages.login.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selnerex.R;

/**
 * Asks whether to delete the selected favourites. The listener is shared by the buttons' click
 * listeners, so the latest getInstance call's listener hears the answer.
 */
public class DeleteCollectionDialog extends DialogFragment {
    /**
     * Static, so it belongs to no single dialog and is overwritten by every getInstance call.
     */
    static OnDeleteCollectionDialogListener listener;
    private String message;

    public static DeleteCollectionDialog getInstance(FragmentActivity activity, String message,
                                                     OnDeleteCollectionDialogListener l) {
        DeleteCollectionDialog dialog = new DeleteCollectionDialog();
        dialog.message = message;
        DeleteCollectionDialog.listener = l;
        return dialog;
    }

    public DeleteCollectionDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent; the Dialog gets the view through setContentView two lines
        // below.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_delete_collection, null, false);
        Dialog dialog = new Dialog(getActivity());
        // Window features must be requested before setContentView, so this order cannot be
        // swapped.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        ((TextView) contentView.findViewById(R.id.delete_collection_message)).setText(message);
        contentView.findViewById(R.id.delete_collection_cancel).setOnClickListener(new DeleteCancelClickListener(this, dialog));
        contentView.findViewById(R.id.delete_collection_confirm).setOnClickListener(new DeleteConfirmClickListener(this, dialog));
        return dialog;
    }

    public interface OnDeleteCollectionDialogListener {
        void onConfirm();

        void onCancel();
    }
}
