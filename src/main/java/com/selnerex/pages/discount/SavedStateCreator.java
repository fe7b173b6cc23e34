/*
 * Parcelable creator for the tab strip's SavedState. It hands the parcel to SavedState's parcel
 * constructor and supplies the typed arrays that Parcel needs.
 */
package com.selnerex.pages.discount;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds the tab strip's saved state from a parcel.
 */
class SavedStateCreator implements Parcelable.Creator<DiscountPagerSlidingTabStrip.SavedState> {

    @Override
    public DiscountPagerSlidingTabStrip.SavedState createFromParcel(Parcel in) {
        return new DiscountPagerSlidingTabStrip.SavedState(in);
    }

    @Override
    public DiscountPagerSlidingTabStrip.SavedState[] newArray(int size) {
        return new DiscountPagerSlidingTabStrip.SavedState[size];
    }
}
