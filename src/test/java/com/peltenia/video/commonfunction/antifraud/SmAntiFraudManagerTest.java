/*
 * Checks that SmAntiFraudManager starts only once is_user_agree is true. After it starts, the
 * activation answer from LocalBackend must leave a device id and both the event and init times in
 * MmkvStore. A second test checks that the login event's debug log shows the password hash masked
 * and never in clear. Both tests point requests at LocalBackend before anything is sent.
 */
package com.peltenia.video.commonfunction.antifraud;

import static com.peltenia.video.commonfunction.antifraud.AntiFraudTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.peltenia.video.app.util.MmkvStore;
import com.vallaria.ad.utils.MD5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

import backend.LocalBackend;

@RunWith(RobolectricTestRunner.class)
public class SmAntiFraudManagerTest {

    @Test
    public void sdkStartsAfterConsentAndTheActivationEventKeepsTheServersAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalBackend.startAndPoint();
        // The three keys are removed so the checks below can only pass on values written during
        // this test.
        for (String key : new String[]{"smDeviceId", "lastEventSmTime", "lastInitSmTime"}) {
            MmkvStore.INSTANCE.removeKey(key, true);
        }

        MmkvStore.INSTANCE.putBool("is_user_agree", false);
        SmAntiFraudManager.initIfAllowed(app);
        assertFalse(SmAntiFraudManager.isInitialized());

        MmkvStore.INSTANCE.putBool("is_user_agree", true);
        SmAntiFraudManager.initIfAllowed(app);
        assertTrue(SmAntiFraudManager.isInitialized());
        // isInitialized is true before the server answers; the wait ends once the answer has
        // stored a non-empty smDeviceId.
        waitFor("activation answer", () -> !TextUtils.isEmpty(MmkvStore.INSTANCE.getString("smDeviceId")));

        assertTrue(SmAntiFraudManager.getAntiFraudDeviceId().startsWith("B"));
        assertTrue(MmkvStore.INSTANCE.getLong("lastEventSmTime", 0) > 0);
        assertTrue(MmkvStore.INSTANCE.getLong("lastInitSmTime", 0) > 0);
        // getRealDeviceId returns the stored smDeviceId unchanged.
        assertEquals(MmkvStore.INSTANCE.getString("smDeviceId"), SmAntiFraudManager.getRealDeviceId());
    }

    @Test
    public void loginEventLogsNoPasswordHash() {
        LocalBackend.startAndPoint();
        MmkvStore.INSTANCE.putBool("is_user_agree", true);
        // the app's debug log switch (debug.uu.log.enabled) is on
        LogUtils.getConfig().setLogSwitch(true);
        // Clearing ShadowLog leaves only the lines logged by this login call to search.
        ShadowLog.clear();
        SmAntiFraudManager.sendEventLogin(RuntimeEnvironment.getApplication(), true, "login", "phone", "secret", "u1", "B1", false);
        // Logging is switched off again so later tests do not write debug lines.
        LogUtils.getConfig().setLogSwitch(false);

        // The lower-case MD5 of "secret" must appear nowhere in the joined log messages, while the
        // masked form must appear.
        String hash = MD5Util.getMD5LowerCase("secret");
        String logs = ShadowLog.getLogs().stream().map(l -> l.msg).collect(Collectors.joining());
        assertTrue(logs.contains("hashPassword=******"));
        assertFalse(logs.contains(hash));
    }
}
