package com.selnerex.pages.merchant.view;

import android.content.Context;
import android.view.View;

import com.selnerex.pages.merchant.activity.MerchantDetailViewpagerActivity;

class DetailContainerClickListener implements View.OnClickListener {
    final MerchantViewPagerDetailContainer detailContainer;
    final Context context;
    DetailContainerClickListener(MerchantViewPagerDetailContainer detailContainer,Context context) {
        this.detailContainer = detailContainer;
        this.context = context;
    }

    /**
     * context must be a MerchantDetailViewpagerActivity, or this cast throws. A click only calls
     * close on it.
     */
    @Override
    public void onClick(View view) {
                ((MerchantDetailViewpagerActivity)context).close();
    }
}
