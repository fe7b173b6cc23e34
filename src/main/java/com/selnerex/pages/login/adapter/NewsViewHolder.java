/*
 * Caches the five views of one news row for NewsAdapter.getView, which stores it as the row's tag.
 */
package com.selnerex.pages.login.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NewsViewHolder {

    TextView  titleView;
    TextView timeView;
    TextView  firmView;
    TextView fromView;
    ImageView iconView;

    final NewsAdapter adapter;

    NewsViewHolder(NewsAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
