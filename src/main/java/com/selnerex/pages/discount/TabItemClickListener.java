/*
 * Click handler for one tab, whose index is fixed when it is built. A click notifies the strip's
 * optional tab listener and then moves the pager to that page.
 */
package com.selnerex.pages.discount;

import android.view.View;

class TabItemClickListener implements View.OnClickListener {
    final DiscountPagerSlidingTabStrip tabStrip;
    final int position;

    TabItemClickListener(DiscountPagerSlidingTabStrip tabStrip, int position) {
        this.tabStrip = tabStrip;
        this.position = position;
    }
    /**
     * The click listener is told before the pager moves. It therefore still sees the old current
     * item.
     */
    @Override
    public void onClick(View v) {
        // With no listener set, the click goes straight to the page change.
        if(tabStrip.onClickTabListener != null) {
            tabStrip.onClickTabListener.onTabClicked(position);
        }
        tabStrip.viewPager.setCurrentItem(position);
    }
}
