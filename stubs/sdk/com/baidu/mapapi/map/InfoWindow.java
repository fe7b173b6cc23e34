// Stand-in for the Baidu map SDK's InfoWindow: the bubble over a map point; the host taps it through performClick.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public final class InfoWindow {
    private final LatLng position;
    private final OnInfoWindowClickListener listener;
    private final View view;

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    public InfoWindow(BitmapDescriptor view, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        this.position = position;
        this.listener = listener;
        // yOffset is dropped here, while the SDK raises the window by that many pixels above the
        // position.
        this.view = view.view;
    }

    /**
     * For the host: the view the window shows, when it was made from one (fromView).
     */
    public View getView() {
        return view;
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
