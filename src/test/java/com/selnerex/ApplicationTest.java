/*
 * Checks under Robolectric that the application built from the manifest is a WifiApplication, that
 * WifiApplication.getContext returns that same instance, and that string resources resolve through
 * it to the app's name.
 */
package com.selnerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selnerex.application.WifiApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void manifestApplicationAndResourcesLoad() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof WifiApplication);
        assertEquals(RuntimeEnvironment.getApplication(), WifiApplication.getContext());
        assertEquals("Selnerex WiFi", WifiApplication.getContext().getString(R.string.app_name));
    }
}
