/*
 * Polls the condition between drains of the Robolectric main looper, and fails with an
 * AssertionError once the deadline has passed.
 */
package com.obranex.sysdklibrary;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper, where the answers of OkHttpUtil arrive, until done or ten seconds pass. */
public class Idle {

    public static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // A short pause lets work on other threads post to the looper before the next check.
            Thread.sleep(10);
        }
    }
}
