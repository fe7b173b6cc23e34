/*
 * Map click listener for BaiduNearWiFiActivity: a tap on the map closes any open info window.
 */
package com.selnerex.pages.wifi.activity;

import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class NearWiFiMapClickListener implements OnMapClickListener {
    final BaiduNearWiFiActivity activity;

    NearWiFiMapClickListener(BaiduNearWiFiActivity mapActivity) {
        activity = mapActivity;
    }

    public void onMapClick(LatLng point) {
        activity.baiduMap.hideInfoWindow();
    }

    /**
     * Returns false and does nothing else for a POI tap.
     */
    public boolean onMapPoiClick(MapPoi poi) {
        return false;
    }
}
