/*
 * Click listener for the merchant view pager adapter that works like ImageDetailLauncherLarge but
 * passes 5.0 / 8.0, which is 0.625, instead of 0.667. Each click wraps the stored image URL and
 * description lists in a new DetailViewPagerData and opens MerchantDetailViewpagerActivity at the
 * clicked index.
 */
package com.selnerex.pages.merchant.fragment;

import com.selnerex.pages.merchant.activity.MerchantDetailViewpagerActivity;
import com.selnerex.pages.merchant.adapter.MerchantViewPagerAdapter;
import com.selnerex.pages.merchant.model.DetailViewPagerData;

import java.util.ArrayList;

class ImageDetailLauncherSmall implements MerchantViewPagerAdapter.OnMerchantViewPagerAdapterItemClickListener {
    final ArrayList descriptions;
    final ArrayList imageUrls;
    final MerchantOfficialFragment fragment;

    ImageDetailLauncherSmall(MerchantOfficialFragment fragment, ArrayList imageUrls, ArrayList descriptions) {
        this.fragment = fragment;
        this.imageUrls = imageUrls;
        this.descriptions = descriptions;
    }

    @Override
    public void onItemClick(int item) {
        DetailViewPagerData data = new DetailViewPagerData(imageUrls, descriptions);
        // The value is written as a double division, so it is exactly 0.625. Integer division 5 /
        // 8 would give 0.
        MerchantDetailViewpagerActivity.open(fragment.getActivity(), 5.0 / 8.0, data, item);
    }
}
