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
    public void onTabClicked(int tabIndex, boolean alreadySelected) {
        // A click on a tab that is not yet selected does nothing here. Only a repeat click calls
        // selectPage.
        if(alreadySelected) {
            fragment.selectPage(tabIndex);
        }
    }
}
