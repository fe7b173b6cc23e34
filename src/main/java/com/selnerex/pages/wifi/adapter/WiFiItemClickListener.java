/*
 * Connects when a WiFi row is tapped. Trusted rows with a network id above -1, type-4 rows and
 * rows with SecurityType.NONE go to connectWiFi with that id. Any other row opens the password
 * dialog for the adapter's activity.
 */
package com.selnerex.pages.wifi.adapter;

import android.view.View;

import com.selnerex.pages.wifi.EBWiFiManager;
import com.selnerex.pages.wifi.model.ShowWiFiData;
import com.selnerex.pages.wifi.util.SecurityType;
import com.selnerex.util.DialogUtil;

class WiFiItemClickListener implements View.OnClickListener {
    final ShowWiFiData item;
    final WiFiAdapter adapter;

    WiFiItemClickListener(WiFiAdapter adapter, ShowWiFiData item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // For type-4 and unsecured rows, the id is passed on as returned, even at -1 or below.
        int networkId = EBWiFiManager.getInstance().getNetworkId(item);
        //已使用密码，直接连接
        if ((networkId > -1 && item.getShowType() == 2)
                || item.getShowType() == 4
                || SecurityType.NONE.equals(item.getSecurityType())) {
            EBWiFiManager.getInstance().connectWiFi(item, networkId, true);
        } else if (item.getShowType() == 2) {//可信网络，连接操作
            EBWiFiManager.getInstance().connect(item, true);
        } else if (item.getShowType() == 4) {//隐匿的可信网络，连接操作
            EBWiFiManager.getInstance().connect(item, true);
        } else if (SecurityType.NONE.equals(item.getSecurityType())) {//无加密，连接操作
            EBWiFiManager.getInstance().connect(item, true);
        } else {
            //否则弹出密码输入
            DialogUtil.getInstance().showLinkWifiDialog(adapter.activity, item);
        }
    }
}
