/*
 * A Wi-Fi picker dialog. getInstance hands out one shared fragment and stores the caller's
 * listener and current network. onCreateDialog builds a full-width list of scanned networks each
 * time the dialog is created, and a row tap goes to WiFiItemClickListener with this fragment, the
 * same scan list and the dialog. The listener is kept in a static field that the dialog code reads
 * and replaces.
 */
package com.selnerex.pages.login.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.selnerex.R;
import com.selnerex.pages.personal.sharewifi.adapter.ShareWiFiAdapter;
import com.selnerex.pages.wifi.EBWiFiManager;
import com.selnerex.pages.wifi.model.ShowWiFiData;

import java.util.ArrayList;

/**
 * A single shared instance. Each getInstance call overwrites the static listener, activity and
 * data, so the latest caller's listener and data are used the next time the dialog is created.
 */
public class ShareChooseWiFiDialog extends DialogFragment
{
    private static ShareChooseWiFiDialog instance = null;
    private static FragmentActivity activity;
    private static ShowWiFiData wifiData;
    static OnShareChooseWiFiDialogListener listener;
    public static ShareChooseWiFiDialog getInstance(FragmentActivity genericActivity, ShowWiFiData data,
                                                    OnShareChooseWiFiDialogListener l)
    {
        // A null activity returns null before any static field changes, so the previous listener
        // and data stay in place.
        if (null == genericActivity)
        {
            return null;
        }
        if (null == instance)
        {
            synchronized (ShareChooseWiFiDialog.class)
            {
                if (null == instance)
                {
                    instance = new ShareChooseWiFiDialog();
                }
            }
        }

        ShareChooseWiFiDialog.listener = l;
        ShareChooseWiFiDialog.activity = genericActivity;
        ShareChooseWiFiDialog.wifiData = data;
        return ShareChooseWiFiDialog.instance;
    }

    public ShareChooseWiFiDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout parameters are not applied; the
        // window size is set below.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_share_choose_wifi, null, false);
        Dialog dialog = new Dialog(getActivity(), R.style.PasswordDialogTheme);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.CENTER);

        // The dialog is sized to the full display width of the activity it is shown in, which
        // after a rotation or a restore is the new one.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = width;
        dialog.getWindow().setAttributes(lp);

        ListView listview = (ListView) contentView.findViewById(R.id.listview);
        ShareWiFiAdapter adapter = new ShareWiFiAdapter(getActivity());
        // A dialog brought back with a new activity tells that activity, not the one it replaced.
        if (getActivity() instanceof OnShareChooseWiFiDialogListener)
        {
            listener = (OnShareChooseWiFiDialogListener) getActivity();
        }

        listview.setAdapter(adapter);
        // The current network's SSID, or null when no data was given, is passed with the scan list
        // to the adapter.
        ArrayList<ShowWiFiData> list = EBWiFiManager.getInstance().getScanList();
        String ssid = null;
        if (null != wifiData)
        {
            ssid = wifiData.getSsid();
        }
        adapter.updateData(list, ssid);

        listview.setOnItemClickListener(new WiFiItemClickListener(this,list,dialog));

        return dialog;
    }

    /**
     * Adds the fragment only when none is registered under the tag, so a second show with the same
     * tag adds no duplicate. commitAllowingStateLoss does not throw when called after the activity
     * saved its state, but that transaction may then be lost on restore.
     */
    @Override
    public void show(FragmentManager fm, String tag) {
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag(tag);
        if (prev == null) {
            ft.add(this, tag);
        }
        ft.commitAllowingStateLoss();
    }

    public static interface OnShareChooseWiFiDialogListener
    {
        public void onWiFiSelected(ShowWiFiData data);
    }
}
