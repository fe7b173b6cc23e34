/*
 * Click listener for the merchant view pager adapter. On a click it wraps the image URL and
 * description lists it was built with into a DetailViewPagerData. It then opens
 * MerchantDetailViewpagerActivity at the clicked position, passing the fixed value 0.667.
 */
package com.selnerex.pages.merchant.fragment;

import com.selnerex.pages.merchant.activity.MerchantDetailViewpagerActivity;
import com.selnerex.pages.merchant.adapter.MerchantViewPagerAdapter;
import com.selnerex.pages.merchant.model.DetailViewPagerData;

import java.util.ArrayList;

class ImageDetailLauncherLarge implements MerchantViewPagerAdapter.OnMerchantViewPagerAdapterItemClickListener {
    final ArrayList descriptions;
    final ArrayList imageUrls;
    final MerchantOfficialFragment fragment;

    ImageDetailLauncherLarge(MerchantOfficialFragment fragment, ArrayList imageUrls, ArrayList descriptions) {
        this.fragment = fragment;
        this.imageUrls = imageUrls;
        this.descriptions = descriptions;
    }

    @Override
    public void onItemClick(int item) {
        DetailViewPagerData data = new DetailViewPagerData(imageUrls, descriptions);
        // The activity is looked up from the fragment at click time, not at construction. The
        // lists are stored by reference, so changes the caller makes to them show up on the next
        // click.
        MerchantDetailViewpagerActivity.open(fragment.getActivity(), 0.667, data, item);
    }
}
