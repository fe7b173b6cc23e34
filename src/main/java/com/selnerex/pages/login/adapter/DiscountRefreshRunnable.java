/*
 * Wraps one call to a discount list view's loadIfVisible in a Runnable, so it can be handed off
 * and run later; the flag fixed at construction is passed unchanged on each run.
 */
package com.selnerex.pages.login.adapter;

import com.selnerex.pages.login.view.MyDiscountListView;

/**
 * Runnable for load ListView
 */
class DiscountRefreshRunnable implements Runnable {

    final MyDiscountPagerAdapter adapter;
    final MyDiscountListView      listView;
    /**
     * Same value for every run of this instance.
     */
    final boolean refresh;

    DiscountRefreshRunnable(MyDiscountPagerAdapter adapter,
                            MyDiscountListView listView,
                            boolean refresh) {
        super();
        this.adapter = adapter;
        this.listView = listView;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        listView.loadIfVisible(refresh);
    }
}
