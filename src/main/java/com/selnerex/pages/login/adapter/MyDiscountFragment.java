/*
 * Builds the my-coupons screen: a title bar with a back button, a MyDiscountTabPagerStrip, and a
 * ViewPager backed by MyDiscountPagerAdapter. initViews runs from onCreateView, attaches the
 * adapter to the pager, then gives the strip the pager and two listeners built with this fragment.
 * selectPage moves the pager and tells the adapter which page is current, and the adapter posts a
 * refresh for that page.
 */
package com.selnerex.pages.login.adapter;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.pages.login.view.MyDiscountTabPagerStrip;
import com.selnerex.util.BaseFragment;
import com.selnerex.util.LoadingDlgManager;

/**
 * My coupons: the unused, used and expired tabs over a pager of coupon lists.
 */
public class MyDiscountFragment extends BaseFragment implements View.OnClickListener {
    private View rootView = null;
    private MyDiscountTabPagerStrip tabStrip;
    private ViewPager viewPager;
    private MyDiscountPagerAdapter pagerAdapter;
    private LoadingDlgManager loadingManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_discount, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        TextView titleText = (TextView) rootView.findViewById(R.id.title_text);
        titleText.setText(getResources().getString(R.string.my_discount_title));
        ImageButton backButton = (ImageButton) rootView.findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        // One manager, passed to the pager adapter, which hands it to all three coupon pages.
        loadingManager = new LoadingDlgManager(getActivity(), false, false);

        tabStrip = (MyDiscountTabPagerStrip) rootView.findViewById(R.id.my_discount_tab_strip);
        viewPager = (ViewPager) rootView.findViewById(R.id.my_discount_pager);
        // The adapter is set on the pager before the strip receives the pager.
        pagerAdapter = new MyDiscountPagerAdapter(getActivity(), loadingManager);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new DiscountPageChangeListener(this));
        tabStrip.setOnTabClickedListener(new DiscountTabClickListener(this));
    }

    /**
     * Shows the tab's page and loads its list if it is still empty.
     */
    public void selectPage(int position) {
        // setCurrentItem runs only when the page differs, but setCurrentPage runs every time, so
        // choosing the page already shown still posts a refresh.
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
        pagerAdapter.setCurrentPage(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                // Back closes the whole hosting activity, not just this fragment.
                getActivity().finish();
                break;
            default:
                break;
        }
    }
}
