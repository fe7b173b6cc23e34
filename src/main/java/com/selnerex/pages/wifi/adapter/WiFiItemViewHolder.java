/*
 * Holds the icon, SSID, signal, linked, arrow and firm views of one WiFi row.
 */
package com.selnerex.pages.wifi.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class WiFiItemViewHolder {
    public ImageView iconView;
    public TextView titleText;
    public ImageView statusIcon;
    public TextView signalText;
    public LinearLayout signalLayout;
    public ImageView linkedIcon;
    public ImageView arrowIcon;
    public TextView firmText;
}
