/*
 * Caches one row's SSID text view and check icon, plus the owning adapter.
 */
package com.selnerex.pages.personal.sharewifi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class WiFiViewHolder {
    TextView ssidView;
    ImageView checkView;
    final ShareWiFiAdapter adapter;

    WiFiViewHolder(ShareWiFiAdapter adapter) {
        this.adapter = adapter;
    }
}
