/*
 * Exercises the shared RiskConfigUtils instance in three ways. Punishment types start activities
 * or switch off ad requests. Server punishment records are run and stored under
 * riskPunishRecordBeans. The risk config is fetched from LocalBackend, cached under
 * sm_config_local and read back by loadLocalData. Because every test uses the same instance, setUp
 * writes its private state fields back through reflection and clears both stored keys. tearDown
 * turns the static AdFactory.sDisableAdRequest switch off again so it cannot leak into other
 * tests.
 */
package com.peltenia.video.commonfunction.antifraud;

import static com.peltenia.video.commonfunction.antifraud.AntiFraudTestSupport.set;
import static com.peltenia.video.commonfunction.antifraud.AntiFraudTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.peltenia.video.app.util.MmkvStore;
import com.peltenia.video.data.model.bean.RiskPunishRecordBean;
import com.peltenia.video.ui.activity.TipExitAppActivity;
import com.peltenia.video.ui.activity.TipWarringActivity;
import com.vallaria.ad.confusion.AdFactory;
import com.vallaria.yoyoplat.util.GsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import backend.LocalBackend;

@RunWith(RobolectricTestRunner.class)
public class RiskConfigUtilsTest {
    /**
     * One instance serves every test, so each field a test changes must be reset in setUp.
     */
    private final RiskConfigUtils utils = RiskConfigUtils.getInstance();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        set(RiskConfigUtils.class, utils, "riskConfig", null);
        set(RiskConfigUtils.class, utils, "loadingLocal", false);
        set(RiskConfigUtils.class, utils, "finished", true);
        set(RiskConfigUtils.class, utils, "requestSucceeded", false);
        set(RiskConfigUtils.class, utils, "lastRequestTime", 0L);
        MmkvStore.INSTANCE.removeKey("sm_config_local", true);
        MmkvStore.INSTANCE.removeKey("riskPunishRecordBeans", true);
    }

    @After
    public void tearDown() {
        AdFactory.sDisableAdRequest = false;
    }

    private Intent nextActivity() {
        // Robolectric returns and removes the oldest recorded activity start, so consecutive calls
        // read the starts in the order they happened.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void punishmentsWarnExitOrStopAds() {
        // Type 1 starts TipWarringActivity and type 2 starts TipExitAppActivity, and neither turns
        // ads off; type 7 starts nothing checked here but sets sDisableAdRequest.
        utils.excAntiFraud(1, "test");
        assertEquals(TipWarringActivity.class.getName(), nextActivity().getComponent().getClassName());
        utils.excAntiFraud(2, "test");
        assertEquals(TipExitAppActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertFalse(AdFactory.sDisableAdRequest);
        utils.excAntiFraud(7, "test");
        assertTrue(AdFactory.sDisableAdRequest);
    }

    @Test
    public void serverRecordsRunTheFirstOneInForceAndAreKept() {
        // Records are given out of sort order. Record 1 (sort 1) has a cutOffTime a minute ago, so
        // the first record still in force by sort is record 2 (type 2, exit). Record 3 (type 7)
        // also has no end, yet it comes first in the list and does not run, which shows the choice
        // follows sort and not list position.
        long past = System.currentTimeMillis() - 60_000;
        List<RiskPunishRecordBean> records = GsonUtils.fromJson("[{\"id\":3,\"type\":7,\"sort\":3,\"punishTime\":-1},"
                        + "{\"id\":1,\"type\":1,\"sort\":1,\"punishTime\":1,\"cutOffTime\":" + past + "},"
                        + "{\"id\":2,\"type\":2,\"sort\":2,\"punishTime\":-1}]",
                new TypeToken<List<RiskPunishRecordBean>>() {
                }.getType());

        utils.excAntiFraudIfNeed(records, true);

        assertEquals(TipExitAppActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertFalse("only the first record in force runs", AdFactory.sDisableAdRequest);
        // kept as the same list type the start-up replay reads
        List<RiskPunishRecordBean> kept = GsonUtils.fromJson(MmkvStore.INSTANCE.getString("riskPunishRecordBeans"),
                new TypeToken<List<RiskPunishRecordBean>>() {
                }.getType());
        // All three records are stored, the expired one included, and in sort order: index 1 holds
        // type 2, where the input list had type 1.
        assertEquals(3, kept.size());
        assertEquals(2, kept.get(1).getType());
    }

    @Test
    public void configIsFetchedCachedAndRestored() throws Exception {
        LocalBackend.startAndPoint();
        MmkvStore.INSTANCE.putBool("wx_login_status", true);
        AtomicInteger ok = new AtomicInteger();
        AtomicInteger failed = new AtomicInteger();
        // The counters record each outcome separately, so the test can prove that exactly one
        // callback fired.
        RiskConfigUtils.RiskConfigCallback callback = new RiskConfigUtils.RiskConfigCallback() {
            @Override
            public void onSuccess() {
                ok.incrementAndGet();
            }

            @Override
            public void onFailed() {
                failed.incrementAndGet();
            }
        };

        utils.getConfig(app, callback);
        waitFor("risk config", () -> ok.get() + failed.get() > 0);
        assertEquals(1, ok.get());

        set(RiskConfigUtils.class, utils, "riskConfig", null);
        set(RiskConfigUtils.class, utils, "loadingLocal", false);
        utils.loadLocalData(app);
        // The rule id 101, strategy 1 and interval 60 are the values LocalBackend served and the
        // fetch cached.
        assertEquals(101, utils.getRiskAdClickConfigs().get(0).getRuleId());
        assertEquals(1, utils.getExecutionStrategy());
        assertEquals(60, utils.getRequestInterval());

        // an unreachable server: the retry runs and the caller hears one failure
        System.setProperty("backend.url", "http://127.0.0.1:9");
        set(RiskConfigUtils.class, utils, "lastRequestTime", 0L);
        utils.getConfigRemoteIfNeed(app, false, callback);
        waitFor("failure", () -> failed.get() > 0);
        // After the first failure, the sleep and looper drain give any late second callback time
        // to arrive, so a count of 1 proves the retry did not report again.
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(1, failed.get());
        // Called again so later requests go back to the local server after backend.url was changed
        // above.
        LocalBackend.startAndPoint();
    }
}
