/*
 * Wraps one call to a collection list view's refreshIfNeeded in a Runnable, so the call can be
 * handed off and run later; the flag given at construction is passed unchanged on every run.
 */
package com.selnerex.pages.login.adapter;

import com.selnerex.pages.login.view.MyCollectionListView;

/**
 * Runnable for refresh ListView
 * 刷新我的收藏的列表页面的代码块
 */
class CollectionRefreshRunnable implements Runnable {

    final MyCollectionPagerAdapter adapter;
    final MyCollectionListView listView;
    /**
     * Fixed when built; to pass a different value, create a new runnable.
     */
    final boolean refresh;

    CollectionRefreshRunnable(MyCollectionPagerAdapter adapter,
                              MyCollectionListView listView,
                              boolean refresh) {
        super();
        this.adapter = adapter;
        this.listView = listView;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        listView.refreshIfNeeded(refresh);
    }
}
