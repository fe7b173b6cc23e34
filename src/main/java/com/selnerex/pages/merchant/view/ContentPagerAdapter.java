/*
 * Serves the pager's fragments from the fragments list and tab titles from the owning content
 * pager. Both fields must be assigned before the pager first asks for a count or an item.
 */
package com.selnerex.pages.merchant.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

class ContentPagerAdapter extends FragmentPagerAdapter {
    ArrayList<Fragment> fragments;
    MerchantContentPagerView contentPager;

    ContentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no titles array, every tab gets an empty label. Otherwise tabTitles needs an entry
        // for every fragment position.
        return (contentPager.tabTitles == null)?"":contentPager.tabTitles[position];
    }
}
