/*
 * Robolectric tests for AdFactory splash ads shown inside a FrameLayout that is set as the
 * activity's content. A VIVO splash must report ready and then show, count a click, and end with
 * dismiss, either on its skip view or when it runs out; each stage writes a statistics row. The
 * YOYO_PLAT source instead fetches an ad list from the backend, downloads the image and shows it
 * as an ImageView. A MockWebServer acts as the backend through the backend.url system property,
 * which is saved before each test and restored after it.
 */
package com.vallaria.ad.confusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallaria.ad.bean.AdSourceConfigListBean;
import com.vallaria.ad.bean.AdStatisticsBean;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.IAdSplashListener;
import com.vallaria.ad.main.YoYoAdManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdFactorySplashTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private FrameLayout splashView;
    private MockWebServer server;
    private String backendUrl;

    private final IAdSplashListener listener = new IAdSplashListener() {
        @Override
        public void adFail(int requestCode, SdkInfo sdkInfo, String error) {
            events.add("fail:" + error);
        }

        @Override
        public void adReady(int requestCode, SdkInfo sdkInfo) {
            events.add("ready");
        }

        @Override
        public boolean adReadyShow(int requestCode, SdkInfo sdkInfo) {
            // Returning true lets every ready ad go on to show.
            return true;
        }

        @Override
        public void adShow(int requestCode, SdkInfo sdkInfo) {
            events.add("show");
        }

        @Override
        public void adClick(int requestCode, SdkInfo sdkInfo) {
            events.add("click:" + sdkInfo.getClickTimes());
        }

        @Override
        public void adDismissed(int requestCode, SdkInfo sdkInfo) {
            events.add("dismiss");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        backendUrl = System.getProperty("backend.url");
        // The server URL is stored without its trailing slash, so appended paths begin with a
        // single slash, as the path recorded in the own-platform test shows.
        System.setProperty("backend.url", server.url("").toString().replaceAll("/$", ""));
        YoYoAdManager.init((Application) RuntimeEnvironment.getApplication(), "app-1", false, null, "");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        splashView = new FrameLayout(activity);
        activity.setContentView(splashView);
    }

    @After
    public void tearDown() throws Exception {
        if (backendUrl == null) {
            System.clearProperty("backend.url");
        } else {
            System.setProperty("backend.url", backendUrl);
        }
        server.shutdown();
    }

    /**
     * Each test inserts its own source row for position 1001 before creating the factory, so the
     * source it names decides which SDK serves the splash.
     */
    private AdFactory factory(String source, String slot) {
        YoYoAdManager.getDaoSession().getAdSourceConfigListBeanDao()
                .insert(new AdSourceConfigListBean(1001, source, slot, 1, 100));
        AdFactory factory = new AdFactory(activity);
        factory.setAdSplashListener(listener);
        return factory;
    }

    @Test
    public void vivoSplashShowsInTheParentAndEndsOnSkip() {
        factory("VIVO", "vivo-splash").getSplashAd(activity, 1001, splashView, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ready", "show"), events);
        ViewGroup ad = (ViewGroup) splashView.getChildAt(0);

        // The ad's root view takes the click, and its second child acts as the skip control that
        // dismisses the splash.
        ad.performClick();
        ad.getChildAt(1).performClick();

        assertEquals(List.of("ready", "show", "click:1", "dismiss"), events);
        List<Integer> codes = new ArrayList<>();
        for (AdStatisticsBean row : YoYoAdManager.getDaoSession().getAdStatisticsBeanDao().loadAll()) {
            codes.add(row.getCode());
        }
        // One statistics row per stage is expected, in this order; the run-out test below records
        // only a single row.
        assertEquals(List.of(3, 5, 6), codes);
        assertEquals("app_name", activity.getResources().getResourceEntryName(com.yanzhenjie.recyclerview.x.R.string.app_name));
        // The splash's first child must show the app_name string from that R class, and the
        // resource entry name is checked first.
        assertEquals(activity.getString(com.yanzhenjie.recyclerview.x.R.string.app_name), ((TextView) ad.getChildAt(0)).getText().toString());
    }

    @Test
    public void vivoSplashThatRunsOutIsDismissedNotFailed() {
        factory("VIVO", "vivo-splash").getSplashAd(activity, 1001, splashView, 1);
        // Six seconds of looper time lets the splash run out; it must end in dismiss, with no fail
        // event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertEquals(List.of("ready", "show", "dismiss"), events);
        assertEquals(1, YoYoAdManager.getDaoSession().getAdStatisticsBeanDao().loadAll().size());
    }

    @Test
    public void ownPlatformSplashShowsItsImageAndReportsClicks() throws Exception {
        // Two responses are queued in request order: first the ad list, whose imgUrl points back
        // at this server, then the image bytes.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":[{\"title\":\"t\",\"imgUrl\":\""
                + server.url("/splash.png") + "\",\"clickUrl\":\"https://example.org/\"}]}"));
        server.enqueue(new MockResponse().setBody(new Buffer().write(Base64.decode(PNG, Base64.DEFAULT))));
        factory("YOYO_PLAT", "yp-splash").getSplashAd(activity, 1001, splashView, 1);
        // The image load is not completed by idling the main looper alone, so the test sleeps and
        // idles up to 300 times at 10 ms each, about three seconds, and stops as soon as show
        // arrives.
        for (int i = 0; i < 300 && !events.contains("show"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(List.of("ready", "show"), events);
        assertTrue(splashView.getChildAt(0) instanceof ImageView);
        splashView.getChildAt(0).performClick();
        assertEquals(List.of("ready", "show", "click:1"), events);
        // takeRequest returns the first request, the ad-list fetch, which carries the slot as
        // adPlaceId.
        assertEquals("/yoyo-ad/plat/getAds?adPlaceId=yp-splash", server.takeRequest().getPath());
    }

    /** A 1x1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
}
