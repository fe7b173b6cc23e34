/*
 * Caches a category row's label view, kept in the row's tag for reuse.
 */
package com.selnerex.pages.order.adapter;

import android.widget.TextView;

final class ClassifyViewHolder {
    TextView labelText;
}
