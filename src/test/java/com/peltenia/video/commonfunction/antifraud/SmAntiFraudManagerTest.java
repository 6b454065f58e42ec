package com.peltenia.video.commonfunction.antifraud;

import static com.peltenia.video.commonfunction.antifraud.AntiFraudTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.TextUtils;

import com.peltenia.video.app.util.MmkvStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.LocalBackend;

@RunWith(RobolectricTestRunner.class)
public class SmAntiFraudManagerTest {

    @Test
    public void sdkStartsAfterConsentAndTheActivationEventKeepsTheServersAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalBackend.startAndPoint();
        for (String key : new String[]{"smDeviceId", "lastEventSmTime", "lastInitSmTime"}) {
            MmkvStore.INSTANCE.removeKey(key, true);
        }

        MmkvStore.INSTANCE.putBool("is_user_agree", false);
        SmAntiFraudManager.initIfAllowed(app);
        assertFalse(SmAntiFraudManager.isInitialized());

        MmkvStore.INSTANCE.putBool("is_user_agree", true);
        SmAntiFraudManager.initIfAllowed(app);
        assertTrue(SmAntiFraudManager.isInitialized());
        waitFor("activation answer", () -> !TextUtils.isEmpty(MmkvStore.INSTANCE.getString("smDeviceId")));

        assertTrue(SmAntiFraudManager.getAntiFraudDeviceId().startsWith("B"));
        assertTrue(MmkvStore.INSTANCE.getLong("lastEventSmTime", 0) > 0);
        assertTrue(MmkvStore.INSTANCE.getLong("lastInitSmTime", 0) > 0);
        assertEquals(MmkvStore.INSTANCE.getString("smDeviceId"), SmAntiFraudManager.getRealDeviceId());
    }
}
