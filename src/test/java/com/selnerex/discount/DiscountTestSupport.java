/*
 * Puts the test device at a fixed position, logs the seeded user in, and fetches one discount by
 * id through the app's own request path, so discount tests can start from a known state. Server
 * answers arrive as EventBus events delivered on the main thread, so every wait here runs
 * Robolectric's paused main looper while polling a condition. discount() registers a listener,
 * asks for list pages one at a time and unregisters the listener whatever happens. waitFor and
 * settle set the pace for both discount() and locate().
 */
package com.selnerex.discount;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.selnerex.pages.discount.DiscountDataManager;
import com.selnerex.pages.discount.event.DiscountEvent;
import com.selnerex.pages.discount.model.DiscountData;
import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.LoginDataHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * What the discount tests share: the user's position, waiting for the server, and a discount as
 * the list call gives it.
 */
final class DiscountTestSupport {
    /** Near the seed's merchants. */
    static final double LAT = 39.9042;
    static final double LNG = 116.4074;

    private DiscountTestSupport() {
    }

    /** The phone's position, as the location service reports it to the app. */
    static void locate() {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric's shadow of the location service lets the test choose what the GPS provider
        // reports.
        ShadowLocationManager shadow = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(LAT);
        location.setLongitude(LNG);
        // Gives the fix the current wall-clock time instead of leaving it at zero.
        location.setTime(System.currentTimeMillis());
        // The provider is enabled and its last fix set before resumeLocation runs, so any read of
        // the last known location from then on returns this fix.
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadow.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        LoginDataHelper.getInstance().resumeLocation();
        // Lets callbacks posted to the main looper run before the check below.
        settle();
        assertTrue(LoginDataHelper.getInstance().hasValidLocation());
    }

    static void logIn() {
        // The user id here, 10001, is the one the server's seeded rows belong to.
        LoginDataHelper.getInstance().saveUserInfo("{\"userid\":\"10001\",\"username\":\"13800000000\"}");
    }

    static void settle() {
        // Advances the paused main looper's clock by 100 ms, running every task due within that
        // time, including ones posted with a shorter delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each pass runs what the server thread posted, then gives it 50 ms of real time; 200
        // passes bound the wait. A condition that is already true skips the loop.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            settle();
            Thread.sleep(50);
        }
        // One last settle and check, so a condition that turns true on the final pass still passes
        // and one that never does fails the test.
        settle();
        assertTrue(condition.call());
    }

    /** The discount with this id as the server lists it among all discounts. */
    static DiscountData discount(String id) throws Exception {
        Listener listener = new Listener(id);
        EventBus.getDefault().register(listener);
        try {
            // Stops after the third page, or as soon as a page held the id; if no page did, null
            // is returned.
            for (int page = 1; page <= 3 && listener.found == null; page++) {
                // Reset before each request, so the wait below ends on this page's answer and not
                // on the previous one.
                listener.answered = false;
                // Every request uses the same arguments except the page number; waitFor fails the
                // test if no answer comes.
                HttpProcessManager.getInstance().requestDiscounts("1", page, DiscountDataManager.GetNewsType.IndexRefresh);
                final Listener l = listener;
                waitFor(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        return l.answered;
                    }
                });
            }
        } finally {
            // Unregistering in finally keeps a failed wait from leaving the listener on the shared
            // default bus for later tests.
            EventBus.getDefault().unregister(listener);
        }
        return listener.found;
    }

    /**
     * Public, with a public onEventMainThread method, which is the form EventBus looks for when
     * registering; delivery is on the main thread, which waitFor drives.
     */
    public static class Listener {
        final String id;
        boolean answered;
        DiscountData found;

        Listener(String id) {
            this.id = id;
        }

        public void onEventMainThread(DiscountEvent event) {
            // Any answer counts, even one without data, so an empty or failed page still ends the
            // wait.
            answered = true;
            if (event.response != null && event.response.data != null) {
                for (DiscountData d : event.response.data.list) {
                    // Scans the whole page; if the id appears twice, the later row wins.
                    if (id.equals(d.id)) {
                        found = d;
                    }
                }
            }
        }
    }
}
