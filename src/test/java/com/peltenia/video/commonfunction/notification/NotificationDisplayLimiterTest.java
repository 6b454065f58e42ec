/*
 * Checks NotificationDisplayLimiter's per-key count: a limit within a cycle of hours, where a last
 * argument of 1 counts the call and 0 only checks. It also checks that a record older than its
 * cycle lets the key through again. The record is stored as JSON per key under local_tips_data in
 * the tipsConfig store, and this test writes it there directly.
 */
package com.peltenia.video.commonfunction.notification;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NotificationDisplayLimiterTest {

    @Test
    public void countsUpToTheLimitAndStartsAgainAfterTheCycle() {
        String key = NotificationDisplayLimiter.buildNotificationKey("3", "clearmaster://x/tab", "3112");
        // With limit 2, the first counted call leaves 1 and the second leaves 2, and both pass. A
        // third counted call fails, and so does a plain check. A limit of 0 always passes.
        assertTrue(NotificationDisplayLimiter.isWithinDisplayLimit(2, 1, key, 1));
        assertTrue("the second count reaches the limit", NotificationDisplayLimiter.isWithinDisplayLimit(2, 1, key, 1));
        assertFalse(NotificationDisplayLimiter.isWithinDisplayLimit(2, 1, key, 1));
        assertFalse(NotificationDisplayLimiter.isWithinDisplayLimit(2, 1, key, 0));
        assertTrue("no limit", NotificationDisplayLimiter.isWithinDisplayLimit(0, 1, key, 1));

        // the limit was reached two hours ago; the cycle is one hour
        long twoHoursAgo = System.currentTimeMillis() / 1000 - 7200;
        // The record is written directly, with clickTimes 2 and lastClickTime in seconds (now /
        // 1000 − 7200). With a 1 h cycle it has expired, so the plain check passes even though the
        // count sits at the limit.
        String record = "{\"clickTimes\":2,\"lastClickTime\":" + twoHoursAgo + "}";
        BlacklistChecker.putValue(RuntimeEnvironment.getApplication(), "local_tips_data",
                JSON.toJSONString(Collections.singletonMap(key, record)), "tipsConfig");
        assertTrue(NotificationDisplayLimiter.isWithinDisplayLimit(2, 1, key, 0));
        // "other" has no record. With limit 1 the counted call passes, and with cycle 0 the plain
        // check after it fails for good.
        assertTrue("a limit of one allows one", NotificationDisplayLimiter.isWithinDisplayLimit(1, 0, "other", 1));
        assertFalse("a cycle of 0 never starts again", NotificationDisplayLimiter.isWithinDisplayLimit(1, 0, "other", 0));
    }
}
