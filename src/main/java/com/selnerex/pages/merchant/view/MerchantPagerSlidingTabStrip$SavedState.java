package com.selnerex.pages.merchant.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class MerchantPagerSlidingTabStrip$SavedState extends View.BaseSavedState {
    int selectedPosition;
    public static final Parcelable.Creator<MerchantPagerSlidingTabStrip$SavedState> CREATOR = new SavedStateCreator();

    public MerchantPagerSlidingTabStrip$SavedState(Parcelable superState) {
        super(superState);
    }

    /**
     * The read order must match writeToParcel: superclass state first, then selectedPosition as
     * one int.
     */
    private MerchantPagerSlidingTabStrip$SavedState(Parcel in) {
        super(in);
        this.selectedPosition = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the superclass state, in the order the Parcel constructor reads it back.
        dest.writeInt(this.selectedPosition);
    }
}
