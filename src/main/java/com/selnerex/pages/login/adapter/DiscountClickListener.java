/*
 * Opens the detail page for one collected discount when its row is clicked. It passes the item's
 * url, lati, lng, firm, discountId and csphone, plus a ShareData built from its pictures, title
 * and actual_price.
 */
package com.selnerex.pages.login.adapter;

import android.view.View;

import com.selnerex.pages.login.model.UserCollectionDiscount;
import com.selnerex.pages.merchant.activity.MerchantDiscountDetailActivity;
import com.selnerex.pages.merchant.model.ShareData;

/**
 * OnClickListener that opens the discount detail page
 */
class DiscountClickListener implements View.OnClickListener {

    final MyCollectionDiscountAdapter adapter;
    final UserCollectionDiscount      discount;

    DiscountClickListener(MyCollectionDiscountAdapter adapter,
                          UserCollectionDiscount discount) {
        super();
        this.adapter = adapter;
        this.discount = discount;
    }

    @Override
    public void onClick(View v) {
        // Built anew on each click from the item's current field values.
        ShareData shareData = new ShareData(discount.pictures, discount.title, discount.actual_price);
        // Starts the page with the adapter's context, so that context must be set by the time the
        // row is clicked.
        MerchantDiscountDetailActivity.open(adapter.context, discount.url, discount.lati, discount.lng, discount.firm, discount.discountId, discount.csphone, shareData);
    }
}
