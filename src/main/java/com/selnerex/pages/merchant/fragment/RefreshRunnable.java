/*
 * Requests page 1 of the merchant list as a refresh, using the merchant ID, SSID and BSSID read
 * from the MerchantLinkedWiFiFragment when run() executes.
 */
package com.selnerex.pages.merchant.fragment;

import com.selnerex.util.EBConstant;
import com.selnerex.util.HttpProcessManager;

class RefreshRunnable implements Runnable
{
    final MerchantLinkedWiFiFragment fragment;

    RefreshRunnable(MerchantLinkedWiFiFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        HttpProcessManager.getInstance().requestMerchantList(false, fragment.merchantId, fragment.ssid, fragment.bssid,
                1, EBConstant.REQUEST_TYPE.REQUEST_REFRESH);
    }
}
