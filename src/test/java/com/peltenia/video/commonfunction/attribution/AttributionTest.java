/*
 * Drives AdAttributionManager, AdShowAttributionReporter and AttributionSourceFetcher against a
 * MockWebServer whose queued answers are consumed one per request, in order. The request count
 * therefore proves how many sends each call made. setUp records consent, clears the AdAttribution
 * SharedPreferences and the manager's static time caches by reflection, sets activeReported and
 * points backend.url at the server. tearDown undoes the flag, the clock offset, the server and the
 * property. Sends finish asynchronously, so waitFor drains the main looper in 50 ms steps for up
 * to 10 s and then asserts the condition.
 */
package com.peltenia.video.commonfunction.attribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.peltenia.video.app.util.MmkvStore;
import com.peltenia.video.support.ConfigManager;
import com.vallaria.ad.bean.SdkInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class AttributionTest {
    private Application app;
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MmkvStore.INSTANCE.putBool("is_user_agree", true);
        SPUtils.getInstance("AdAttribution").clear();
        // Both static caches are set back so no event time cached by an earlier test is used in
        // place of the stored one.
        setStatic("sEventActiveTime", null);
        setStatic("eventTimeMap", new HashMap<Integer, Long>());
        // the first commit's start-up switch never turns attribution on; these tests do
        AdAttributionManager.activeReported = true;
        server = new MockWebServer();
        server.start();
        System.setProperty("backend.url", "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void tearDown() throws Exception {
        AdAttributionManager.activeReported = false;
        ConfigManager.TIME_DEVIATION = 0;
        server.shutdown();
        System.clearProperty("backend.url");
    }

    private static void setStatic(String name, Object value) throws ReflectiveOperationException {
        Field f = AdAttributionManager.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    private static MockResponse json(String body) {
        return new MockResponse().setBody(body).setHeader("Content-Type", "application/json");
    }

    @Test
    public void activationIsSentOnceWithOneClockRetryAndStartsTheRetentionWindows() throws Exception {
        // The first answer carries a server time one hour ahead. The manager takes on the offset
        // (TIME_DEVIATION > 0) and sends once more, and the second answer completes activation by
        // storing eventTime_1001.
        long serverTime = System.currentTimeMillis() + 3_600_000L;
        server.enqueue(json("{\"code\":\"1206\",\"data\":{\"serverTime\":" + serverTime + "}}"));
        server.enqueue(json("{\"code\":\"1000\",\"data\":{\"activated\":true,\"serverTime\":" + serverTime + "}}"));

        AdAttributionManager.reportActive(app, 100104);
        waitFor("activation", () -> SPUtils.getInstance("AdAttribution").getLong("eventTime_1001", 0L) > 0);
        assertEquals(2, server.getRequestCount());
        // takeRequest returns the earliest recorded request, here the first activation send.
        assertTrue(server.takeRequest().getPath().endsWith("report/event"));
        assertTrue(ConfigManager.TIME_DEVIATION > 0);

        // sent already: only the retention checks run, and on the same day they send nothing
        AdAttributionManager.reportActive(app, 100104);
        Thread.sleep(200);
        // No answer is queued and the count stays at 2, so the repeat call sent nothing.
        assertEquals(2, server.getRequestCount());

        // 24-48 h after the app start event: the 24 h retention goes out once
        SPUtils.getInstance("AdAttribution").put("eventTime_100104", System.currentTimeMillis() - 25 * 3_600_000L);
        setStatic("eventTimeMap", new HashMap<Integer, Long>());
        server.enqueue(json("{\"code\":\"1000\",\"data\":{}}"));
        AdAttributionManager.reportSecondDayActive(app, 100204);
        waitFor("retention", () -> server.getRequestCount() == 3);
        // more than 48 h: marked without sending
        SPUtils.getInstance("AdAttribution").put("eventTime_1001", System.currentTimeMillis() - 50 * 3_600_000L);
        // Clearing sEventActiveTime makes the check use the eventTime_1001 just stored 50 h back.
        // The count staying at 3 while eventTime_100206 is written shows the event was marked
        // without a send.
        setStatic("sEventActiveTime", null);
        AdAttributionManager.reportSecondDayActive(app, 100206);
        Thread.sleep(200);
        assertEquals(3, server.getRequestCount());
        assertTrue(SPUtils.getInstance("AdAttribution").getLong("eventTime_100206", 0L) > 0);
    }

    @Test
    public void aFailedActivationMayBeSentAgain() throws Exception {
        // A 500 answer leaves eventTime_100105 written as 0. The read defaults to -1, so the wait
        // cannot pass while the key is absent.
        server.enqueue(new MockResponse().setResponseCode(500));
        AdAttributionManager.reportActive(app, 100105);
        waitFor("failure", () -> server.getRequestCount() == 1
                && SPUtils.getInstance("AdAttribution").getLong("eventTime_100105", -1L) == 0L);
        // One more looper drain lets the failure handling finish before the second call.
        shadowOf(Looper.getMainLooper()).idle();

        server.enqueue(json("{\"code\":\"1000\",\"data\":{\"activated\":false}}"));
        AdAttributionManager.reportActive(app, 100105);
        // A second request reaching the server shows the failed send did not mark the event as
        // sent.
        waitFor("second send", () -> server.getRequestCount() == 2);
    }

    @Test
    public void adShowRetriesOnceOnTheClockAndRefreshesConfigOn1210() throws Exception {
        SdkInfo info = new SdkInfo();
        info.setSource("TENCENT");
        info.setAdType(SdkInfo.AD_TYPE_REWARD_VIDEO);
        long serverTime = System.currentTimeMillis() + 3_600_000L;
        // Two clock answers are queued. The first causes one retry; the second must not cause
        // another, which the sleep, looper drain and unchanged count of 2 prove.
        server.enqueue(json("{\"code\":\"1206\",\"data\":{\"serverTime\":" + serverTime + "}}"));
        server.enqueue(json("{\"code\":\"1206\",\"data\":{\"serverTime\":" + serverTime + "}}"));
        AdShowAttributionReporter.reportAdShow(app, info, true, 2);
        waitFor("retry", () -> server.getRequestCount() == 2);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("only one retry", 2, server.getRequestCount());
        // The body is form encoded, so adType=reward_video arrives as adType%3Dreward_video; the
        // first request already carries it.
        String body = server.takeRequest().getBody().readUtf8();
        assertTrue(body, body.contains("adType%3Dreward_video"));

        // A 1210 answer is followed by one more request, the config refresh, which the empty JSON
        // answers; the wait needs both for a count of 4.
        server.enqueue(json("{\"code\":\"1210\",\"data\":{}}"));
        server.enqueue(json("{}"));
        AdShowAttributionReporter.reportAdShow(app, info, true, 2);
        waitFor("config refresh", () -> server.getRequestCount() == 4);
    }

    @Test
    public void attributionSourceIsStoredAfterOneClockRetry() throws Exception {
        long serverTime = System.currentTimeMillis() + 3_600_000L;
        server.enqueue(json("{\"code\":\"1206\",\"data\":{\"serverTime\":" + serverTime + "}}"));
        server.enqueue(json("{\"code\":\"1000\",\"data\":{\"attributeSource\":3,\"attributeAreaType\":2,\"serverTime\":" + serverTime + "}}"));

        // The two spare empty answers serve any request made after the first two, so none of them
        // is left waiting.
        server.enqueue(json("{}"));
        server.enqueue(json("{}"));
        AttributionSourceFetcher.fetchUserAttributeSource(app, true);
        // The source from the second answer (3) goes to ConfigManager, and its area type (2) is
        // stored in MmkvStore under attributeAreaType.
        waitFor("source", () -> ConfigManager.getInstance().getAttributeSource() == 3);
        assertEquals(2, MmkvStore.INSTANCE.getIntWithDefault("attributeAreaType", 0));
    }
}
