/*
 * Caches a menu row's section label and name views, kept in its tag.
 */
package com.selnerex.pages.order.adapter;

import android.widget.TextView;

final class MenuViewHolder {
    TextView sectionHeader;
    TextView nameText;
}
