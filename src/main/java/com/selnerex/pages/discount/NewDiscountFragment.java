/*
 * Fragment whose whole view comes from one layout inflation, with no logic of its own.
 */
package com.selnerex.pages.discount;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnerex.R;

/**
 * The Discount tab: the category tabs over the pages of discounts, all held by the
 * DiscountContentPagerView of its layout.
 */
public class NewDiscountFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.new_discount_fragment, container, false);
    }
}
