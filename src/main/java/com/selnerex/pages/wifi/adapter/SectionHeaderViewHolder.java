/*
 * Holds a section header row's title text and top divider.
 */
package com.selnerex.pages.wifi.adapter;

import android.view.View;
import android.widget.TextView;

class SectionHeaderViewHolder {
    public TextView titleText;
    public View divider;
}
