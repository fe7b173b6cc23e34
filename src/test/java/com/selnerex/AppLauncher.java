/*
 * Runs the app on the JVM under Robolectric the way a phone would. TestBackend supplies the server
 * side and its seed data, and playDevices sets the location and the Wi-Fi scan. launch starts
 * either the activity named by a property or the launcher; Robolectric does not start the screen
 * the launcher opens, so launch builds it by hand. settle then lets network answers and events
 * arrive, an optional bottom tab is tapped, the visible texts are printed and the decor view is
 * drawn into a PNG. main runs all of this through JUnitCore, outside the test phase.
 */
package com.selnerex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: the host's part of running the app, as a phone would. Starts the backend stand-in, plays the
 * devices (a position, the Wi-Fi networks around: the seed's merchant networks and two others), runs the
 * launcher activity (SplashActivity) until it opens MainActivity, prints the texts on the screen and writes
 * a screenshot. Not a *Test class: surefire skips it. Run: mvn -q test-compile exec:java
 *   -Dscreenshot=target/main.png  where the PNG goes (default target/main.png)
 *   -Dtab=discount|merchant|personal  taps that bottom tab after the start
 *   -Dactivity=com.selnerex.pages.order.OrderMainActivity  starts that screen instead of the launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(AppLauncher.class);
        // Each failure's trace goes to stderr. The exit code is 0 only when every test passed, so
        // a script can check it.
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // The backend starts before any activity, so the first server calls find it. Its seed data
        // also decides which Wi-Fi networks are scanned.
        JsonObject data = TestBackend.start().data();
        Context ctx = RuntimeEnvironment.getApplication();
        // Devices are set before any activity is created, so screens that read the location or
        // scan results on creation already see them.
        playDevices(ctx, data);

        Activity shown;
        String name = System.getProperty("activity");
        if (name != null && !name.isEmpty()) {
            Intent intent = new Intent().setClassName(ctx, name);
            // setup drives create, start, resume and visible, so the view tree is attached and
            // laid out.
            shown = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        } else {
            // Resolves the manifest's launcher activity. A package without one gives null here and
            // throws on the next line.
            Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            ActivityController<? extends Activity> launcher = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
            Activity splash = launcher.get();
            print(splash);
            // Runs main-looper tasks due within one second, such as a splash delay. A longer delay
            // would leave next null, which triggers the exception below.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            // Robolectric records startActivity instead of performing it, so the intent is read
            // here and the next screen is built from it.
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next == null) throw new IllegalStateException("the launcher opened no screen");
            shown = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // the system finishes a noHistory activity once it is left
            if ((ctx.getPackageManager().getActivityInfo(splash.getComponentName(), 0).flags & ActivityInfo.FLAG_NO_HISTORY) != 0) {
                // The splash is taken through pause, stop and destroy so it does not stay alive
                // beside the next screen.
                launcher.pause().stop().destroy();
            }
        }
        settle();
        String tab = System.getProperty("tab");
        if (tab != null && !tab.isEmpty()) {
            // The view id is looked up by name. An unknown tab name gives 0, so findViewById
            // returns null and performClick throws.
            int id = ctx.getResources().getIdentifier("main_act_" + tab + "_container", "id", ctx.getPackageName());
            shown.findViewById(id).performClick();
            settle();
        }
        print(shown);
        String shot = System.getProperty("screenshot", "target/main.png");
        View root = shown.getWindow().getDecorView();
        // Uses the decor view's size after layout. A width or height of 0 would make createBitmap
        // throw.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // try-with-resources closes the file even if compress fails. The parent directory must
        // already exist.
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + shot);
    }

    /** The phone's devices: a position near the seed's merchants, and the Wi-Fi networks around. */
    private static void playDevices(Context ctx, JsonObject data) {
        LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.9087);
        here.setLongitude(116.3975);
        here.setAccuracy(30);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        List<ScanResult> results = new ArrayList<>();
        // The first scanned network gets -50 dBm and each following one 12 less: -50, -62, -74.
        int level = -50;
        for (JsonElement w : data.getAsJsonArray("wifi")) {
            JsonObject o = w.getAsJsonObject();
            results.add(scan(o.get("ssid").getAsString(), o.get("bssid").getAsString(), "[WPA2-PSK-CCMP][ESS]", level));
            level -= 12;
            // At most three seed networks are scanned, however many the seed holds.
            if (results.size() == 3) break;
        }
        // Two networks with no merchant are added: one open (only [ESS]) and one WPA2.
        results.add(scan("CoffeeFree", "02:11:22:33:44:55", "[ESS]", -60));
        results.add(scan("HomeNet", "02:66:77:88:99:aa", "[WPA2-PSK-CCMP][ESS]", -72));
        WifiManager wm = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        // The shadows are set on the services of the application context, which are the ones the
        // app gets.
        shadowOf(wm).setScanResults(results);
    }

    private static ScanResult scan(String ssid, String bssid, String caps, int level) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.BSSID = bssid;
        r.capabilities = caps;
        r.level = level;
        // 2412 MHz is 2.4 GHz channel 1.
        r.frequency = 2412;
        return r;
    }

    /** Lets the screen's server calls come back and their events reach the main thread. */
    private static void settle() throws InterruptedException {
        // 40 rounds of about 100 ms each, a little over 4 seconds in all. The sleep gives
        // background threads time, and the idles run what they posted to the main thread.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private static void print(Activity a) {
        View root = a.getWindow().getDecorView();
        System.out.println("== " + a.getClass().getName() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        dump(root, 0);
    }

    private static void dump(View v, int depth) {
        // Skips hidden views and views with no on-screen area, along with all their children.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < depth; i++) sb.append("  ");
                // Two spaces of indentation per depth level, so the printed lines follow the view
                // tree.
                System.out.println(sb + v.getClass().getSimpleName() + idName(v) + ": " + t);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }

    private static String idName(View v) {
        try {
            // A view without an id gives "". An id without a resource entry name throws and also
            // gives "".
            return v.getId() > 0 ? "#" + v.getResources().getResourceEntryName(v.getId()) : "";
        } catch (RuntimeException e) {
            return "";
        }
    }
}
