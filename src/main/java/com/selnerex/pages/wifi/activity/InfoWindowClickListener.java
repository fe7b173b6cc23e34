/*
 * Hides the map's info window when it is tapped. It reaches the map through the marker listener
 * and that listener's activity.
 */
package com.selnerex.pages.wifi.activity;

import com.baidu.mapapi.map.InfoWindow;

class InfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {
    final WiFiMarkerClickListener markerListener;

    InfoWindowClickListener(WiFiMarkerClickListener markerListener) {
        this.markerListener = markerListener;
    }

    @Override
    public void onInfoWindowClick() {
        markerListener.activity.baiduMap.hideInfoWindow();
    }
}
