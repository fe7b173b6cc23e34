/*
 * Gives the favourites pager its two tabs. Each tab view is made on first request and cached, and
 * the indicator inside each tab is marked as current along with the tab.
 */
package com.selnerex.pages.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.selnerex.R;

/**
 * The favourites tabs: discounts, then merchants.
 */
public final class CollectionTabPagerStrip extends BaseTabPagerStrip {
    /**
     * These are kept because the base class calls getTabView again on every selection change and
     * must get back the view it added.
     */
    private CollectionTabView discountTab;
    private CollectionTabView merchantTab;

    public CollectionTabPagerStrip(Context context) {
        this(context, null);
    }

    public CollectionTabPagerStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollectionTabPagerStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Each tab is built once; other positions have none.
     */
    @Override
    public View getTabView(int position) {
        // Positions past 1 give null, which setViewPager skips, so a pager with more than two
        // pages still shows only two tabs.
        switch (position) {
            case 0:
                if (discountTab == null) {
                    discountTab = new CollectionTabView(this, getContext(), getResources().getString(R.string.collection_tab_discount), true);
                }
                return discountTab;
            case 1:
                if (merchantTab == null) {
                    merchantTab = new CollectionTabView(this, getContext(), getResources().getString(R.string.collection_tab_merchant), true);
                }
                return merchantTab;
            default:
                return null;
        }
    }

    @Override
    protected View getTabContentView(int position) {
        View view = getTabView(position);
        // The indicator differs from the tab, so the base updateSelection sets selected on both.
        if (view instanceof CollectionTabView) {
            return ((CollectionTabView) view).indicator;
        }
        return super.getTabContentView(position);
    }
}
