package com.selnerex.pages.login.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selnerex.util.EBEmptyView;

/**
 * The empty state of the favourites and coupon lists: the app's EBEmptyView.
 */
public class CollectionEmptyView extends EBEmptyView {

    public CollectionEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
