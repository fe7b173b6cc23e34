/*
 * Runs the nearby-spots map screen against the local test backend, with the shadow location
 * manager holding a fixed GPS fix. A NearWiFiRecorder registered on the default EventBus collects
 * every spot the server returns. The test compares those spots with the markers on the map and
 * with the info window that a marker tap opens. serverAndPosition has to run before the screen is
 * built, so the first request goes out with the position.
 */
package com.selnerex.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.selnerex.wifi.Waits.idle;
import static com.selnerex.wifi.Waits.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.selnerex.R;
import com.selnerex.TestBackend;
import com.selnerex.pages.wifi.activity.BaiduNearWiFiActivity;
import com.selnerex.pages.wifi.event.NearWiFiEvent;
import com.selnerex.pages.wifi.model.ResponseNearWiFi;
import com.selnerex.util.LoginDataHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Issue 8, the nearby Wi-Fi map against the backend stand-in, at a position the host reports.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiMapTest {

    /**
     * Keeps what the server answered for the map.
     */
    public static class NearWiFiRecorder {
        /**
         * Grows with every response; a later response appends rather than replaces, which is why
         * the refresh test clears it.
         */
        final List<ResponseNearWiFi.NearWiFiItemData> spots = new ArrayList<ResponseNearWiFi.NearWiFiItemData>();

        /**
         * EventBus finds this handler by its name and delivers the event on the main thread.
         */
        public void onEventMainThread(NearWiFiEvent event) {
            spots.addAll(event.response.data);
        }
    }

    @Test
    public void mapShowsOneMarkerPerSpotNearTheHostsPositionAndATapShowsTheSpot() {
        serverAndPosition();
        NearWiFiRecorder server = new NearWiFiRecorder();
        EventBus.getDefault().register(server);

        ActivityController<BaiduNearWiFiActivity> screen = Robolectric.buildActivity(BaiduNearWiFiActivity.class).setup();
        BaiduNearWiFiActivity activity = screen.get();
        BaiduMap map = ((MapView) activity.findViewById(R.id.bmapView)).getMap();
        // Passes once some spots have arrived and there is exactly one marker per spot.
        waitFor(() -> !server.spots.isEmpty() && map.getMarkers().size() == server.spots.size());
        EventBus.getDefault().unregister(server);
        assertEquals(activity.getString(R.string.near_wifi_title),
                ((TextView) activity.findViewById(R.id.ftxtTitle)).getText().toString());

        Set<String> shown = new HashSet<String>();
        for (Marker marker : map.getMarkers()) {
            // Positions are compared as text built from doubles on both sides, so the server's
            // strings must parse to exactly the markers' values.
            shown.add(marker.getPosition().latitude + "," + marker.getPosition().longitude);
        }
        Set<String> returned = new HashSet<String>();
        for (ResponseNearWiFi.NearWiFiItemData spot : server.spots) {
            returned.add(Double.valueOf(spot.lati) + "," + Double.valueOf(spot.lng));
        }
        assertEquals(returned, shown);
        // The map's location data holds the latitude given in serverAndPosition, to within 1e-9.
        assertEquals(39.9046, map.getLocationData().latitude, 1e-9);

        Marker tapped = map.getMarkers().get(0);
        assertTrue(map.performMarkerClick(tapped));
        // spotAt finds the tapped spot by exact position and fails the test if none matches.
        ResponseNearWiFi.NearWiFiItemData spot = spotAt(server.spots, tapped);
        View window = map.getInfoWindow().getView();
        assertEquals(spot.firm, text(window, R.id.tv_marker_firm));
        assertEquals(spot.address, text(window, R.id.tv_marker_address));
        assertEquals(spot.distance, text(window, R.id.tv_marker_distance));
        // Checked as non-empty so the address comparison above is not merely two empty strings
        // agreeing.
        assertFalse(spot.address.isEmpty());

        // Tapping the info window closes it.
        map.getInfoWindow().performClick();
        assertEquals(null, map.getInfoWindow());
        screen.pause().stop().destroy();
    }

    @Test
    public void refreshAsksTheServerAgainForTheSpotsAround() {
        serverAndPosition();
        NearWiFiRecorder server = new NearWiFiRecorder();
        EventBus.getDefault().register(server);
        ActivityController<BaiduNearWiFiActivity> screen = Robolectric.buildActivity(BaiduNearWiFiActivity.class).setup();
        waitFor(() -> !server.spots.isEmpty());
        // Cleared so the wait after the refresh passes only on a new response.
        server.spots.clear();

        // Called with no view; a second request must bring spots in again.
        screen.get().onRefresh(null);
        waitFor(() -> !server.spots.isEmpty());
        EventBus.getDefault().unregister(server);
        screen.pause().stop().destroy();
    }

    /**
     * Starts the server and gives the host a position, which the app takes up.
     */
    private static void serverAndPosition() {
        TestBackend.start();
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9046);
        here.setLongitude(116.4078);
        here.setTime(System.currentTimeMillis());
        // The provider is enabled and holds the fix as its last known location.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Every screen asks for the position when it comes to the front; the map then starts with it.
        LoginDataHelper.getInstance().resumeLocation();
        // Runs what resumeLocation posted, so the position is in place before any screen is built.
        idle();
    }

    private static ResponseNearWiFi.NearWiFiItemData spotAt(List<ResponseNearWiFi.NearWiFiItemData> spots, Marker marker) {
        for (ResponseNearWiFi.NearWiFiItemData spot : spots) {
            // Exact equality: a spot matches only when its parsed values equal the marker's
            // coordinates exactly.
            if (Double.valueOf(spot.lati) == marker.getPosition().latitude
                    && Double.valueOf(spot.lng) == marker.getPosition().longitude) {
                return spot;
            }
        }
        throw new AssertionError("no spot at the marker");
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
