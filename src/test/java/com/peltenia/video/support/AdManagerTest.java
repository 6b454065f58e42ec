/*
 * Drives AdManager and ConfigManager under Robolectric, with an in-process HTTP server behind the
 * backend.url property. setUp points the property at the server, initializes the ad SDK, clears
 * the ad_config store and builds an Activity. Each test inserts an ad source row with source(),
 * shows or requests an ad, and idles the main looper. It then checks the callback order recorded
 * in events and the queries of report requests read through report(). tearDown restores the kill
 * switch, the click flag and the earlier backend.url.
 */
package com.peltenia.video.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.text.SpannableString;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.peltenia.video.data.model.bean.AdConfigBean;
import com.peltenia.video.data.model.bean.EcpmBean;
import com.vallaria.ad.bean.AdSourceConfigListBean;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.confusion.AdFactory;
import com.vallaria.ad.contract.AdContract;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.main.YoYoAdManager;
import com.vivo.mobilead.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private MockWebServer server;
    private String backendUrl;
    private Activity activity;
    /**
     * Callback names in arrival order; tests compare the whole list, so both order and count
     * matter.
     */
    private final List<String> events = new ArrayList<>();

    private final AdManager.ShowCallback show = new AdManager.ShowCallback() {
        @Override
        public void onClick() {
            events.add("click");
        }

        @Override
        public void onFail(String message) {
            events.add("fail:" + message);
        }

        @Override
        public void onShow() {
            events.add("show");
        }

        @Override
        public void onDismiss(EcpmBean adReportBean, boolean isCompleted) {
            // Only the completion flag is recorded; the report bean passed with it is not checked.
            events.add("dismiss:" + isCompleted);
        }

        @Override
        public void onReport(EcpmBean reportBean) {
            events.add("report");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every path gets the same success body, so report calls succeed and their URLs
                // can be read back from the server's queue.
                return new MockResponse().setBody("{\"respStatus\":\"1000\",\"respInfo\":\"success\","
                        + "\"respData\":{\"riskPunishRecord\":[]},\"appendInfo\":\"\",\"timeStamp\":0}");
            }
        });
        server.start();
        // The earlier value is kept for tearDown. The trailing slash is cut from the server URL,
        // so a path appended with its own slash does not get two.
        backendUrl = System.getProperty("backend.url");
        System.setProperty("backend.url", server.url("").toString().replaceAll("/$", ""));
        YoYoAdManager.init((Application) RuntimeEnvironment.getApplication(), "app-1", false, null, "");
        // no request times or show counts of an earlier test (the store outlives the test's application)
        com.tencent.mmkv.MMKV.mmkvWithID("ad_config").clear();
        // setup() takes the Activity through create, start and resume, so ads are shown on a
        // resumed activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        AdFactory.sDisableAdRequest = false;
        StandIn.clickOnShow = false;
        if (backendUrl == null) {
            System.clearProperty("backend.url");
        } else {
            System.setProperty("backend.url", backendUrl);
        }
        server.shutdown();
    }

    private static AdConfigBean bean(String json) {
        return new Gson().fromJson(json, AdConfigBean.class);
    }

    /**
     * Stores an ad source row that ties the adId to a slot name; tests call it before showing or
     * requesting that ad.
     */
    private static void source(int adId, String slot) {
        YoYoAdManager.getDaoSession().getAdSourceConfigListBeanDao()
                .insert(new AdSourceConfigListBean(adId, "VIVO", slot, 1, 100));
    }

    private static void idle() {
        // Runs the tasks due at the current looper time; delayed tasks stay queued because the
        // clock is not advanced.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * takeRequest removes each request from the server queue, so URLs already taken are kept here,
     * across report() calls, for later lookups in the same test.
     */
    private final List<HttpUrl> requests = new ArrayList<>();

    /** The query of the report request to the backend whose path ends so (waiting up to 5 s for it). */
    private HttpUrl report(String path) throws InterruptedException {
        // Each round first searches the URLs already taken, then waits at most 100 ms for one more
        // request; a null take simply leads to the next round.
        for (int i = 0; i < 50; i++) {
            for (HttpUrl url : requests) {
                // Matching on the end of the encoded path ignores whatever prefix the backend path
                // has, and the first match in arrival order wins.
                if (url.encodedPath().endsWith(path)) {
                    return url;
                }
            }
            RecordedRequest r = server.takeRequest(100, TimeUnit.MILLISECONDS);
            if (r != null) {
                requests.add(r.getRequestUrl());
            }
        }
        throw new AssertionError("no " + path + " in " + requests);
    }

    @Test
    public void rewardVideoByPlaceEndsRewardedWithShowAndCloseReports() throws Exception {
        // The bundled config is loaded so that place 7 resolves to a real AdConfigBean, which the
        // test expects to have type 6.
        ConfigManager.getInstance().loadLocalData(RuntimeEnvironment.getApplication());
        AdConfigBean config = ConfigManager.getInstance().getAdConfigBean(7);
        assertEquals(6, config.getAdType());
        source(config.getAdId(), "vivo-reward");

        AdManager.showAdById(activity, 7, show);
        idle();
        idle();

        // A single show yields show, then report, then a completed dismissal, with report arriving
        // before the dismiss callback.
        assertEquals(List.of("show", "report", "dismiss:true"), events);
        HttpUrl shown = report("adShowReport");
        assertEquals(String.valueOf(config.getAdId()), shown.queryParameter("adId"));
        assertEquals("6", shown.queryParameter("adType"));
        assertEquals("15", shown.queryParameter("adSource"));
        // Only the presence of exposureDuration is checked, because its value depends on elapsed
        // time.
        assertNotNull(report("adCloseReport").queryParameter("exposureDuration"));
    }

    @Test
    public void configFetchedFromTheLocalBackendMakesAPlaceShowable() throws Exception {
        backend.LocalBackend.startAndPoint();
        ConfigManager.getInstance().loadLocalData(RuntimeEnvironment.getApplication());
        // The SDK is initialized again with the channel name from ChannelDefaults, so the config
        // fetch below uses that channel instead of app-1 from setUp.
        YoYoAdManager.init((Application) RuntimeEnvironment.getApplication(), ChannelDefaults.getChannelName(), false, null, "");
        List<String> fetched = new ArrayList<>();
        YoYoAdManager.getConfig(RuntimeEnvironment.getApplication(), new AdContract.View() {
            @Override
            public void onAdSuccess() {
                fetched.add("ok");
            }

            @Override
            public void onAdFail(String err) {
                fetched.add("fail:" + err);
            }
        });
        // Up to 500 rounds of a 10 ms sleep and a looper idle, about 5 s, so a callback posted to
        // the main looper can run; the loop ends once either callback has fired.
        for (int i = 0; i < 500 && fetched.isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(List.of("ok"), fetched);

        AdManager.showAdById(activity, 5, show);
        idle();
        idle();

        assertEquals(List.of("show", "report", "dismiss:true"), events);
    }

    @Test
    public void clickOnRewardIsCountedInTheCloseReport() throws Exception {
        // A config written by hand with only id, adType, adId and adPlace; fields missing from the
        // JSON stay as Gson leaves them.
        AdConfigBean config = bean("{\"id\":21,\"adType\":6,\"adId\":2021,\"adPlace\":7}");
        source(2021, "vivo-reward");
        // With clickOnShow set, showing also produces a click, which lands between show and report
        // in the events.
        StandIn.clickOnShow = true;

        AdManager.showAd(activity, config, show);
        idle();
        idle();

        assertEquals(List.of("show", "click", "report", "dismiss:true"), events);
        // The close report carries the one click as clickNum=1.
        assertEquals("1", report("adCloseReport").queryParameter("clickNum"));
    }

    @Test
    public void interstitialIsReadyOnlyOnceItsVideoIsCached() {
        AdConfigBean config = bean("{\"id\":22,\"adType\":4,\"adId\":2022,\"adPlace\":9}");
        source(2022, "vivo-interstitial");
        List<String> request = new ArrayList<>();

        AdManager.requestAd(activity, config, new AdManager.RequestCallback() {
            @Override
            public void onSuccess() {
                request.add("ok");
            }

            @Override
            public void onError(String message) {
                request.add("error:" + message);
            }
        });
        // runOneTask runs exactly one queued main-looper task. After the first, the ad is neither
        // cached nor reported; after the second, it is both.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertFalse(AdManager.hasCachedAd(2022));
        assertTrue(request.isEmpty());

        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(AdManager.hasCachedAd(2022));
        assertEquals(List.of("ok"), request);
    }

    @Test
    public void dismissedInterstitialPreloadsAnInterstitial() {
        AdConfigBean config = bean("{\"id\":27,\"adType\":4,\"adId\":2027,\"adPlace\":9}");
        source(2027, "vivo-interstitial");

        // After this interstitial is dismissed, the cache under the same adId 2027 is expected to
        // hold an ad whose SDK type is AD_TYPE_INTERACTION_NEW.
        AdManager.showAdWithOptions(activity, config, true, "", new SpannableString(""), 0, show);
        idle();
        idle();

        assertEquals(List.of("show", "report", "dismiss:true"), events);
        assertEquals(SdkInfo.AD_TYPE_INTERACTION_NEW, AdManager.getCachedAd(2027).getSdkInfo().getAdType());
    }

    @Test
    public void cachedAdLastsThirtyMinutesAndOnlyWhileValid() throws Exception {
        YoYoAd ad = new com.vallaria.ad.vivo.VivoYoYoAd(new com.vivo.mobilead.unified.nativead.VivoNativeExpressView(activity, null, 0));
        AdManager.cacheAd(2023, ad);
        // cacheTimes is a static map read by reflection, so writing into it moves an ad's cache
        // time back without waiting.
        Field field = AdManager.class.getDeclaredField("cacheTimes");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<Integer, Long> cacheTimes = (Map<Integer, Long>) field.get(null);

        // 1,790,000 ms is 29 min 50 s, inside the limit, while 1,800,000 ms is exactly 30 min and
        // already counts as expired, so the age must stay strictly below 30 min.
        cacheTimes.put(2023, System.currentTimeMillis() - 1_790_000L);
        assertTrue(AdManager.hasCachedAd(2023));
        cacheTimes.put(2023, System.currentTimeMillis() - 1_800_000L);
        assertFalse(AdManager.hasCachedAd(2023));
        // takeCachedAd gives null for the expired entry, in line with hasCachedAd.
        assertNull(AdManager.takeCachedAd(2023));

        // An ad built around a null view is accepted into the cache but never handed out:
        // takeCachedAd returns null for it.
        AdManager.cacheAd(2024, new com.vallaria.ad.vivo.VivoYoYoAd((com.vivo.mobilead.unified.nativead.VivoNativeExpressView) null));
        assertNull(AdManager.takeCachedAd(2024));
    }

    /**
     * Requests one native ad, takes it from the cache, attaches its view to a fresh content view
     * and returns today's show count stored under the config id. Attaching the view is what the
     * test treats as showing it.
     */
    private int showNativeAd(AdConfigBean config) {
        AdManager.requestAd(activity, config, null);
        idle();
        YoYoAd ad = AdManager.takeCachedAd(config.getAdId());
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        container.addView(ad.getView());
        idle();
        // The key uses the config id (26 in the test below), not the adId 2026.
        return com.tencent.mmkv.MMKV.mmkvWithID("ad_config").getInt("today_ad_show_times_" + config.getId(), 0);
    }

    @Test
    public void eachNativeShowCountsOnceAgainstTheDailyCap() {
        AdConfigBean config = bean("{\"id\":26,\"adType\":2,\"adId\":2026,\"adPlace\":11,\"oneDayDisplay\":5}");
        source(2026, "vivo-native");

        int first = showNativeAd(config);
        int second = showNativeAd(config);

        // Comparing two counts makes the check independent of the starting value: the second show
        // must raise it by exactly 1, so a show counted twice fails.
        assertEquals(1, second - first);
    }

    @Test
    public void killSwitchRefusesShowsAndRequests() {
        AdConfigBean config = bean("{\"id\":25,\"adType\":6,\"adId\":2025,\"adPlace\":7}");
        source(2025, "vivo-reward");
        // The switch is a static flag; tearDown sets it back to false so later tests can load ads.
        AdFactory.sDisableAdRequest = true;

        AdManager.showAd(activity, config, show);
        List<String> request = new ArrayList<>();
        AdManager.requestAd(activity, config, new AdManager.RequestCallback() {
            @Override
            public void onSuccess() {
                request.add("ok");
            }

            @Override
            public void onError(String message) {
                request.add("error:" + message);
            }
        });
        idle();

        // The refused show reaches onFail only, with no show, report or dismiss, and the refused
        // request gets the same message through onError.
        assertEquals(List.of("fail:广告被禁用"), events);
        assertEquals(List.of("error:广告被禁用"), request);
        // A refused request leaves no cache entry for adId 2025.
        assertFalse(AdManager.hasCachedAd(2025));
    }
}
