package com.selnerex.pages.merchant.view;

public interface MerchantPagerSlidingTabStrip$OnClickTabListener {
    /**
     * Registered through setOnClickTabListener on the strip. selectedTab is the tapped tab's
     * index.
     */
    void onTabClicked(int selectedTab);
}
