/*
 * Tests, under Robolectric, a task that downloads an ad item's image URLs and reports to a
 * MaterialLoadListener, using a local mock HTTP server. item rewrites each path into a server URL.
 * The listener keeps the delivered item or error in fields that are asserted after the main looper
 * is idled. The cases cover a second run answered without new requests and a timeout that must end
 * well before a slow response and carry the item's token. They also cover a 404 for a bare URL
 * list and an item with no material.
 */
package com.vivo.mobilead.unified.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdMaterial;
import com.vivo.mobilead.unified.load.listener.MaterialLoadListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaterialLoadTaskTest {
    private MockWebServer server;
    private ADItemData loaded;
    private AdError error;

    private final MaterialLoadListener listener = new MaterialLoadListener() {
        @Override
        public void onLoadFailed(AdError e) {
            error = e;
        }

        @Override
        public void onLoadSuccess(ADItemData data) {
            loaded = data;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private ADItemData item(String... paths) {
        ADItemData item = new ADItemData();
        item.adMaterial = new AdMaterial();
        // Arrays.asList is fixed-size but supports set, so each path is swapped in place for the
        // server's absolute URL; set also writes through to the paths array.
        item.adMaterial.imageUrls = Arrays.asList(paths);
        for (int i = 0; i < paths.length; i++) {
            item.adMaterial.imageUrls.set(i, server.url(paths[i]).toString());
        }
        return item;
    }

    @Test
    public void downloadsOnceThenServesFromCache() {
        server.enqueue(new MockResponse().setBody("img-a"));
        server.enqueue(new MockResponse().setBody("img-b"));
        ADItemData item = item("/a.png", "/b.png");

        MaterialLoadTask.create().setAdItem(item).setTimeoutMillis(5000).setListener(listener).safelyRun();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(item, loaded);
        assertEquals(2, server.getRequestCount());

        // Cleared so the next assertSame proves the second run delivered the item again.
        loaded = null;
        MaterialLoadTask.create().setAdItem(item).setTimeoutMillis(5000).setListener(listener).safelyRun();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(item, loaded);
        // Still two requests: the second run got both images without reaching the server.
        assertEquals(2, server.getRequestCount());
        assertNull(error);
    }

    @Test
    public void slowMaterialFailsAtTheTimeout() {
        // Headers come only after one second, far beyond the 200 ms timeout.
        server.enqueue(new MockResponse().setBody("slow").setHeadersDelay(1, TimeUnit.SECONDS));
        ADItemData item = item("/slow.png");
        item.token = "tk";

        long start = System.currentTimeMillis();
        MaterialLoadTask.create().setAdItem(item).setTimeoutMillis(200).setListener(listener).safelyRun();
        long took = System.currentTimeMillis() - start;
        shadowOf(Looper.getMainLooper()).idle();

        // took spans only the safelyRun call; under 900 ms means that call did not wait out the
        // one-second response.
        assertTrue("waited " + took + " ms", took < 900);
        assertNull(loaded);
        assertEquals(40214, error.code);
        assertEquals("tk", error.token);
    }

    @Test
    public void failedUrlWithoutItemReachesTheListener() {
        server.enqueue(new MockResponse().setResponseCode(404));

        // No ad item here, only a URL list, and run instead of safelyRun; the 404 status itself is
        // expected as the error code.
        MaterialLoadTask.create().setUrls(Collections.singletonList(server.url("/gone.png").toString()))
                .setTimeoutMillis(5000).setListener(listener).run();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(404, error.code);
    }

    @Test
    public void itemWithoutMaterialFails() {
        MaterialLoadTask.create().setAdItem(new ADItemData()).setListener(listener).safelyRun();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(40219, error.code);
    }
}
