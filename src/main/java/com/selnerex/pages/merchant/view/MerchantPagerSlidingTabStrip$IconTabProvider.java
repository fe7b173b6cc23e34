package com.selnerex.pages.merchant.view;

/**
 * Adapters that implement this get image tabs instead of title tabs, with one drawable resource id
 * per page.
 */
public interface MerchantPagerSlidingTabStrip$IconTabProvider {
    int getPageIconResId(int position);
}
