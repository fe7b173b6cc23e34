package com.selnerex.pages.login.fragment;

import com.selnerex.pages.login.view.BaseTabPagerStrip;

class CollectionTabClickListener implements BaseTabPagerStrip.IOnTabClickedListener {

    final MyCollectionFragment fragment;

    CollectionTabClickListener(MyCollectionFragment mycollectionfragment) {
        super();
        fragment = mycollectionfragment;
    }

    /**
     * Moves the cursor only when changed is true. Other clicks are ignored.
     */
    public void onTabClicked(int tab, boolean changed) {
        if (changed)
            fragment.scrollCursorTo(tab);
    }
}
