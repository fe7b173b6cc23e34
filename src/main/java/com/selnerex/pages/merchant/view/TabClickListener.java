package com.selnerex.pages.merchant.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final MerchantPagerSlidingTabStrip tabStrip;
    final int position;

    TabClickListener(MerchantPagerSlidingTabStrip tabStrip, int position) {
        this.tabStrip = tabStrip;
        this.position = position;
    }
    /**
     * The click listener is told before the pager moves. It therefore still sees the old current
     * item.
     */
    @Override
    public void onClick(View v) {
        if(tabStrip.onClickTabListener != null) {
            tabStrip.onClickTabListener.onTabClicked(position);
        }
        tabStrip.viewPager.setCurrentItem(position);
    }
}
