package com.selnerex.pages.merchant.view;

/**
 * Tab click listener for the content pager. onTabClicked takes no action.
 */
class ContentTabClickListener implements MerchantPagerSlidingTabStrip.OnClickTabListener {
    final MerchantContentPagerView contentPager;

    ContentTabClickListener(MerchantContentPagerView contentPager) {
        this.contentPager = contentPager;
    }

    @Override
    public void onTabClicked(int position) {
    }
}
