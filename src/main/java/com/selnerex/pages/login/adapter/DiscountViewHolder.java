/*
 * Caches the child views of one collected-discount row, so a reused row skips the lookups. The
 * view fields start null and must be assigned before the row is bound.
 */
package com.selnerex.pages.login.adapter;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnerex.imageloader.AsyncImageView;

/**
 * holder of one item
 */
class DiscountViewHolder {

    AsyncImageView   imageView;
    TextView         titleView;
    TextView         dateView;
    TextView         priceView;
    CheckBox         checkBox;
    RelativeLayout   layout;

    final MyCollectionDiscountAdapter adapter;

    DiscountViewHolder(MyCollectionDiscountAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
