package com.selnerex.pages.discount;

import com.selnerex.pages.discount.model.DiscountData;

public interface DiscountAdapter$OnDiscountItemClickListener {
    /**
     * Called when a row is tapped, with the row's position and data.
     */
    void onDiscountItemClick(int position, DiscountData data);
}
