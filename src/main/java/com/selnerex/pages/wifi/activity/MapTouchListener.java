/*
 * On each finger lift, takes the centre of the map's visible bounds as the activity's location. If
 * near-WiFi items exist, it passes them to showNearWiFis again. Other touch actions are ignored.
 */
package com.selnerex.pages.wifi.activity;

import android.view.MotionEvent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

class MapTouchListener implements BaiduMap.OnMapTouchListener {
    final BaiduNearWiFiActivity activity;

    MapTouchListener(BaiduNearWiFiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                MapStatus newMapStatus = activity.baiduMap.getMapStatus();
                activity.location = newMapStatus.bound.getCenter();
                // A null list skips the redraw, but the location is still updated.
                if (activity.wifiItems != null) {
                    activity.showNearWiFis(activity.wifiItems);
                }
                break;
            }
        }
    }

}
