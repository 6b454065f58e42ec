package com.danikula.videocache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpProxyCacheServerTest {

    private static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    /** A video read through the proxy is served from the cache next time; the file limit evicts the older one. */
    @Test
    public void servesThroughProxyThenFromCacheWithinFileLimit() throws Exception {
        byte[] first = new byte[20000];
        // 20000 bytes cycling through every byte value, about five 4096-byte reads in read.
        for (int i = 0; i < first.length; i++) first[i] = (byte) i;
        try (MockWebServer origin = new MockWebServer()) {
            origin.enqueue(new MockResponse().setBody(new Buffer().write(first)));
            // Two answers queued, one per video; the request count checked later shows the second
            // read of a came from the cache.
            origin.enqueue(new MockResponse().setBody("second video"));
            String a = origin.url("/v/a.mp4").toString();
            String b = origin.url("/v/b.mp4").toString();
            HttpProxyCacheServer proxy = new HttpProxyCacheServer.Builder(RuntimeEnvironment.getApplication())
                    .maxCacheSize(1024 * 1024).maxCacheFilesCount(1).build();
            try {
                String proxied = proxy.getProxyUrl(a);
                assertTrue(proxied, proxied.startsWith("http://127.0.0.1:"));
                assertArrayEquals(first, read(proxied));

                String cached = proxy.getProxyUrl(a);
                assertTrue(cached, cached.startsWith("file:"));
                assertArrayEquals(first, read(cached));
                // One origin request for two reads of a, so the second read came from the cached
                // file.
                assertEquals(1, origin.getRequestCount());

                assertEquals("second video", new String(read(proxy.getProxyUrl(b)), "UTF-8"));
                assertTrue(proxy.getProxyUrl(b).startsWith("file:"));
                // b now takes the only file slot, so a is no longer cached and is served through
                // the proxy again.
                assertTrue(proxy.getProxyUrl(a).startsWith("http://127.0.0.1:"));
            } finally {
                proxy.shutdown();
            }
        }
    }
}
