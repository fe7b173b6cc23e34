/*
 * Checks LoginDataHelper's location handling and its link and failure-text helpers under
 * Robolectric. The first test switches on the GPS provider of the shadowed LocationManager, calls
 * resumeLocation, pushes a fix through simulateLocation and idles the main looper. The fix must
 * then reach a main-thread OnLocateEvent subscriber, make hasValidLocation true and appear in
 * AppUtil.buildRequestParams. The second test feeds parseWiFiUri two link schemes and one string
 * that matches neither, and feeds resolveResponseMessage three result codes.
 */
package com.selnerex.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.selnerex.application.WifiApplication;
import com.selnerex.pages.wifi.event.OnLocateEvent;
import com.selnerex.util.AppUtil;
import com.selnerex.util.LoginDataHelper;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginDataHelperTest {

    /**
     * Subscriber that keeps only the last OnLocateEvent it receives. EventBus finds the handler by
     * the name onEventMainThread, so the name must stay as it is.
     */
    public static class Located {
        public OnLocateEvent event;

        public void onEventMainThread(OnLocateEvent e) {
            event = e;
        }
    }

    @Test
    public void aPositionTheDeviceReportsIsStoredPostedAndSent() {
        LocationManager lm = (LocationManager) WifiApplication.getContext().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is switched on before resumeLocation is called, so it is already
        // enabled when location updates are requested.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Located located = new Located();
        EventBus.getDefault().register(located);
        // Precondition: no fix is stored yet. The later true result can therefore only come from
        // the simulated fix.
        assertFalse(LoginDataHelper.getInstance().hasValidLocation());

        LoginDataHelper.getInstance().resumeLocation();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9012);
        fix.setLongitude(116.4021);
        fix.setTime(1000);
        shadowOf(lm).simulateLocation(fix);
        // Runs the tasks queued on the main looper, including any main-thread event delivery,
        // before located.event is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Unregistering here means later tests in the same run no longer deliver events to this
        // subscriber.
        EventBus.getDefault().unregister(located);

        assertNotNull(located.event);
        assertEquals(39.9012, located.event.location.getLatitude(), 1e-9);
        assertTrue(LoginDataHelper.getInstance().hasValidLocation());
        // The stored fix travels as strings under "lati" and "lng", with the same digits that were
        // set on the Location.
        HashMap<String, String> params = AppUtil.buildRequestParams();
        assertEquals("39.9012", params.get("lati"));
        assertEquals("116.4021", params.get("lng"));
    }

    @Test
    public void pageLinksAndFailureTexts() {
        LoginDataHelper helper = LoginDataHelper.getInstance();
        HashMap<String, String> dial = helper.parseWiFiUri("wifi://action=dial&telNo=010-65500111");
        assertEquals("010-65500111", dial.get("telNo"));
        assertEquals("7", helper.parseWiFiUri("wifidd://action=showMerchant&merchantId=7").get("merchantId"));
        // A string that matches neither link scheme gives null, not an empty map.
        assertNull(helper.parseWiFiUri("about:blank"));

        // A non-empty server message passes through unchanged. Code -1 with a null message gives
        // the no-network resource text, and code 2 with an empty message gives the generic failure
        // text.
        assertEquals("手机号或密码错误", helper.resolveResponseMessage(1, "手机号或密码错误"));
        assertEquals(WifiApplication.getContext().getString(com.selnerex.R.string.net_response_no_network),
                helper.resolveResponseMessage(-1, null));
        assertEquals(WifiApplication.getContext().getString(com.selnerex.R.string.net_response_failed),
                helper.resolveResponseMessage(2, ""));
    }
}
