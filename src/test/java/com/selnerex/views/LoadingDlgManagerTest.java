package com.selnerex.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.util.LoadingDlgManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoadingDlgManagerTest {

    @Test
    public void dialogShowsMessageThenHides() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LoadingDlgManager manager = new LoadingDlgManager(activity, false, false);

        manager.setStatusRes(1, R.string.loading);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(manager.isShowing());
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.loading),
                ((TextView) dialog.findViewById(R.id.loading_dialog_message)).getText().toString());

        manager.hide();
        assertFalse(manager.isShowing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anotherStatusHidesAndBackCancelsOnlyWhenCancelable() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LoadingDlgManager manager = new LoadingDlgManager(activity);
        manager.setStatus(1, "wait");
        manager.setStatus(0, "done");
        assertFalse(manager.isShowing());

        manager.setStatus(1, "wait");
        ShadowDialog.getLatestDialog().onBackPressed();
        assertFalse(manager.isShowing());

        LoadingDlgManager fixed = new LoadingDlgManager(activity, false, false);
        fixed.setStatus(1, "wait");
        ShadowDialog.getLatestDialog().onBackPressed();
        assertTrue(fixed.isShowing());
    }
}
