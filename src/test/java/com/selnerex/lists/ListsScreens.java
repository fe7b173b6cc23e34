/*
 * Sets up screens for the list tests. loggedIn() starts the test backend and saves the seeded
 * user; host() and start() bring a fragment or activity to the resumed state and remember its
 * controller; finish() tears down every remembered controller. Server answers come back on other
 * threads and land on Robolectric's paused main looper, so await polls a condition while idling
 * that looper. rows, layout and find are view helpers the tests use to read lists and to locate
 * nested custom views.
 */
package com.selnerex.lists;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selnerex.TestBackend;
import com.selnerex.backend.BackendServer;
import com.selnerex.util.LoginDataHelper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * What the lists tests share: the seeded user logged in against the backend stand-in, a screen
 * hosted in a plain FragmentActivity, and waiting for the server's answer to show.
 */
final class ListsScreens {

    /**
     * The seeded user as saved locally; its userid matches the server rows the tests read and
     * change.
     */
    static final String USER = "{\"userid\":\"10001\",\"telno\":\"13800000000\",\"username\":\"13800000000\"}";

    /**
     * Controllers kept in start order, so finish() can end each one.
     */
    private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

    BackendServer loggedIn() {
        BackendServer server = TestBackend.start();
        LoginDataHelper.getInstance().saveUserInfo(USER);
        return server;
    }

    FragmentActivity host(Fragment fragment) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        started.add(controller);
        FragmentActivity activity = controller.get();
        // Adds the fragment into the window's content frame; running the pending transactions
        // makes the commit take effect at once, so fragment.getView() is set when host returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        idle();
        return activity;
    }

    /**
     * Starts the activity as the intent says; finish() ends it.
     */
    <T extends Activity> T start(Class<T> type, Intent intent) {
        // A null intent is accepted here, and MemberJoinTest uses one for a bare host activity.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    void finish() {
        for (ActivityController<?> controller : started) {
            // Each controller is paused, stopped and destroyed in the order the lifecycle
            // requires.
            controller.pause().stop().destroy();
        }
        // Clearing the list lets a test finish partway, open the screen again, and still have
        // finish() in tearDown end only the new controllers.
        started.clear();
        idle();
    }

    static void idle() {
        // Runs only the tasks already due; unlike a clock advance, delayed tasks keep waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (server answers come back on other threads).
     */
    static void await(Callable<Boolean> condition) throws Exception {
        // Uses real wall-clock time, 10 s, because the answers depend on real threads and not on
        // the looper's clock.
        long deadline = Instant.now().toEpochMilli() + 10000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (Instant.now().toEpochMilli() > deadline) {
                throw new AssertionError("timed out");
            }
            // Gives the other threads real time before the next pass.
            Thread.sleep(30);
        }
    }

    static int rows(final ListView list) {
        // The adapter count includes the header and footer views the ListView wraps in, so
        // subtracting them leaves data rows: 14 entries with one header is 13 rows. A list with no
        // adapter counts as 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static void layout(View root) {
        // An exact 480 by 800 measure and layout give the views real sizes and positions without a
        // window.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // Depth-first, visiting the root before its children and the children in index order; the
        // first hit is the first match met in that walk.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(find(group.getChildAt(i), type));
            }
        }
        return found;
    }
}
