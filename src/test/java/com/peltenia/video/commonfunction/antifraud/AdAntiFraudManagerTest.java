/*
 * Robolectric tests of AdAntiFraudManager's click rule, driven by a single rule injected into
 * RiskConfigUtils. setUp empties the in-memory show counts and the stored per-source counters,
 * then sets the rule. Two clicks on a reward video from the matching source stop ad requests
 * through the static AdFactory.sDisableAdRequest flag, but only while that source has at most
 * three shows. The tests report shows and clicks through the manager and then read the flag.
 */
package com.peltenia.video.commonfunction.antifraud;

import static com.peltenia.video.commonfunction.antifraud.AntiFraudTestSupport.set;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peltenia.video.app.util.MmkvStore;
import com.peltenia.video.commonfunction.antifraud.bean.RiskConfigBean;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.confusion.AdFactory;
import com.vallaria.yoyoplat.util.GsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import backend.LocalBackend;

@RunWith(RobolectricTestRunner.class)
public class AdAntiFraudManagerTest {
    /**
     * A singleton shared by all tests, which is why setUp resets its state by reflection.
     */
    private final AdAntiFraudManager manager = AdAntiFraudManager.getInstance();

    @Before
    public void setUp() {
        LocalBackend.startAndPoint();
        set(AdAntiFraudManager.class, manager, "showCounts", new HashMap<>());
        // Stored show counters per ad type and source; removing them keeps earlier runs from
        // adding to the counts.
        MmkvStore.INSTANCE.removeKey("showTimes_6_TENCENT", true);
        MmkvStore.INSTANCE.removeKey("showTimes_6_KS", true);
        // reward videos (6) of source 2 (TENCENT): the second click punishes with 7 while shows stay at most 3
        set(RiskConfigUtils.class, RiskConfigUtils.getInstance(), "riskConfig", GsonUtils.fromJson(
                "{\"riskAdClickConfig\":[{\"ruleId\":9,\"ruleName\":\"重复点击\",\"adTypes\":[6],\"adSources\":[2],"
                        + "\"maxClickTimes\":2,\"maxShowTimes\":3,\"riskStrategy\":7}]}", RiskConfigBean.class));
    }

    @After
    public void tearDown() {
        // The flag is static, so it is reset to keep a triggered rule from carrying into other
        // tests.
        AdFactory.sDisableAdRequest = false;
    }

    private static SdkInfo ad(String source) {
        SdkInfo info = new SdkInfo();
        // Ad type and source are the two fields the injected rule matches on.
        info.setAdType(SdkInfo.AD_TYPE_REWARD_VIDEO);
        info.setSource(source);
        return info;
    }

    @Test
    public void repeatedClicksOnAdsOfTheRuleStopAds() {
        SdkInfo tencent = ad("TENCENT");
        manager.onAdShow(6, tencent);
        tencent.adClick();
        manager.onAdClick(6, tencent);
        // One click is below the rule's two, so requests stay on.
        assertFalse(AdFactory.sDisableAdRequest);

        tencent.adClick();
        manager.onAdClick(6, tencent);
        // adClick raises the ad's own click count before each report; at two clicks the rule
        // fires.
        assertTrue(AdFactory.sDisableAdRequest);
    }

    @Test
    public void showsAreCountedPerSource() {
        // many shows from another source do not lift the tencent ads over the show limit
        for (int i = 0; i < 5; i++) {
            manager.onAdShow(6, ad("KS"));
        }
        SdkInfo tencent = ad("TENCENT");
        tencent.adClick();
        tencent.adClick();
        manager.onAdClick(6, tencent);
        assertTrue(AdFactory.sDisableAdRequest);

        AdFactory.sDisableAdRequest = false;
        for (int i = 0; i < 4; i++) {
            manager.onAdShow(6, ad("TENCENT"));
        }
        // Same ad with four shows from its source, one over the limit of three, so its two clicks
        // no longer trigger the rule.
        manager.onAdClick(6, tencent);
        assertFalse("shows over the limit: the rule no longer applies", AdFactory.sDisableAdRequest);
    }
}
