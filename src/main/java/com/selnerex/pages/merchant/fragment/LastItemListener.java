/*
 * Asks MerchantNoWiFiFragment's list for its next page once the last row scrolls into view.
 */
package com.selnerex.pages.merchant.fragment;

import com.selnerex.pulltorefresh.PullToRefreshBase;

class LastItemListener implements PullToRefreshBase.OnLastItemVisibleListener
{
    final MerchantNoWiFiFragment fragment;

    LastItemListener(MerchantNoWiFiFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible()
    {
        // Acts only in BOTH mode, which the fragment's response handler sets. Switching to
        // PULL_FROM_END stops later last-item callbacks from firing again until a response resets
        // the mode.
        if (fragment.pullListView.getMode() == PullToRefreshBase.Mode.BOTH)
        {
            // fetch more data.
            fragment.pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            fragment.pullListView.setRefreshing(true);
        }
    }
}
