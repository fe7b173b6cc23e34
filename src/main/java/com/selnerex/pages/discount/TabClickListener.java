package com.selnerex.pages.discount;

/**
 * Tab click listener of the content view. The strip itself moves the pager to the tapped tab, and
 * the page change then loads the page, so onTabClicked takes no action.
 */
class TabClickListener implements DiscountPagerSlidingTabStrip.OnClickTabListener {
    final DiscountContentPagerView contentView;

    TabClickListener(DiscountContentPagerView contentView) {
        this.contentView = contentView;
    }

    @Override
    public void onTabClicked(int position) {
    }
}
