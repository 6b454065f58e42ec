/*
 * Robolectric tests for YoYoAdManager.getConfig against a MockWebServer, which is set as the
 * backend through the backend.url system property. A successful fetch must call the view's
 * onAdSuccess, request the config for the app id and channel passed to init, and make the
 * position's sources readable through getSources. A later failed fetch must pass the server's msg
 * to onAdFail while keeping the sources from the earlier fetch.
 */
package com.vallaria.ad.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vallaria.ad.bean.AdSourceConfigListBean;
import com.vallaria.ad.contract.AdContract;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YoYoAdManagerTest {
    /**
     * Position 1007 has a single VIVO source with slot vivo-reward, and both tests check it after
     * fetching.
     */
    static final String CONFIG = "{\"code\":0,\"data\":{\"positions\":[{\"position\":1007,\"adType\":6,\"sources\":["
            + "{\"source\":\"VIVO\",\"adPlaceId\":\"vivo-reward\",\"priority\":1,\"weight\":100}]}]}}";

    private MockWebServer server;
    private String backendUrl;
    private String result;

    private final AdContract.View view = new AdContract.View() {
        @Override
        public void onAdSuccess() {
            result = "ok";
        }

        @Override
        public void onAdFail(String err) {
            result = "fail:" + err;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        backendUrl = System.getProperty("backend.url");
        System.setProperty("backend.url", server.url("").toString().replaceAll("/$", ""));
        // The last argument is the channel, which appears as channel=vivo in the request query.
        YoYoAdManager.init((Application) RuntimeEnvironment.getApplication(), "app-1", false, null, "vivo");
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
     * Polls up to 200 times at 10 ms each, about two seconds, idling the main looper each time so
     * the result callback can run, and returns early once result is set.
     */
    private void awaitResult() throws InterruptedException {
        for (int i = 0; i < 200 && result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void configIsFetchedAndKept() throws Exception {
        server.enqueue(new MockResponse().setBody(CONFIG));
        YoYoAdManager.getConfig(RuntimeEnvironment.getApplication(), view);
        awaitResult();

        assertEquals("ok", result);
        RecordedRequest request = server.takeRequest();
        assertEquals("/yoyo-ad/config/getAdConfig?appId=app-1&channel=vivo", request.getPath());
        List<AdSourceConfigListBean> sources = YoYoAdManager.getSources(1007);
        assertEquals(1, sources.size());
        assertEquals("VIVO", sources.get(0).getSource());
        assertEquals("vivo-reward", sources.get(0).getAdPlaceId());
    }

    @Test
    public void failedFetchKeepsTheLastConfig() throws Exception {
        server.enqueue(new MockResponse().setBody(CONFIG));
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"code\":500,\"msg\":\"busy\"}"));
        YoYoAdManager.getConfig(RuntimeEnvironment.getApplication(), view);
        awaitResult();
        // Cleared so that the second wait stops on the second fetch's result rather than returning
        // at once with the first.
        result = null;

        YoYoAdManager.getConfig(RuntimeEnvironment.getApplication(), view);
        awaitResult();

        assertEquals("fail:busy", result);
        // Position 1007 still has its one source after the failed fetch.
        assertEquals(1, YoYoAdManager.getSources(1007).size());
    }
}
