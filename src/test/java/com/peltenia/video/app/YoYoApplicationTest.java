/*
 * Robolectric tests of YoYoApplication covering two things: the OAID read back from MmkvStore when
 * none is held in memory, and the hot-start splash started when an activity returns from the
 * background. The second test first clears the ad_config show counters and the skip-splash time so
 * earlier runs cannot hold the splash back. splashAfterRestart then sends one activity to the
 * background and back and captures what was started.
 */
package com.peltenia.video.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.peltenia.video.account.LoginStatus;
import com.peltenia.video.app.util.MmkvStore;
import com.peltenia.video.support.ConfigManager;
import com.peltenia.video.ui.activity.SplashActivity;
import com.tencent.mmkv.MMKV;
import com.vallaria.common.interfaces.WakeSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class YoYoApplicationTest {

    /**
     * Bare subclasses that differ only in implementing WakeSplashActivity, so the splash decision
     * is compared on that alone.
     */
    public static class WakeActivity extends Activity implements WakeSplashActivity {
    }

    public static class PlainActivity extends Activity {
    }

    @Test
    public void oaidIsReadBackFromStore() {
        YoYoApplication app = (YoYoApplication) RuntimeEnvironment.getApplication();
        MmkvStore.INSTANCE.putString("_OAID_", "oaid-1");
        // Blanking the in-memory value leaves the stored one as the only source getOAID can
        // return.
        app.setMOaid("");
        assertEquals("oaid-1", app.getOAID());
    }

    /** Back from the background: the hot-start splash (ad place 3) comes only over a WakeSplashActivity. */
    @Test
    public void returningToForegroundShowsSplashOnlyOverWakeSplashActivity() throws Exception {
        YoYoApplication app = (YoYoApplication) RuntimeEnvironment.getApplication();
        // Each removal is committed, so the counters are gone before the splash decision reads
        // them.
        MMKV.mmkvWithID("ad_config").remove("today_first_ad_show_time_1").commit();
        MMKV.mmkvWithID("ad_config").remove("today_ad_show_times_1").commit();
        MMKV.mmkvWithID("ad_config").remove("last_ad_request_time_1").commit();
        LoginStatus.INSTANCE.setSkipSplashTime(0);
        ConfigManager.getInstance().loadLocalData(app);

        // getIntExtra gives 0 only when the extra is absent, so 3 proves the splash intent carried
        // the ad place.
        assertEquals(3, splashAfterRestart(WakeActivity.class).getIntExtra(SplashActivity.KEY_AD_SCENES, 0));
        assertNull(splashAfterRestart(PlainActivity.class));
    }

    private static Intent splashAfterRestart(Class<? extends Activity> cls) throws InterruptedException {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls).setup();
        // getNextStartedActivity removes what it returns, so the empty loop drains the queue that
        // setup left.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the first start counts as coming to the foreground too
        }
        controller.pause().stop();
        // More than a second of real time away from the foreground before the restart.
        Thread.sleep(1100);
        controller.restart().start().resume();
        // null when nothing was started on the way back.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Destroyed so the next call starts with no activity from this one still running.
        controller.pause().stop().destroy();
        return next;
    }
}
