// Stand-in for the Baidu search SDK's GeoCoder: reverse geocoding handed on to android.location.Geocoder.
package com.baidu.mapapi.search.geocode;

import android.app.ActivityThread;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;

import java.io.IOException;
import java.util.List;

public class GeoCoder {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Looks the position up off the main thread and hands the result to the listener on the main
     * thread. The result keeps the position asked for; its address is Android's first address
     * line, "" when Android finds no address. An I/O failure of the lookup gives NETWORK_ERROR.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng location = option.location;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ERRORNO error = ERRORNO.NO_ERROR;
                String address = "";
                try {
                    List<Address> found = new Geocoder(ActivityThread.currentApplication())
                            .getFromLocation(location.latitude, location.longitude, 1);
                    if (found != null && !found.isEmpty()) {
                        address = found.get(0).getAddressLine(0);
                    }
                } catch (IOException e) {
                    error = ERRORNO.NETWORK_ERROR;
                }
                final ReverseGeoCodeResult result = new ReverseGeoCodeResult(error, location, address);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onGetReverseGeoCodeResult(result);
                        }
                    }
                });
            }
        }).start();
        // This is always true, even when the lookup later fails; the SDK's returns whether the
        // search could be sent.
        return true;
    }

    /**
     * Results that arrive later are dropped.
     */
    public void destroy() {
        listener = null;
    }
}
