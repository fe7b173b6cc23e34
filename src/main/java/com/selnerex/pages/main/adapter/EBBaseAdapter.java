/*
 * Base list adapter that adds only a hasMore flag for subclasses, initially false.
 */
package com.selnerex.pages.main.adapter;

import android.widget.BaseAdapter;

/**
 * 公用Adapter
 */
public abstract class EBBaseAdapter extends BaseAdapter {

    protected boolean hasMore = false;

}
