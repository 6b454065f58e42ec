// Stand-in for the vivo ad SDK's material downloader: GETs the url (with retries) and puts the
// body in the material cache.
package com.vivo.mobilead.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ad.file.MaterialCacheManager;

public class HttpLoader {
    private final HttpRequest request;

    public HttpLoader(HttpRequest request) {
        this.request = request;
    }

    public byte[] load(int retries) throws NetException {
        NetException last = new NetException(40214, "下载失败");
        for (int i = 0; i <= Math.max(0, retries - 1); i++) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(request.url).openConnection();
                int status = connection.getResponseCode();
                if (status != 200) {
                    last = new NetException(status, "http " + status);
                    continue;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                MaterialCacheManager.getInstance().put(request.url, out.toByteArray());
                return out.toByteArray();
            } catch (java.io.IOException e) {
                last = new NetException(40214, String.valueOf(e.getMessage()));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        throw last;
    }
}
