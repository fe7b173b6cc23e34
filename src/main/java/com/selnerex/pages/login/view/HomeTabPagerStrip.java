/*
 * Supplies the three tab header views for the logged-in home page strip. Each HomeTabItemView is
 * built on its first request and kept in a field, so later calls for the same index return the
 * same instance. Indices 0, 1 and 2 get the privilege, collection and information titles, and only
 * the third is built with true as its last argument. getTabContentView goes through getTabView and
 * gives the base strip the item's indicatorView instead of the whole tab.
 */
package com.selnerex.pages.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.selnerex.R;

/**
 * 登陆后的个人首页tab头控件，处理了各tab的标题
 * 
 * 
 */
public final class HomeTabPagerStrip extends BaseTabPagerStrip {

	private View firstTabView;
	private View thirdTabView;
    private View secondTabView;

    public HomeTabPagerStrip(Context context) {
        this(context, null);
    }

    public HomeTabPagerStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTabPagerStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View getTabView(int tabIndex) {
        // Any index other than 0, 1 or 2 falls through the switch, so the method returns null.
        View resultView = null;
        switch (tabIndex) {
            case 0:
                if (null != firstTabView) {
                    resultView = firstTabView;
                } else {
                    resultView = firstTabView = new HomeTabItemView(this, getContext(),
                    		getResources().getString(R.string.my_privilege), false);

                }
                break;
            case 1:
                if (null != secondTabView) {
                    resultView = secondTabView;
                } else {
                    resultView = secondTabView = new HomeTabItemView(this, getContext(),
                            getResources().getString(R.string.my_collection), false);
                    
                }
                break;
            case 2:
                if (null != thirdTabView) {
                    resultView = thirdTabView;
                } else {
                    resultView = thirdTabView = new HomeTabItemView(this, getContext(),
                            getResources().getString(R.string.lbl_information),
                            true);
                }
                break;
        }
        return resultView;
    }

    @Override
    protected View getTabContentView(int pos) {
        View view = getTabView(pos);
        // An index outside 0..2 gets null from getTabView, so the base class's own lookup answers
        // it.
        if (view != null && view instanceof HomeTabItemView) {
            return ((HomeTabItemView) view).indicatorView;
        } else {
            return super.getTabContentView(pos);
        }
    }

}
