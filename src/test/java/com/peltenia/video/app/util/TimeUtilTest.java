/*
 * Plain JUnit test, without Robolectric, that calls TimeUtil.isRepeatCall from two different lines
 * to show that each line keeps its own last-call time.
 */
package com.peltenia.video.app.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class TimeUtilTest {

    private static void nextMillisecond() {
        long now = System.currentTimeMillis();
        // Spins until the millisecond changes, so the next call comes at least 1 ms after the
        // previous one.
        while (System.currentTimeMillis() == now) {
            Thread.onSpinWait();
        }
    }

    /** Each call site is throttled on its own: a call from the same site 1..interval-1 ms later is a repeat. */
    @Test
    public void repeatCallIsPerCallSiteWithinTheInterval() {
        boolean[] sameSite = new boolean[2];
        for (int i = 0; i < 2; i++) {
            nextMillisecond();
            // The same source line both rounds: false first, then about 1 ms later, well under
            // 100, true.
            sameSite[i] = TimeUtil.isRepeatCall(100);
        }
        nextMillisecond();
        // A different line of code, so no earlier call time applies to it and the answer is false.
        boolean otherSite = TimeUtil.isRepeatCall(100);
        assertArrayEquals(new boolean[]{false, true, false}, new boolean[]{sameSite[0], sameSite[1], otherSite});
    }
}
