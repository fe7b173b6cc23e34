/*
 * Turns reaching the list's end into a request for the next page, using the pull mode as a
 * one-shot guard against repeated last-row events.
 */
package com.selnerex.pages.discount;

import com.selnerex.pulltorefresh.PullToRefreshBase;

/**
 * Loads the next page when the list's last row comes into view, while more pages may exist
 * (mode BOTH). The mode stays PULL_FROM_END until the answer arrives, so the page is asked for once.
 */
class LastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final DiscountListView listView;

    LastItemVisibleListener(DiscountListView listView) {
        this.listView = listView;
    }

    @Override
    public void onLastItemVisible() {
        if (listView.pullToRefreshListView.getMode() == PullToRefreshBase.Mode.BOTH) {
            // Once the mode leaves BOTH, this listener requests nothing more, so paging stays
            // stopped until the mode is set back to BOTH.
            listView.pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            PullRefreshListener.requestNextPage(listView);
        }
    }
}
