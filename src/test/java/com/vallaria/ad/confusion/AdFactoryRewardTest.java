/*
 * Robolectric tests for AdFactory reward video requests, served by the VIVO source that the ad
 * database lists for position 1002. A request reports start, then either hands a YoYoAd to the
 * listener's adSuccess or passes the SDK error string to adFail. Showing the loaded ad must run
 * the listener callbacks and the per-ad callbacks in a fixed interleaved order, and must also
 * notify the static AdFactoryCallBack. A position with no configured source fails at once, with no
 * start event. All callbacks append to one events list in arrival order, so each test compares
 * whole sequences.
 */
package com.vallaria.ad.confusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.vallaria.ad.bean.AdSourceConfigListBean;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.IAdRewardVideoListener;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.main.YoYoAdManager;
import com.vivo.mobilead.StandIn;
import com.vivo.mobilead.unified.c.b;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdFactoryRewardTest {
    /**
     * Both the factory listener and the per-ad callback append here, which lets the tests check
     * their relative order.
     */
    private final List<String> events = new ArrayList<>();
    private YoYoAd loaded;
    private Activity activity;

    private final IAdRewardVideoListener listener = new IAdRewardVideoListener() {
        @Override
        public void adClick(SdkInfo sdkInfo, int requestCode) {
            events.add("listener:click");
        }

        @Override
        public void adClose(SdkInfo sdkInfo, int requestCode) {
            events.add("listener:close");
        }

        @Override
        public void adShow(SdkInfo sdkInfo, int requestCode) {
            events.add("listener:show");
        }

        // adSkip records nothing, so a skip would not appear in any asserted sequence.
        @Override
        public void adSkip(SdkInfo sdkInfo, int requestCode) {
        }

        @Override
        public void adRewardVerify(SdkInfo sdkInfo, int requestCode, List<?> rewardList) {
            events.add("listener:reward");
        }

        @Override
        public void adSuccess(SdkInfo sdkInfo, int requestCode, YoYoAd ad) {
            loaded = ad;
        }

        @Override
        public void adFail(SdkInfo sdkInfo, int requestCode, String error) {
            events.add("listener:fail:" + error);
        }

        @Override
        public void startRequestAd(int position, SdkInfo sdkInfo, int requestTimes) {
            events.add("listener:start");
        }
    };

    @Before
    public void setUp() {
        YoYoAdManager.init((Application) RuntimeEnvironment.getApplication(), "app-1", false, null, "");
        // Position 1002 is mapped to VIVO with slot vivo-reward before any request, so
        // getRewardVideo(1002, ...) finds a source; 9999 is left unmapped for the failure test.
        YoYoAdManager.getDaoSession().getAdSourceConfigListBeanDao()
                .insert(new AdSourceConfigListBean(1002, "VIVO", "vivo-reward", 1, 100));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Both settings are static and outlive a test, so they are reset here to keep one test's
        // click mode and global callback from reaching the next.
        StandIn.clickOnShow = false;
        AdFactory.setAdFactoryCallBack(null);
    }

    private AdFactory request() {
        AdFactory factory = new AdFactory(activity);
        factory.setAdRewardVideoListener(listener);
        factory.getRewardVideo(1002, 1002, "", "", 5);
        // Idling the main looper runs the queued load callbacks before the factory is returned, so
        // loaded and events are already filled when the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return factory;
    }

    @Test
    public void loadedRewardVideoPlaysToRewardAndClose() {
        List<String> global = new ArrayList<>();
        AdFactory.setAdFactoryCallBack(new AdFactory.AdFactoryCallBack() {
            @Override
            public void adShow(int adPosition, SdkInfo sdkInfo) {
                global.add("show:" + adPosition);
            }

            @Override
            public void adClick(int adPosition, SdkInfo sdkInfo) {
                global.add("click:" + adPosition);
            }

            @Override
            public void adSuccess(int adPosition, SdkInfo sdkInfo) {
                global.add("success:" + adPosition);
            }
        });
        // With clickOnShow set, showing the ad also produces a click, and the expected sequence
        // below includes it.
        StandIn.clickOnShow = true;
        request();
        assertNotNull(loaded);
        loaded.addCallback(new YoYoAd.Callback() {
            @Override
            public void adFail(SdkInfo sdkInfo, int code, long requestId, String error) {
                events.add("ad:fail");
            }

            @Override
            public void adShow(SdkInfo sdkInfo, int code, long requestId) {
                events.add("ad:show");
            }

            @Override
            public void adDismissed(SdkInfo sdkInfo, int code, long requestId) {
                events.add("ad:dismiss");
            }

            @Override
            public void onAdClick(SdkInfo sdkInfo, int code, long requestId, View clickView) {
                events.add("ad:click:" + sdkInfo.getClickTimes());
            }

            @Override
            public void onRewardVerify(SdkInfo sdkInfo, int code, long requestId) {
                events.add("ad:reward");
            }
        });

        loaded.show(activity);
        shadowOf(Looper.getMainLooper()).idle();

        // At each stage the factory listener fires before the per-ad callback, and the click count
        // is already 1 when the per-ad callback sees it.
        assertEquals(List.of("listener:start", "listener:show", "ad:show", "listener:click", "ad:click:1",
                "listener:reward", "ad:reward", "listener:close", "ad:dismiss"), events);
        // The global callback receives success, show and click keyed by position 1002, but not
        // reward or close.
        assertEquals(List.of("success:1002", "show:1002", "click:1002"), global);
        assertEquals(15, loaded.getSdkInfo().getSourceInt());
        assertEquals("vivo-reward", loaded.getSdkInfo().getAdPlaceId());
        assertEquals(SdkInfo.AD_TYPE_REWARD_VIDEO, loaded.getSdkInfo().getAdType());
    }

    @Test
    public void sdkLoadErrorReachesTheListener() {
        // The queued error replaces the loaded ad, and its toString text is what reaches adFail.
        StandIn.nextError = new b(40219, "no fill");
        request();

        assertEquals(List.of("listener:start", "listener:fail:VivoAdError{code=40219, msg='no fill'}"), events);
    }

    @Test
    public void positionWithoutSourceFailsAtOnce() {
        AdFactory factory = new AdFactory(activity);
        factory.setAdRewardVideoListener(listener);
        // No looper idle is needed: without a source the failure is reported during the call
        // itself, and no start event comes before it.
        factory.getRewardVideo(9999, 9999, "", "", 5);

        assertEquals(List.of("listener:fail:no ad source for position 9999"), events);
    }
}
