/*
 * Shows and hides one loading dialog for an activity; the dialog is built the first time it is
 * needed and reused after that. setStatus with STATUS_LOADING shows it with a new message. Any
 * other status, or hide, dismisses it.
 */
package com.selnerex.util;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.selnerex.R;

/**
 * 网络请求时的加载对话框: a rotating frame with a message.
 */
public class LoadingDlgManager {

    /**
     * The status that shows the dialog; any other status hides it.
     */
    public static final int STATUS_LOADING = 1;

    /**
     * Applied to the dialog when it is first built.
     */
    final boolean cancelable;

    private final Activity activity;
    private final boolean cancelOnTouchOutside;
    private Dialog dialog;
    private TextView messageView;

    public LoadingDlgManager(Activity activity) {
        // Defaults: the back key cancels the dialog, a touch outside it does not.
        this(activity, true, false);
    }

    public LoadingDlgManager(Activity activity, boolean cancelable, boolean cancelOnTouchOutside) {
        this.activity = activity;
        this.cancelable = cancelable;
        this.cancelOnTouchOutside = cancelOnTouchOutside;
    }

    private void initDialog() {
        // Built once; later calls reuse the same dialog, view lookups and touch listener.
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.FloatingDialog);
            dialog.setContentView(R.layout.loading_dialog);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            dialog.findViewById(R.id.loading_dialog_root).setOnTouchListener(new LoadingDlgTouchListener(this));
            messageView = (TextView) dialog.findViewById(R.id.loading_dialog_message);
        }
    }

    public void setStatus(int status, String message) {
        if (status != STATUS_LOADING) {
            hide();
            return;
        }
        initDialog();
        // The text is replaced even while the dialog shows, so calling again just updates the
        // message.
        messageView.setText(message);
        // The dialog is never shown over a finishing activity, though the text is still set.
        if (!dialog.isShowing() && !activity.isFinishing()) {
            dialog.show();
        }
    }

    public void setStatusRes(int status, int messageRes) {
        setStatus(status, activity.getString(messageRes));
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void hide() {
        // Does nothing if the dialog was never built or is already hidden.
        if (isShowing()) {
            dialog.dismiss();
        }
    }
}
