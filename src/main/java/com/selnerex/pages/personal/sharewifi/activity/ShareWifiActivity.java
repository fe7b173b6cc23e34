/*
 * Lets the user pick a scanned WiFi network, enter its password, join it and report the shared
 * network to the server. Tapping the WiFi row opens a chooser, and the choice lands in
 * selectedWifi through onWiFiSelected. The confirm button checks that choice, location, scan
 * results and the WiFi radio, then connects through EBWiFiManager. After a successful connect,
 * WifiConnectCallback saves the network and sends the first report. Each ShareWiFiSelfEvent reply
 * either ends the flow or schedules WifiRetryTask to report again two seconds later with a higher
 * count.
 */
package com.selnerex.pages.personal.sharewifi.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.pages.login.view.ShareChooseWiFiDialog;
import com.selnerex.pages.personal.sharewifi.event.ShareWiFiSelfEvent;
import com.selnerex.pages.wifi.EBWiFiManager;
import com.selnerex.pages.wifi.model.LinkedWiFi;
import com.selnerex.pages.wifi.model.ShowWiFiData;
import com.selnerex.util.BaseActivity;
import com.selnerex.util.CustomToast;
import com.selnerex.util.DialogUtil;
import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.LoginDataHelper;
import com.selnerex.util.LoginLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ShareWifiActivity extends BaseActivity implements View.OnClickListener,
        ShareChooseWiFiDialog.OnShareChooseWiFiDialogListener {
    private TextView titleText;
    private FrameLayout backButton;
    private RelativeLayout wifiSwitchLayout;
    private EditText passwordInput;
    private TextView ssidText;
    private Button cancelButton;
    private Button confirmButton;
    /**
     * Refreshed from the input box by validateInput and may be empty.
     */
    private String password = "";

    WifiManager wifiManager;
    /**
     * Set only by onWiFiSelected; it is the network shareWifi connects to and whose converted form
     * is reported.
     */
    ShowWiFiData selectedWifi;

    /**
     * Shared by the connect callback and the retry task so both report the same way; count starts
     * at 1 and grows with each retry.
     */
    private void reportConnected(LinkedWiFi wifi, int count) {
        HttpProcessManager.getInstance().requestShareWiFi(wifi, count, true);
    }

    public static void start(Context ctx) {
        // A null context is ignored.
        if (ctx != null) {
            Intent intent = new Intent(ctx, ShareWifiActivity.class);
            ctx.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so share replies are received for the
        // whole life of the activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_share_wifi);
        initViews();
    }

    private void initViews() {
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

        wifiSwitchLayout = (RelativeLayout) findViewById(R.id.rl_wifi_switch);
        backButton = (FrameLayout) findViewById(R.id.fl_left);
        wifiSwitchLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

        cancelButton = (Button) findViewById(R.id.btn_negative);
        confirmButton = (Button) findViewById(R.id.btn_positive);

        ssidText = (TextView) findViewById(R.id.tv_wifi_name);
        titleText = (TextView) findViewById(R.id.tv_title);
        passwordInput = (EditText) findViewById(R.id.et_wifi_encrypt);

        titleText.setText(getString(R.string.text_share_wifi_title));

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wifiManager != null) {
            // startScan is asynchronous, so the results read in checkWifiAvailable right after may
            // come from an earlier scan.
            wifiManager.startScan();
        }
        // Called for its side effect of showing the dialog when location or scan results are
        // missing; the returned value is ignored here.
        checkWifiAvailable();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // If WiFi is disabled, tell the user and prompt him to enable it
    private static class WifiEnableListener implements DialogInterface.OnClickListener {
        final ShareWifiActivity activity;

        WifiEnableListener(ShareWifiActivity theActivity) {
            this.activity = theActivity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Asks the system to switch WiFi on; the outcome is not checked here.
            activity.wifiManager.setWifiEnabled(true);
        }
    }

    private void showWifiDisabledDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("WiFi已关闭，请点击打开！");
        builder.setPositiveButton("立即开启", new WifiEnableListener(this));

        AlertDialog alert = builder.create();
        alert.show();
    }

    private boolean checkWifiAvailable() {
        boolean available = false;
        List<ScanResult> results = wifiManager.getScanResults();
        // Needs both a valid stored location and at least one scan result; otherwise it shows
        // showOpenGprsDialog and returns false.
        if (LoginDataHelper.getInstance().hasValidLocation() && results != null && !results.isEmpty()) {
                available = true;
        } else {
            DialogUtil.getInstance().showOpenGprsDialog(this);
        }

        return available;
    }

    private void showWifiList() {
        hideKeyboard(passwordInput.getWindowToken());
        // With WiFi off only the enable dialog shows, because the chooser needs WiFi on.
        if (!EBWiFiManager.getInstance().isWifiEnabled()) {
            showWifiDisabledDialog();
        } else {
            checkWifiAvailable();
            ArrayList<ShowWiFiData> list = EBWiFiManager.getInstance().getScanList();
            // Let user choose the WiFi to share
            if (list != null && !list.isEmpty()) {
                // Passes the current selection in and uses this activity as listener, so a choice
                // returns through onWiFiSelected; an empty scan list opens nothing.
                DialogUtil.getInstance().showShareChooseWiFiDialog(this, selectedWifi, this);
            }
        }
    }

    private boolean validateInput() {
        boolean valid = true;
        password = passwordInput.getText().toString();
        // An empty password is let through; only the SSID decides validity.
        if (TextUtils.isEmpty(password)) {
            password = "";
        }
        // validate ssid
        String ssid = (selectedWifi != null ? selectedWifi.getSsid() : null);
        // A null selection, or one without an SSID, fails with a toast.
        if (TextUtils.isEmpty(ssid)) {
            valid = false;
            CustomToast.showToastResId(R.string.toast_no_valid_wifi);
        }

        return valid;
    }

    private boolean ensureWifiEnabled() {
        boolean enabled = true;
        if (!EBWiFiManager.getInstance().isWifiEnabled()) {
            enabled = false;
            showWifiDisabledDialog();
        }

        return enabled;
    }

    private static class WifiConnectCallback implements EBWiFiManager.ConnectWiFiListener {
        final ShareWifiActivity activity;

        WifiConnectCallback(ShareWifiActivity theActivity) {
            this.activity = theActivity;
        }

        @Override
        public void onConnectSuccess() {
            LoginLog.writeLog("onConnectSuccess");
            // Converts the selection, stores it as the linked network and reports it with count 1
            // to start the report cycle; the loading message stays until a ShareWiFiSelfEvent ends
            // it.
            LinkedWiFi wifi = LoginDataHelper.getInstance().toLinkedWiFi(activity.selectedWifi);
            LoginDataHelper.getInstance().saveLinkedWiFi(wifi);
            activity.reportConnected(wifi, 1);
        }

        @Override
        public void onConnectFailure() {
            LoginLog.writeLog("onConnectFail");
            // A failed connect hides the loading message and sends no report.
            CustomToast.showToast(activity.getString(R.string.toast_connect_fail));
            activity.hideLoading();
        }
    }

    private void shareWifi() {
        hideKeyboard(passwordInput.getWindowToken());
        // The checks short-circuit in order: input first, then location and scan results, then the
        // WiFi radio. The loading message appears only when all of them pass.
        if (validateInput() && checkWifiAvailable()) {
            if (ensureWifiEnabled()) {
                showLoadingMessage(getString(R.string.toast_share_connecting));
                EBWiFiManager.getInstance().connectWithPassword(this.selectedWifi, this.password, new WifiConnectCallback(this));
            } else {
                hideLoading();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_left:
            case R.id.btn_negative:
                // Back and cancel both just close the screen.
                finish();
                break;
            case R.id.rl_wifi_switch:
                showWifiList();
                break;
            case R.id.btn_positive:
                shareWifi();
                break;
        }
    }

    @Override
    public void onWiFiSelected(ShowWiFiData wifi) {
        // A null choice clears selectedWifi but leaves the last SSID on screen, so validateInput
        // will reject the share.
        selectedWifi = wifi;

        if (wifi != null) {
            ssidText.setText(wifi.getSsid());
        }
    }

    public void onEventMainThread(ShareWiFiSelfEvent event) {
        LoginLog.writeLog("ShareWiFiEvent event.code = " + event.eventCode);
        LoginLog.writeLog("ShareWiFiEvent event.count = " + event.state);
        // An eventCode of 0 means success: toast and close. A non-zero code with state 5 or more
        // gives up with a network-error toast. Otherwise a retry is posted; for example, state 2
        // leads to a report with 3 two seconds later.
        if (event.eventCode == 0 || event.state >= 5) {
            hideLoading();
            if (event.eventCode == 0) {
                CustomToast.showToastResId(R.string.toast_share_connect_no_error);
                finish();
            } else if (event.state >= 5) {
                CustomToast.showToastResId(R.string.toast_share_connect_net_error);
            }
        } else {
            // 没达到5次后，2s 后再次发送网络请求
            new Handler().postDelayed(new WifiRetryTask(this, event), 2000);
        }
    }

    // 重试任务
    private static class WifiRetryTask implements Runnable {
        final ShareWifiActivity activity;
        final ShareWiFiSelfEvent event;

        WifiRetryTask(ShareWifiActivity theActivity, ShareWiFiSelfEvent stepEvent) {
            this.activity = theActivity;
            this.event = stepEvent;
        }
        @Override
        public void run() {
            // Pre-increments state on the held event, so the count sent is one above the state
            // that triggered the retry.
            activity.reportConnected(event.wifi, ++event.state);
        }
    }
}
