/*
 * Starts the StubServer and lets tests wait for answers posted back to the main thread. waitFor
 * polls the condition, idling the main looper between 20 ms sleeps so queued callbacks can run,
 * and fails after 15 seconds. It idles once more after success, so messages queued by the final
 * callback are delivered too.
 */
package com.veldatia.damon;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/** Starts the stub server and waits, running the main looper, for answers that arrive from it. */
public final class TestSupport {

    private TestSupport() {
    }

    public static void startServer() {
        StubServer.start();
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
