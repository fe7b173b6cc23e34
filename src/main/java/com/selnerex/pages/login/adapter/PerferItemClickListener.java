/*
 * Opens the discount detail page for one UserPerfer. It passes the url, lati, lng, firm,
 * discountId and csphone getters, plus a ShareData built from its pictures, title and actual_price
 * fields.
 */
package com.selnerex.pages.login.adapter;

import android.view.View;

import com.selnerex.pages.login.model.UserPerfer;
import com.selnerex.pages.merchant.activity.MerchantDiscountDetailActivity;
import com.selnerex.pages.merchant.model.ShareData;

/**
 * OnClickListener that opens the discount detail page
 */
class PerferItemClickListener implements View.OnClickListener {

    final PerferUnusedAdapter adapter;

    final UserPerfer perfer;

    PerferItemClickListener(PerferUnusedAdapter adapter, UserPerfer perfer) {
        super();
        this.adapter = adapter;
        this.perfer = perfer;
    }

    @Override
    public void onClick(View v) {
        // Built anew on each click, so it reflects the item's values at the time of the click.
        ShareData shareData = new ShareData(perfer.pictures, perfer.title, perfer.actual_price);
        MerchantDiscountDetailActivity.open(adapter.context, perfer.getUrl(), perfer.getLati(), perfer.getLng(), perfer.getFirm(), perfer.getDiscountId(), perfer.getCsphone(), shareData);
    }

}
