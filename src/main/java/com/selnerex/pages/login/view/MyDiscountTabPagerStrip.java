/*
 * A three-tab strip whose tab items are created on first request and then reused, and whose
 * indicator for each tab is taken from the tab item itself.
 */
package com.selnerex.pages.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.selnerex.R;

public final class MyDiscountTabPagerStrip extends BaseTabPagerStrip
{
    private View unusedTab;
    private View usedTab;
    private View overdueTab;

    public MyDiscountTabPagerStrip(Context context) {
        this(context, null);
    }

    public MyDiscountTabPagerStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyDiscountTabPagerStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Positions 0, 1 and 2 map to the unused, used and expired tabs; any other position returns
     * null. The expired tab alone passes true as the last constructor argument.
     */
    @Override
    public View getTabView(int position)
    {
        View view = null;

        switch (position)
        {
            case 0:
                if (unusedTab == null)
                {
                    unusedTab = new DiscountTabItemView(this, getContext(), getResources().getString(R.string.tab_discount_unused), false);
                }
                view = unusedTab;
                break;
            case 1:
                if (usedTab == null)
                {
                    usedTab = new DiscountTabItemView(this, getContext(), getResources().getString(R.string.tab_discount_used), false);
                }
                view = usedTab;
                break;
            case 2:
                if (overdueTab == null)
                {
                    overdueTab = new DiscountTabItemView(this, getContext(), getResources().getString(R.string.tab_discount_expired), true);
                }
                view = overdueTab;
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * Uses the tab item's own indicatorView when the tab is a DiscountTabItemView; for a null view
     * or any other type it falls back to the base class.
     */
    @Override
    protected View getTabContentView(int position)
    {
        View view = getTabView(position);
        if (null != view)
        {
            if (view instanceof DiscountTabItemView)
            {
                return ((DiscountTabItemView) view).indicatorView;
            }
        }
        return super.getTabContentView(position);
    }
}
