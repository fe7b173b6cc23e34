/*
 * Holds a device row's name, IP and self-marker views for reuse.
 */
package com.selnerex.pages.wifi.adapter;

import android.widget.TextView;

class DeviceViewHolder {
    public TextView nameText;
    public TextView ipText;
    public TextView selfText;
}
