/*
 * Passes the tapped row's ShowWiFiData to the static ShareChooseWiFiDialog.listener, if one is
 * set. The dialog is dismissed whether or not a listener exists.
 */
package com.selnerex.pages.login.view;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.selnerex.pages.wifi.model.ShowWiFiData;

import java.util.ArrayList;

class WiFiItemClickListener implements AdapterView.OnItemClickListener
{

    final ShareChooseWiFiDialog shareDialog;
    final ArrayList wifiList;
    final Dialog dialog;

    WiFiItemClickListener(ShareChooseWiFiDialog dialog, ArrayList list, Dialog dlg)
    {
        shareDialog = dialog;
        wifiList = list;
        this.dialog = dlg;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        
        if (ShareChooseWiFiDialog.listener != null)
        {
            // The adapter position is used directly as an index into wifiList, so the list must be
            // in the same order as the rows.
            ShareChooseWiFiDialog.listener.onWiFiSelected((ShowWiFiData)wifiList.get(position));
        }
        dialog.dismiss();
    }

}
