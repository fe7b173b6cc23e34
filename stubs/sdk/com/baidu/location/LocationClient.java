// Stand-in for the Baidu location SDK's LocationClient: hands on to Android's LocationManager (last known position and updates from the enabled providers).
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final LocationManager manager;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(toBDLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * Asks every enabled provider for updates, delivered on the main thread until stop().
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        for (String provider : manager.getProviders(true)) {
            manager.requestLocationUpdates(provider, 0, 0, updates, Looper.getMainLooper());
        }
    }

    public void stop() {
        started = false;
        manager.removeUpdates(updates);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Hands the last known position, if there is one, to the listeners at once.
     */
    public void requestLocation() {
        // Hands the position over at once on the calling thread, and hands nothing over when no
        // provider has a last known position; the SDK's requestLocation answers later through the
        // listeners.
        BDLocation location = getLastKnownLocation();
        if (location != null) {
            deliver(location);
        }
    }

    /**
     * The newest last known position of all providers, or null.
     */
    public BDLocation getLastKnownLocation() {
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest == null ? null : toBDLocation(newest);
    }

    private static BDLocation toBDLocation(Location location) {
        return new BDLocation(location.getLatitude(), location.getLongitude());
    }

    private void deliver(BDLocation location) {
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
