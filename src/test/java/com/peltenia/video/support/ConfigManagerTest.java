/*
 * Checks how ConfigManager gates ads by place: the daily show cap and the request interval, both
 * kept in the ad_config MMKV store under keys that end in the config id. It also covers repeated
 * remote config fetches and the installed-package filter. setUp removes the stored config and the
 * three counters for id 1, the id of the config at place 3, because the store keeps its values
 * across tests in the same JVM.
 */
package com.peltenia.video.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.TextUtils;

import com.peltenia.video.app.util.MmkvStore;
import com.peltenia.video.data.model.bean.AdConfigBean;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MmkvStore.INSTANCE.removeKey("config_local", true);
        MMKV adConfig = MMKV.mmkvWithID("ad_config");
        // commit() applies each removal before the test reads the counters.
        adConfig.remove("today_first_ad_show_time_1").commit();
        adConfig.remove("today_ad_show_times_1").commit();
        adConfig.remove("last_ad_request_time_1").commit();
    }

    @Test
    public void hotSplashAdStopsAtItsDailyCap() {
        // A fresh instance rather than getInstance(), so singleton state left by other tests
        // cannot change the counts.
        ConfigManager config = new ConfigManager();
        config.loadLocalData(app);
        AdConfigBean bean = config.getAdConfigBean(3);
        assertNotNull(bean);
        assertEquals(1, bean.getId());
        // The first show opens the 24 h window and counts as one of oneDayDisplay 10.
        for (int i = 0; i < 10; i++) {
            // After the tenth record the count equals the cap, and getAdConfigBean(3) then yields
            // null instead of the bean.
            config.recordAdShown(bean);
        }
        assertNull(config.getAdConfigBean(3));
    }

    @Test
    public void requestIntervalBlocksTheSameAd() {
        ConfigManager config = new ConfigManager();
        config.loadLocalData(app);
        // A request time recorded just now means the interval has not passed, so the same place
        // gives null even though nothing was shown.
        config.recordAdRequestTime(config.getAdConfigBean(3));
        assertNull(config.getAdConfigBean(3));
    }

    @Test
    public void eachFinishedFetchLetsTheNextOneStart() throws Exception {
        backend.LocalBackend.startAndPoint();
        MmkvStore.INSTANCE.putBool("wx_login_status", true);
        ConfigManager config = new ConfigManager();
        for (int i = 0; i < 2; i++) {
            // config_local is cleared each round, so a value can only come from that round's
            // fetch; the second round passing shows a new fetch could start after the first
            // finished.
            MmkvStore.INSTANCE.removeKey("config_local", true);
            config.getConfigRemote(app, false);
            // Up to 500 waits of 20 ms plus a looper idle, about 10 s, ending as soon as
            // config_local is written.
            for (int wait = 0; wait < 500 && TextUtils.isEmpty(MmkvStore.INSTANCE.getString("config_local")); wait++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse("fetch " + i, TextUtils.isEmpty(MmkvStore.INSTANCE.getString("config_local")));
        }
    }

    @Test
    public void getInstalledPackagesKeepsOnlyInstalledOnes() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.black.app";
        shadowOf(app.getPackageManager()).installPackage(info);
        // Of the two names only the installed one comes back, as a single-element list.
        assertEquals(Collections.singletonList("com.black.app"),
                ConfigManager.getInstalledPackages(app, Arrays.asList("com.black.app", "com.not.installed")));
    }
}
