/*
 * Maps the list's pull gestures onto discount-list requests for the view's current category. The
 * next-page logic is static so the last-row listener can reuse it. Only requests are sent from
 * here; the answers come back through whatever handles the responses.
 */
package com.selnerex.pages.discount;

import android.view.MotionEvent;
import android.widget.ListView;

import com.selnerex.pages.discount.model.RespDiscountModel;
import com.selnerex.pulltorefresh.PullToRefreshBase;
import com.selnerex.util.HttpProcessManager;

/**
 * Sends the pull gestures of a category page as discount-list calls: a pull-down asks for page 1,
 * a pull-up for the page after the last one cached.
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final DiscountListView listView;

    PullRefreshListener(DiscountListView listView) {
        this.listView = listView;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down always restarts at page 1 and is tagged IndexPullDown, while next-page
        // requests are tagged IndexPullUp.
        HttpProcessManager.getInstance().requestDiscounts(listView.classify, 1,
                DiscountDataManager.GetNewsType.IndexPullDown);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestNextPage(listView);
    }

    @Override
    public void onPullEvent(MotionEvent event, int distance, boolean pastThreshold) {
    }

    /**
     * Asks for the page after the cached one, or page 1 when nothing is cached.
     */
    static void requestNextPage(DiscountListView listView) {
        RespDiscountModel model = DiscountDataManager.getInstance().getModel(listView.classify);
        // With page 3 cached this asks for page 4; with nothing cached it asks for page 1, the
        // same page a pull-down asks for but tagged as a pull-up.
        int page = model == null ? 1 : model.page + 1;
        HttpProcessManager.getInstance().requestDiscounts(listView.classify, page,
                DiscountDataManager.GetNewsType.IndexPullUp);
    }
}
