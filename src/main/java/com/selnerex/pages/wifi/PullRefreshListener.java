package com.selnerex.pages.wifi;

import android.view.MotionEvent;
import android.widget.ListView;

import com.selnerex.pulltorefresh.PullToRefreshBase;
import com.selnerex.pulltorefresh.PullToRefreshBase.OnRefreshListener2;

class PullRefreshListener implements OnRefreshListener2<ListView> {
    final NewWifiFragment fragment;

    PullRefreshListener(NewWifiFragment fragment1) {
        fragment = fragment1;
    }

    /**
     * Only pull-down does work, re-uploading the Wi-Fi list; pull-up and pull events are ignored.
     */
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
        fragment.uploadWifiList();
    }

    public void onPullEvent(MotionEvent motionevent, int i, boolean flag) {
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
    }
}
