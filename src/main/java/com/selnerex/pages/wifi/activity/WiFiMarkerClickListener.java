/*
 * Shows an info window when a near-WiFi map marker is tapped. It inflates a marker view, fills it
 * from the item the activity mapped to that marker, renders it to a bitmap and shows it at the
 * marker's position with a y offset of -47. Tapping the window hides it through
 * InfoWindowClickListener. If the item fails isValidNearWiFi, the method returns false and shows
 * no window.
 */
package com.selnerex.pages.wifi.activity;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.selnerex.R;
import com.selnerex.pages.wifi.model.ResponseNearWiFi;
import com.selnerex.pages.wifi.view.WiFiMapMarkerView;
import com.selnerex.util.LoginDataHelper;

class WiFiMarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final BaiduNearWiFiActivity activity;

    WiFiMarkerClickListener(BaiduNearWiFiActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity.context);
        // With a null parent the attach flag has no effect and the inflated view itself is
        // returned.
        WiFiMapMarkerView markerView = (WiFiMapMarkerView) layoutInflater.inflate(R.layout.view_wifi_map_marker,
                null, true);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        markerView.setLayoutParams(lp);

        // The item is checked by isValidNearWiFi before any of its fields are read.
        ResponseNearWiFi.NearWiFiItemData data = activity.markerToItem.get(marker);
        if (!LoginDataHelper.getInstance().isValidNearWiFi(data)) {
            return false;
        }
        markerView.bind(activity.context, data.firm, data.address, data.distance, data.firm);

        // The listener receives this marker listener so it can reach the activity's map to hide
        // the window.
        InfoWindow.OnInfoWindowClickListener listener = new InfoWindowClickListener(this);

        // 获取标记的坐标
        LatLng ll = marker.getPosition();

        //将视图转为Bitmap
        BitmapDescriptor bdDescriptor = BitmapDescriptorFactory.fromView(markerView);

        //实例化一个infowindow
        activity.infoWindow = new InfoWindow(bdDescriptor, ll, -47, listener);
        // The window is kept on the activity as well as shown.
        activity.baiduMap.showInfoWindow(activity.infoWindow);
        return true;
    }
}
