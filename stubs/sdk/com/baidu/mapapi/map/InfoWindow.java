// Stand-in for the Baidu map SDK's InfoWindow: the bubble over a map point; the host taps it through performClick.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class InfoWindow {
    private final LatLng position;
    private final OnInfoWindowClickListener listener;

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    public InfoWindow(BitmapDescriptor view, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        this.position = position;
        this.listener = listener;
    }

    /**
     * For the host: where the window points.
     */
    public LatLng getPosition() {
        return position;
    }

    /**
     * For the host: a tap on the window.
     */
    public void performClick() {
        if (listener != null) {
            listener.onInfoWindowClick();
        }
    }
}
