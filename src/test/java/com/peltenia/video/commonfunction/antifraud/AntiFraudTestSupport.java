/*
 * Static helpers for the anti-fraud tests: a wait that keeps Robolectric's main looper moving
 * until a condition holds, and reflective writes that reset private singleton and static state
 * between tests.
 */
package com.peltenia.video.commonfunction.antifraud;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

final class AntiFraudTestSupport {
    private AntiFraudTestSupport() {
    }

    /** Runs the main looper until the condition holds (answers come back from the io threads). */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        // Each round advances the looper 50 ms and sleeps 20 ms of real time, against a 10-second
        // real deadline.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // The condition is checked once more, so one met during the last round still passes.
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    static void setStatic(Class<?> type, String name, Object value) {
        set(type, null, name, value);
    }

    static void set(Class<?> type, Object target, String name, Object value) {
        try {
            // getDeclaredField finds fields of that exact class only, not inherited ones.
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become test failures without checked exceptions at the call
            // sites.
            throw new AssertionError(e);
        }
    }
}
