/*
 * Robolectric tests of BlackListUtils.checkIsBlackDevice against a MockWebServer reached through
 * the backend.url property. setUp marks user consent, resets the class's static caches, request
 * times and uploaded types by reflection, and leaves a ready SIM, so each test starts from a
 * device with no verdict. A check answers through a callback, which check waits for while running
 * the main looper. The tests then read the recorded requests and BlacklistChecker's stored state
 * to see which steps ran and what was uploaded.
 */
package com.peltenia.video.commonfunction.antifraud;

import static com.peltenia.video.commonfunction.antifraud.AntiFraudTestSupport.setStatic;
import static com.peltenia.video.commonfunction.antifraud.AntiFraudTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.peltenia.video.app.util.MmkvStore;
import com.peltenia.video.commonfunction.notification.BlacklistChecker;
import com.peltenia.video.support.ConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class BlackListUtilsTest {
    private static final String BLACK_APP = "com.example.autoclicker";
    private Application app;
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MmkvStore.INSTANCE.putBool("is_user_agree", true);
        // The cached verdict and app list are cleared, so nothing from an earlier test answers for
        // this one.
        for (String name : new String[]{"blackAppList", "isBlackDevice"}) {
            setStatic(BlackListUtils.class, name, null);
        }
        setStatic(BlackListUtils.class, "lastRequestTime", 0L);
        setStatic(BlackListUtils.class, "lastCheckTime", 0L);
        setStatic(BlackListUtils.class, "blackDeviceRemoved", false);
        setStatic(BlackListUtils.class, "uploadedTypes", new HashSet<Integer>());
        // Ready by default; the first test switches it to absent for the no-SIM case.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
        server = new MockWebServer();
        server.start();
        // The backend.url property sends the checks' requests to this server.
        System.setProperty("backend.url", "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        System.clearProperty("backend.url");
        // The clock retry changes TIME_DEVIATION, so it is put back for later tests.
        ConfigManager.TIME_DEVIATION = 0;
    }

    private boolean check(boolean appOpen, boolean adbOpen, boolean adbUsbOpen, boolean card) throws InterruptedException {
        AtomicReference<Boolean> result = new AtomicReference<>();
        // The callback may set the result from another thread, hence the AtomicReference.
        BlackListUtils.checkIsBlackDevice(app, result::set, appOpen, adbOpen, adbUsbOpen, card);
        // Fails the test after 10 s if no answer comes.
        waitFor("black device answer", () -> result.get() != null);
        return result.get();
    }

    private static MockResponse json(String body) {
        return new MockResponse().setBody(body).setHeader("Content-Type", "application/json");
    }

    @Test
    public void checksRunInOrderNoSimThenAdbThenTheRecordedAdbState() throws Exception {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        // No SIM with the card check on marks the device at once, before any request is made.
        assertTrue(check(false, false, false, true));
        assertEquals(0, server.getRequestCount());

        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        // A ready SIM with every other check off: not black.
        assertFalse(check(false, false, false, true));

        server.enqueue(json("{\"resp_status\":\"1000\"}"));
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ADB_ENABLED, 1);
        // Set in both the Secure and Global tables so the check sees adb on in either one.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        assertTrue(check(false, true, false, false));
        // The upload follows the answer, so it is waited for separately.
        waitFor("type 9 upload", () -> server.getRequestCount() > 0);
        assertTrue(server.takeRequest().getPath().endsWith("uploadBlackDevice"));

        // adb off again: the recorded state still marks the device
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ADB_ENABLED, 0);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
        assertTrue(BlacklistChecker.isBlacklisted(app));
        assertTrue(check(false, true, false, false));
    }

    @Test
    public void appListFromTheServerWithItsResultCodes() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = BLACK_APP;
        shadowOf(app.getPackageManager()).installPackage(installed);
        // One hour ahead of the local clock.
        long serverTime = System.currentTimeMillis() + 3_600_000L;
        // 1206: wrong clock, one retry with the server time; then the list, then the upload of type 8
        server.enqueue(json("{\"status\":\"1206\",\"data\":{\"serverTime\":" + serverTime + "}}"));
        server.enqueue(json("{\"status\":\"1000\",\"data\":{\"blackAppList\":[\"" + BLACK_APP + "\"]}}"));
        server.enqueue(json("{\"resp_status\":\"1000\"}"));

        // The installed package is on the returned list, so the answer is true.
        assertTrue(check(true, false, false, false));
        waitFor("upload", () -> server.getRequestCount() == 3);
        assertTrue(server.takeRequest().getPath().endsWith("queryBlackList"));
        assertTrue(server.takeRequest().getPath().endsWith("queryBlackList"));
        assertTrue(server.takeRequest().getPath().endsWith("uploadBlackDevice"));
        assertTrue(BlacklistChecker.getBlacklistTime(app) > 0);
        // TIME_DEVIATION ends up near 3,600,000 ms, within 5 s of the hour the server was ahead.
        assertTrue("the retry runs on the server's clock", Math.abs(ConfigManager.TIME_DEVIATION - 3_600_000L) < 5_000);
    }

    @Test
    public void code2001StopsAndTheNextCheckFindsTheDeviceWithoutAsking() throws Exception {
        server.enqueue(json("{\"status\":\"2001\"}"));
        // The first check answers false but still records a black-list time.
        assertFalse(check(true, false, false, false));
        assertTrue(BlacklistChecker.getBlacklistTime(app) > 0);

        // The next check answers true from that record alone, and the request count stays at 1.
        assertTrue(check(true, false, false, false));
        assertEquals(1, server.getRequestCount());
    }
}
