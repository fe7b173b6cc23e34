package com.selnerex.pages.login.adapter;

import com.selnerex.pages.login.view.BaseTabPagerStrip;

/**
 * OnTabClickedListener
 */
class DiscountTabClickListener implements BaseTabPagerStrip.IOnTabClickedListener {

    final MyDiscountFragment fragment;

    DiscountTabClickListener(MyDiscountFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onTabClicked(int tabIndex, boolean changed) {
        // A click on the tab already selected does nothing here. Only a click that changes the tab
        // calls selectPage.
        if(changed) {
            fragment.selectPage(tabIndex);
        }
    }
}
