/*
 * Opens the official page of one collected merchant when its row is clicked, using the adapter's
 * context.
 */
package com.selnerex.pages.login.adapter;

import android.text.TextUtils;
import android.view.View;

import com.selnerex.pages.login.model.UserCollectionMerchant;
import com.selnerex.pages.merchant.activity.MerchantOfficialActivity;

/**
 * OnClickListener that opens the merchant page
 */
class MerchantClickListener implements View.OnClickListener {

    final MyCollectionMerchantAdapter adapter;
    final UserCollectionMerchant      merchant;

    MerchantClickListener(MyCollectionMerchantAdapter adapter,
                          UserCollectionMerchant merchant) {
        super();
        this.adapter = adapter;
        this.merchant = merchant;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty is true for null and for "", so a merchant with no id makes the click
        // do nothing.
        if (!TextUtils.isEmpty(merchant.merchantId)) {
            MerchantOfficialActivity.start(adapter.context, merchant.merchantId);
        }
    }
}
