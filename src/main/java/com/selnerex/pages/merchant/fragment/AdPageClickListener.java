/*
 * Opens MerchantDetailViewpagerActivity when an item of a merchant view pager is clicked. The
 * listener keeps the fragment and the picture and description lists it was built with. Each click
 * wraps both lists in a DetailViewPagerData and opens the detail screen from the fragment's
 * activity, starting at the clicked position.
 */
package com.selnerex.pages.merchant.fragment;

import com.selnerex.pages.merchant.activity.MerchantDetailViewpagerActivity;
import com.selnerex.pages.merchant.adapter.MerchantViewPagerAdapter;
import com.selnerex.pages.merchant.model.DetailViewPagerData;

import java.util.ArrayList;

class AdPageClickListener implements MerchantViewPagerAdapter.OnMerchantViewPagerAdapterItemClickListener
{
    final MerchantLinkedWiFiFragment fragment;
    final ArrayList pictures;
    final ArrayList descriptions;

    AdPageClickListener(MerchantLinkedWiFiFragment fragment, ArrayList pictures, ArrayList descriptions)
    {
        this.fragment = fragment;
        this.pictures = pictures;
        this.descriptions = descriptions;
    }

    @Override
    public void onItemClick(int position)
    {
        DetailViewPagerData data =
                new DetailViewPagerData(pictures, descriptions);
        // Passes 0.667, the same value MerchantOfficialFragment passes to its top ad pager.
        MerchantDetailViewpagerActivity
                .open(fragment.getActivity(), 0.667, data, position);
    }
}
