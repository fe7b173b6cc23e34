/*
 * Launches the app from SplashActivity under Robolectric, with TestBackend started before each
 * test, and follows the intent the splash starts into MainActivity. Tests check tab switching, the
 * double back to leave, the location dialog, the update dialog for a newer server version, and the
 * Personal tab after login. locate gives both location providers a last known position. settle and
 * bounded polling loops run the main looper while server responses arrive, and the version test
 * sets the changed backend value back at its end.
 */
package com.selnerex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.TestBackend;
import com.selnerex.pages.discount.NewDiscountFragment;
import com.selnerex.pages.main.activity.MainActivity;
import com.selnerex.pages.merchant.fragment.MerchantMainFragment;
import com.selnerex.pages.personal.PersonalFragment;
import com.selnerex.pages.welcome.SplashActivity;
import com.selnerex.pages.wifi.NewWifiFragment;
import com.selnerex.util.HttpProcessManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The start: splash, the main screen with its four tabs, back to leave, the location dialog, the Personal tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Runs before every test; later calls in a test reach the same backend data through
        // data().
        TestBackend.start();
    }

    private static void locate() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.9087);
        here.setLongitude(116.3975);
        here.setTime(System.currentTimeMillis());
        // The same position goes to both the network and GPS providers, so whichever one the app
        // asks returns it.
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private static void settle() throws InterruptedException {
        // Twenty rounds of idling the main looper, each followed by a 50 ms sleep, give background
        // work about a second to post its results.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Static so a test can check that the splash was destroyed after startApp has returned only
     * the main controller.
     */
    private static SplashActivity splash;

    private static ActivityController<MainActivity> startApp() throws Exception {
        ActivityController<SplashActivity> launcher = Robolectric.buildActivity(SplashActivity.class).setup();
        splash = launcher.get();
        // Runs main-looper tasks due within the next second, after which the splash must have
        // started MainActivity.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is built from the splash's own intent, so any extras it set carry over.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // the system finishes a noHistory activity once it is left
        if ((splash.getPackageManager().getActivityInfo(splash.getComponentName(), 0).flags & ActivityInfo.FLAG_NO_HISTORY) != 0) {
            // The splash is destroyed only when the manifest marks it noHistory; otherwise it is
            // left as it is.
            launcher.pause().stop().destroy();
        }
        return main;
    }

    private static boolean shown(MainActivity main, Class<? extends Fragment> tab) {
        // Tabs are looked up by their class's simple name as the fragment tag.
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tab.getSimpleName());
        // A tab counts as shown only if added and not hidden, because switching tabs can leave the
        // others attached but hidden.
        return f != null && f.isAdded() && !f.isHidden();
    }

    @Test
    public void splashOpensMainWithWifiTabAndEachTabShowsWhenTapped() throws Exception {
        locate();
        MainActivity main = startApp().get();
        settle();
        assertTrue(splash.isDestroyed());
        assertTrue(shown(main, NewWifiFragment.class));
        assertEquals(main.getString(R.string.main_tab_personal),
                ((TextView) ((android.view.ViewGroup) main.findViewById(R.id.main_act_personal_container)).getChildAt(1)).getText());

        main.findViewById(R.id.main_act_discount_container).performClick();
        settle();
        assertTrue(shown(main, NewDiscountFragment.class));
        assertFalse(shown(main, NewWifiFragment.class));
        main.findViewById(R.id.main_act_merchant_container).performClick();
        settle();
        assertTrue(shown(main, MerchantMainFragment.class));
        main.findViewById(R.id.main_act_personal_container).performClick();
        settle();
        assertTrue(shown(main, PersonalFragment.class));
        assertFalse(shown(main, MerchantMainFragment.class));
    }

    @Test
    public void backTwiceWithinThreeSecondsLeavesOnceShowsTheHint() throws Exception {
        locate();
        MainActivity main = startApp().get();
        // The first back only shows the quitHint toast and keeps the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.quitHint), ShadowToast.getTextOfLatestToast());
        // After the 3 s wait the earlier press no longer counts, so the next back is again a first
        // press and only the third, right after it, finishes.
        Thread.sleep(3000);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void withNoPositionTheLocationDialogShowsOnce() throws Exception {
        // locate is not called here, so no last known position exists and the OpenGprsDialog
        // appears.
        ActivityController<MainActivity> controller = startApp();
        MainActivity main = controller.get();
        settle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("OpenGprsDialog"));
        // The dialog is removed as a dismissal would, and pause then resume must not add it again.
        main.getSupportFragmentManager().beginTransaction()
                .remove(main.getSupportFragmentManager().findFragmentByTag("OpenGprsDialog")).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        controller.pause().resume();
        settle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("OpenGprsDialog"));
    }

    @Test
    public void aNewerServerVersionShowsTheToastAndTheUpdateDialog() throws Exception {
        locate();
        // Raising vcode to "11" makes the server report a newer version; the test sets it back to
        // "10" at its end.
        TestBackend.start().data().getAsJsonObject("version").addProperty("vcode", "11");
        MainActivity main = startApp().get();
        // Up to 100 settle rounds, about a second each, for the dialog that goes through the
        // framework fragment manager rather than the support one.
        for (int i = 0; i < 100 && main.getFragmentManager().findFragmentByTag("ConfirmShareDialog") == null; i++) {
            settle();
        }
        assertNotNull(main.getFragmentManager().findFragmentByTag("ConfirmShareDialog"));
        assertEquals(main.getString(R.string.newVersion), ShadowToast.getTextOfLatestToast());
        TestBackend.start().data().getAsJsonObject("version").addProperty("vcode", "10");
    }

    @Test
    public void personalTabShowsTheUserAfterLogin() throws Exception {
        locate();
        ActivityController<MainActivity> controller = startApp();
        MainActivity main = controller.get();
        HttpProcessManager.getInstance().login("13800000000", "123456");
        // Polls up to 100 settle rounds until LoginDataHelper reports the login done.
        for (int i = 0; i < 100 && !com.selnerex.util.LoginDataHelper.getInstance().isUserLoggedIn(); i++) {
            settle();
        }
        main.findViewById(R.id.main_act_personal_container).performClick();
        // Pause and resume after tapping the tab so it is resumed with the user logged in.
        controller.pause().resume();
        settle();
        assertEquals("13800000000", ((TextView) main.findViewById(R.id.tv_phone)).getText().toString());

        // the unread mark follows the server's unread count
        final TextView badge = (TextView) main.findViewById(R.id.tv_badge);
        // The badge's left drawable turns bg_msg_red while the server reports unread messages;
        // this polls until it does.
        for (int i = 0; i < 100 && badgeRes(badge) != R.drawable.bg_msg_red; i++) {
            settle();
        }
        assertEquals(R.drawable.bg_msg_red, badgeRes(badge));
        // After this request the badge is expected to go back to plain bg_msg, again polled for up
        // to 100 rounds.
        HttpProcessManager.getInstance().requestInformation("10001", "0", 1);
        settle();
        controller.pause().resume();
        for (int i = 0; i < 100 && badgeRes(badge) != R.drawable.bg_msg; i++) {
            settle();
        }
        assertEquals(R.drawable.bg_msg, badgeRes(badge));
    }

    private static int badgeRes(TextView badge) {
        android.graphics.drawable.Drawable d = badge.getCompoundDrawables()[0];
        // Returns 0 when there is no left drawable, so it never matches a drawable resource id.
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }
}
