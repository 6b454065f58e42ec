/*
 * Checks that DeviceParamsBuilder returns an empty string until is_user_agree is true in
 * MmkvStore, and then builds a query string whose timestamp follows the server clock offset set
 * through ConfigManager, carries the fixed product and version fields, and ends with the black box
 * stored by TongDunManager. It also checks that signNativeParams leaves those parameters as they
 * are and only appends a sign parameter. The static ConfigManager.TIME_DEVIATION is put back to 0
 * after each test, so the two-hour offset cannot carry into other tests.
 */
package com.peltenia.video.commonfunction.antifraud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.peltenia.video.app.util.MmkvStore;
import com.peltenia.video.support.ConfigManager;
import com.peltenia.video.thirdparty.tongdun.TongDunManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DeviceParamsBuilderTest {

    @After
    public void tearDown() {
        ConfigManager.TIME_DEVIATION = 0;
    }

    @Test
    public void deviceParamsOnlyAfterConsentOnServerTimeWithTheTongDunBox() {
        Application app = RuntimeEnvironment.getApplication();
        MmkvStore.INSTANCE.putBool("is_user_agree", false);
        assertEquals("", DeviceParamsBuilder.buildDeviceInfo(app).toString());

        MmkvStore.INSTANCE.putBool("is_user_agree", true);
        TongDunManager.init(app);
        // Drains the main looper so any work TongDunManager.init queued there has run before the
        // stored device id is read.
        ShadowLooper.idleMainLooper();
        String box = MmkvStore.INSTANCE.getString("tong_dun_device_id");
        assertFalse(box == null || box.isEmpty());
        // the server clock is two hours ahead
        ConfigManager.setTimeDeviation(System.currentTimeMillis() + 7_200_000L);

        String params = DeviceParamsBuilder.buildDeviceInfoForVersion(app, 2).toString();
        // The timestamp is the first parameter, read as the text between "timestamp=" and the
        // first '&'. It is in seconds: expected is now plus 7,200,000 ms, divided by 1000, with up
        // to 5 s of slack.
        long sent = Long.parseLong(params.substring("timestamp=".length(), params.indexOf('&')));
        assertTrue(Math.abs(sent - (System.currentTimeMillis() + 7_200_000L) / 1000) < 5);
        assertTrue(params.contains("&productType=1004&"));
        assertTrue(params.contains("&apiVersion=2"));
        assertTrue(params.endsWith("&blackBox=" + box));

        String signed = DeviceParamsBuilder.signNativeParams(new StringBuilder(params), 2);
        assertTrue(signed.startsWith(params + "&sign="));
    }
}
