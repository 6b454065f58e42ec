/*
 * Robolectric tests for the vivo GroMore custom adapters, with Build set to a vivo manufacturer
 * and brand. A client-bidding full video load must report the price from StandIn.price before the
 * video is cached, then play through show, complete and close, and pass a winning bid price on to
 * the vivo ad. VivoAdapterConfig initialisation must report success for a second instance as well.
 * An interstitial load without slot config fails with code 0.
 */
package com.vallaria.ad.gromore.adapter.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Looper;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.vivo.mobilead.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VivoFullVideoAdapterTest {
    private Activity activity;

    @Before
    public void setUp() {
        // a vivo phone: the adapters serve vivo ads on vivo devices only
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "vivo");
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "vivo");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // StandIn.price is static, so it goes back to 0 to keep the 120 set by the bidding test
        // from reaching other tests.
        StandIn.price = 0;
    }

    @Test
    public void clientBiddingLoadReportsPriceThenPlays() {
        StandIn.price = 120;
        VivoFullVideoAdapter adapter = new VivoFullVideoAdapter();
        // Setting biddingType to 1 is what makes the loadSuccess event carry the 120 price below.
        adapter.biddingType = 1;

        adapter.load(activity, new GMAdSlotFullVideo(), new GMCustomServiceConfig("slot-1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loadSuccess:120.0", "videoCache"), adapter.events);

        adapter.showAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loadSuccess:120.0", "videoCache", "show", "complete", "close"), adapter.events);

        // Only the winning price of 150 is checked, on the adapter's vivoInterstitialAd.
        adapter.receiveBidResult(true, 150, 0, null);
        assertEquals(150, adapter.vivoInterstitialAd.winPrice);
    }

    @Test
    public void adapterConfigInitialisesTheSdkOnce() {
        // The static application is assigned before initialisation; the second instance must then
        // also report success against an SDK that is already initialised.
        com.vallaria.ad.confusion.AdSdkInfo.sApplication = (Application) activity.getApplicationContext();
        VivoAdapterConfig config = new VivoAdapterConfig();
        config.initializeADN(activity, new GMCustomInitConfig("vivo-app"), null);
        assertTrue(config.isInitSuccess());

        VivoAdapterConfig later = new VivoAdapterConfig();
        later.initializeADN(activity, new GMCustomInitConfig("vivo-app"), null);
        assertTrue(later.isInitSuccess());
    }

    @Test
    public void loadWithoutSlotConfigFails() {
        VivoInterstitialAdapter adapter = new VivoInterstitialAdapter();
        adapter.load(activity, null, null);

        assertEquals(Arrays.asList("loadFail:0:配置为空"), adapter.events);
    }
}
