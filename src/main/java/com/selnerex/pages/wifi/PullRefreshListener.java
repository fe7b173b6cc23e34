/*
 * Pull-to-refresh listener for the fragment's list. Pulling down uploads the Wi-Fi list through
 * the fragment; other pull callbacks are ignored.
 */
package com.selnerex.pages.wifi;

import android.view.MotionEvent;
import android.widget.ListView;

import com.selnerex.pulltorefresh.PullToRefreshBase;
import com.selnerex.pulltorefresh.PullToRefreshBase.OnRefreshListener2;

class PullRefreshListener implements OnRefreshListener2<ListView> {
    final NewWifiFragment fragment;

    PullRefreshListener(NewWifiFragment wifiFragment) {
        fragment = wifiFragment;
    }

    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.uploadWifiList();
    }

    /**
     * The pull distance and threshold are not used.
     */
    public void onPullEvent(MotionEvent event, int distance, boolean pastThreshold) {
    }

    /**
     * Pulling up does nothing.
     */
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
