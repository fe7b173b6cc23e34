/*
 * Turns pull gestures on MerchantNoWiFiFragment's list into page requests: pulling down reloads
 * page 1, and pulling up asks for the page after the last one loaded.
 */
package com.selnerex.pages.merchant.fragment;

import android.view.MotionEvent;
import android.widget.ListView;

import com.selnerex.pulltorefresh.PullToRefreshBase;
import com.selnerex.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.selnerex.util.EBConstant;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{
    final MerchantNoWiFiFragment fragment;

    PullRefreshListener(MerchantNoWiFiFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView)
    {
        fragment.requestData(EBConstant.REQUEST_TYPE.REQUEST_PULL_DOWN, 1);
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView)
    {
        // The pre-increment writes the new page into the fragment before the request goes out. For
        // example, page 1 asks for page 2, and a successful answer then sets page from event.page.
        fragment.requestData(EBConstant.REQUEST_TYPE.REQUEST_PULL_UP, ++fragment.page);
    }

    /**
     * Pull progress is not used.
     */
    @Override
    public void onPullEvent(final MotionEvent event,
                             final int distance, final boolean pastThreshold)
    {
    }
}
