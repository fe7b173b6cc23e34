/*
 * Drives the app's account screens from tests. open builds each activity through Robolectric,
 * records its controller and runs the main looper. follow opens whichever screen an activity
 * started last. click, type and waitFor act on views and poll until an asynchronous server answer
 * has been handled. Every opened screen is kept in a shared list until closeAll runs at the end of
 * a test. Server-side checks read the JSON data of the BackendServer from TestBackend.start, which
 * every helper that needs the server calls first.
 */
package com.selnerex.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selnerex.R;
import com.selnerex.TestBackend;
import com.selnerex.pages.login.activity.UserActivity;
import com.selnerex.pages.login.model.LoginUserInfo;
import com.selnerex.pages.main.activity.MainActivity;
import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.LoginDataHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts the account screens as the app does (from the Personal tab, through UserActivity and
 * UpdateInfoActivity), acts on them and waits for the server's answers.
 */
public final class AccountTestSupport {

    /**
     * The account that logIn and the login tests use; tests that need a user unknown to the server
     * use newPhone instead.
     */
    static final String SEED_PHONE = "13800000000";
    static final String SEED_PASSWORD = "123456";

    private AccountTestSupport() {
    }

    /**
     * Holds every controller from open, in opening order, until closeAll destroys them and clears
     * the list.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    /**
     * MainActivity with its Personal tab tapped, as the app shows it.
     */
    static ActivityController<MainActivity> personalTab() {
        ActivityController<MainActivity> main = open(MainActivity.class, null);
        // Taps the Personal tab through the decor view, which contains every view of the window.
        click(main.get().getWindow().getDecorView(), R.id.main_act_personal_container);
        return main;
    }

    /**
     * The name the Personal tab shows once the user is back on it.
     */
    static String personalTabName(ActivityController<MainActivity> tab) {
        // Pausing and resuming sends the tab through its resume path again; idle lets posted work
        // finish before the name is read.
        tab.pause().resume();
        idle();
        return ((TextView) tab.get().findViewById(R.id.tv_phone)).getText().toString();
    }

    /**
     * UserActivity as LoginUtil.startUserActivity opens it for that UserFlag.
     */
    static Activity userScreen(String userFlag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class);
        intent.putExtra("user_action", userFlag);
        return open(UserActivity.class, intent).get();
    }

    /**
     * Opens the screen that activity started last, as Android would.
     */
    @SuppressWarnings("unchecked")
    static Activity follow(Activity from) throws Exception {
        // Takes the intent of the activity's most recently started screen; if the activity started
        // nothing, the intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The activity class is loaded from the component's name, so the right screen can be built
        // with that same intent.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return open(screen, intent).get();
    }

    /**
     * The fragment of a UserActivity.
     */
    static View content(Activity userActivity) {
        return userActivity.findViewById(R.id.fragment_user_container);
    }

    /**
     * Starts the activity as the app would with that intent (null: none).
     */
    static <T extends Activity> ActivityController<T> open(Class<T> activity, Intent intent) {
        // Makes sure the server is listening before the new activity can send a request.
        TestBackend.start();
        // setup() takes the activity through create, start and resume and makes it visible, as a
        // launch would.
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        opened.add(controller);
        // Runs the work the activity posted while starting.
        idle();
        return controller;
    }

    /**
     * A new default EventBus for each test: its main-thread poster stays stuck when a test ends
     * with one of its deliveries still queued on the main looper, which the next test does not
     * run.
     */
    public static void freshEventBus() throws Exception {
        // Setting EventBus's static defaultInstance to null makes the next getDefault build a new
        // bus.
        Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
        defaultInstance.setAccessible(true);
        defaultInstance.set(null, null);
    }

    /**
     * Destroys what the test opened, so that its screens stop listening for the server's answers
     * (EventBus outlives a test), and leaves a fresh EventBus behind.
     */
    public static void closeAll() throws Exception {
        for (ActivityController<?> controller : opened) {
            try {
                // Pause, stop and destroy match leaving the screen; if that sequence throws,
                // destroy is still attempted, so every controller gets torn down.
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                controller.destroy();
            }
        }
        opened.clear();
        // answers still on their way land now, and the tests after this one get a bus of their own
        for (int i = 0; i < 6; i++) {
            Thread.sleep(50);
            idle();
        }
        freshEventBus();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until done says so (server round trips are asynchronous); 10 s at most.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // 200 rounds of 50 ms limit the wait to about 10 s. The looper runs before each check so
        // callbacks posted from network threads are delivered first; if the check never succeeds,
        // an AssertionError is thrown.
        for (int i = 0; i < 200; i++) {
            idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    static Callable<Boolean> shows(final TextView view, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        };
    }

    static Callable<Boolean> finished(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }

    /**
     * Clicks the view and returns the text of the toast it leads to.
     */
    static String clickForToast(View root, int id) throws Exception {
        // Clearing the toasts first means the wait below ends only on a toast raised by this
        // click.
        ShadowToast.reset();
        click(root, id);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Runs what the click posted, such as starting an activity or changing a fragment.
        idle();
    }

    /**
     * Logs in through the app's own call, as the login screen does.
     */
    static void logIn(String phone, String password) throws Exception {
        TestBackend.start();
        // This is the same request the login screen sends; waiting for isUserLoggedIn covers the
        // whole round trip.
        HttpProcessManager.getInstance().login(phone, password);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LoginDataHelper.getInstance().isUserLoggedIn();
            }
        });
    }

    /**
     * A phone number the server does not know yet.
     */
    static String newPhone() {
        // Builds "139" followed by the last eight digits of nanoTime, zero-padded: a nanoTime of
        // 1234567890123 gives 67890123 and so "13967890123". The result always has eleven digits
        // and starts with 1, so it passes isValidPhoneNumber, and the 139 prefix keeps it apart
        // from SEED_PHONE.
        return "139" + String.format("%08d", Math.abs(System.nanoTime()) % 100000000L);
    }

    static LoginUserInfo localUser() {
        return LoginDataHelper.getInstance().getUserInfo();
    }

    /**
     * The user the server keeps for that phone, or null.
     */
    static JsonObject serverUser(String phone) {
        // Scans the server's users array in order and returns the first entry whose telno matches.
        for (JsonElement e : TestBackend.start().data().getAsJsonArray("users")) {
            if (phone.equals(e.getAsJsonObject().get("telno").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonArray serverList(String name) {
        // Returns the named top-level array of the server's data, such as "feedback".
        return TestBackend.start().data().getAsJsonArray(name);
    }
}
