/*
 * Callback for a cache lookup of one category's list. A missing list makes the list view refresh
 * its own category, while a found list needs no action here.
 */
package com.selnerex.pages.discount;

import com.selnerex.pages.discount.model.RespDiscountModel;

/**
 * Receives the cached list of a page's category; when the cache holds none, the page refreshes.
 */
class LoadListener implements KLoadListener<RespDiscountModel> {
    final DiscountListView listView;
    final DiscountDataManager.GetNewsType type;

    LoadListener(DiscountListView listView, DiscountDataManager.GetNewsType type) {
        this.listView = listView;
        this.type = type;
    }

    @Override
    public void onLoaded(RespDiscountModel model) {
        if (model == null) {
            listView.onClassifyRefresh(listView.classify);
        }
    }
}
