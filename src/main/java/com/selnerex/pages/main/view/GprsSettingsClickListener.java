/*
 * Opens the system app-details settings screen for this app's package, starting it through the
 * OpenGprsDialog fragment, and then closes the dialog.
 */
package com.selnerex.pages.main.view;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * 点击Gprs设置
 */
class GprsSettingsClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View v) {
        // The package name comes from the static context set by OpenGprsDialog.getInstance, so
        // getInstance must have run first. The resulting URI has the form package: followed by the
        // name.
        Uri packageURI = Uri.parse("package:" + OpenGprsDialog.context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        fragment.startActivity(intent);
        dialog.dismiss();
    }

    final OpenGprsDialog fragment;
    final Dialog dialog;

    GprsSettingsClickListener(OpenGprsDialog fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
