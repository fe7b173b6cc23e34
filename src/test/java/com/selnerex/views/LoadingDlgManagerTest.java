/*
 * Checks LoadingDlgManager through OrderMainActivity, which shows the loading dialog while its
 * menu request runs, and directly on a bare activity. The first test waits for the backend's reply
 * to hide the dialog, then checks how back presses are split between dialog and screen. The second
 * test checks which status hides the dialog and that back cancels it only for the default manager.
 */
package com.selnerex.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.TestBackend;
import com.selnerex.pages.order.OrderMainActivity;
import com.selnerex.util.LoadingDlgManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoadingDlgManagerTest {

    @Test
    public void dialogShowsWhileTheMenuLoadsThenHides() throws Exception {
        TestBackend.start();
        OrderMainActivity activity = Robolectric.setupActivity(OrderMainActivity.class);
        // shown by the screen's start; the reply may already have hidden it
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getShownDialogs keeps a dialog even after it is hidden, so this holds whether or not the
        // reply has already arrived.
        assertTrue(ShadowDialog.getShownDialogs().contains(dialog));
        assertEquals(activity.getString(R.string.loading),
                ((TextView) dialog.findViewById(R.id.loading_dialog_message)).getText().toString());

        // Polls for about 10 s (200 rounds of 50 ms) for the reply to hide the dialog.
        for (int i = 0; i < 200 && dialog.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertFalse(dialog.isShowing());

        // back first closes a showing dialog, the next back leaves the screen
        activity.showDefaultLoading();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        activity.onBackPressed();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anotherStatusHidesAndBackCancelsOnlyWhenCancelable() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LoadingDlgManager manager = new LoadingDlgManager(activity);
        manager.setStatus(1, "wait");
        // Status 1 shows the dialog, and the 0 that follows hides it.
        manager.setStatus(0, "done");
        assertFalse(manager.isShowing());

        manager.setStatus(1, "wait");
        ShadowDialog.getLatestDialog().onBackPressed();
        assertFalse(manager.isShowing());

        // Built with both flags false, this manager's dialog stays up on back, unlike the one made
        // by the one-argument constructor.
        LoadingDlgManager fixed = new LoadingDlgManager(activity, false, false);
        fixed.setStatus(1, "wait");
        ShadowDialog.getLatestDialog().onBackPressed();
        assertTrue(fixed.isShowing());
    }
}
