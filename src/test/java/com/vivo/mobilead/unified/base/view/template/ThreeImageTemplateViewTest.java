/*
 * Renders a three-image ad template under Robolectric against a local mock HTTP server and checks
 * what its render listener reports. render builds an ad item whose image URLs point at that
 * server. It records each success flag in results, then pumps the main looper until a flag
 * arrives. Each test first queues one response per image. The whole list is asserted, not just one
 * value, so a second callback would fail the test.
 */
package com.vivo.mobilead.unified.base.view.template;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMaterial;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThreeImageTemplateViewTest {
    private MockWebServer server;
    /**
     * One entry per listener callback; JUnit makes a new test instance per test, so the list
     * starts empty each time.
     */
    private final List<Boolean> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private ThreeImageTemplateView render(String... paths) throws InterruptedException {
        ADItemData item = new ADItemData();
        item.adMaterial = new AdMaterial();
        item.adMaterial.mainUrl = "三图广告";
        item.adMaterial.imageUrls = new ArrayList<>();
        for (String p : paths) {
            item.adMaterial.imageUrls.add(server.url(p).toString());
        }
        ThreeImageTemplateView view = new ThreeImageTemplateView(RuntimeEnvironment.getApplication());
        view.setRenderListener((v, success) -> results.add(success));
        view.setData(item, null);
        // Polls at most 300 times in 10 ms steps, idling the paused main looper each round so
        // posted callbacks run, and stops at the first flag.
        for (int i = 0; i < 300 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more pause and idle gives a late second callback time to land, so the single-element
        // assertions can catch a duplicate.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void rendersOnceAllThreeImagesAreIn() throws Exception {
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setBody("png"));
        }
        ThreeImageTemplateView view = render("/1.png", "/2.png", "/3.png");

        assertEquals(List.of(true), results);
        // Expects the title as the first child of contentLayout's first child.
        TextView title = (TextView) ((android.view.ViewGroup) view.contentLayout.getChildAt(0)).getChildAt(0);
        assertEquals("三图广告", title.getText().toString());
    }

    @Test
    public void oneMissingImageFailsTheRenderOnce() throws Exception {
        server.enqueue(new MockResponse().setBody("png"));
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(new MockResponse().setResponseCode(404));
        render("/a.png", "/b.png", "/c.png");

        assertEquals(List.of(false), results);
    }
}
