/*
 * Drives a loading line through its start, its slow climb and its finish. Between short real
 * sleeps it pumps the main looper so the view's timed steps can run. The listener records callback
 * names in order, so the test can check that "start" came first and that updates and the finish
 * followed.
 */
package com.selnerex.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.selnerex.util.LoadingLineProgressNormalView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoadingLineProgressNormalViewTest {

    @Test
    public void lineCreepsUpWhileLoadingAndRunsOutWhenDone() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LoadingLineProgressNormalView line = new LoadingLineProgressNormalView(activity);
        activity.setContentView(line);
        final List<String> calls = new ArrayList<String>();
        line.start(new LoadingLineProgressNormalView.OnLoadingProgressNormalViewListener() {
            @Override public void onProgressStart() { calls.add("start"); }
            @Override public void onProgressUpdate(int progress) { calls.add("update"); }
            @Override public void onFinish() { calls.add("finish"); }
        });
        // The bar is taken to be the view's first child; the cast fails if that child is anything
        // else.
        ProgressBar bar = (ProgressBar) line.getChildAt(0);
        // At most 250 rounds of 20 ms, about 5 s, until the bar reaches 80. It must still be below
        // 1000 afterwards, because only hide takes it the rest of the way.
        for (int i = 0; i < 250 && bar.getProgress() < 80; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(bar.getProgress() >= 80 && bar.getProgress() < 1000);
        assertEquals(View.VISIBLE, line.getVisibility());

        // hide runs the bar out to 1000 and then sets GONE. The loop allows up to 500 rounds,
        // about 10 s, for that.
        line.hide();
        for (int i = 0; i < 500 && line.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(View.GONE, line.getVisibility());
        assertEquals(1000, bar.getProgress());
        assertEquals("start", calls.get(0));
        assertTrue(calls.contains("update"));
        assertTrue(calls.contains("finish"));
    }
}
