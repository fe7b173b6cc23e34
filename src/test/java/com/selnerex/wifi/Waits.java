/*
 * Polls a condition on the test thread and runs queued main-looper work before each check. It
 * sleeps 50 ms between checks and throws an AssertionError once the time limit has passed.
 */
package com.selnerex.wifi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Lets the main thread run what the background threads and the server posted to it, until what a
 * test looks for shows.
 */
final class Waits {

    private Waits() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) {
        // The default limit is 20 s.
        waitFor(condition, 20000);
    }

    static void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so a condition that holds on the last
            // poll still passes. A timeout can run past the limit by one idle plus one sleep.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
