/*
 * Receives tab clicks from the sliding tab strip on behalf of the merchant content pager, and a
 * click changes nothing here.
 */
package com.selnerex.pages.merchant.view;

import com.selnerex.pages.discount.DiscountPagerSlidingTabStrip;

class ContentTabClickListener implements DiscountPagerSlidingTabStrip.OnClickTabListener {
    final MerchantContentPagerView contentPager;

    ContentTabClickListener(MerchantContentPagerView contentPager) {
        this.contentPager = contentPager;
    }

    @Override
    public void onTabClicked(int position) {
    }
}
