// Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula:videocache, not served): a
// caching HTTP proxy on 127.0.0.1. getProxyUrl gives a cached file's file URI, or a proxy URL whose
// first full read downloads the source, streams it to the player and keeps it in the cache; the
// cache is kept within the builder's total size and file count (least recently used go first).
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpProxyCacheServer {
    private static final String TAG = "HttpProxyCacheServer";
    private static final Pattern RANGE = Pattern.compile("[Rr]ange:\\s*bytes=(\\d+)-");

    private final File cacheDir;
    private final long maxCacheSize;
    private final int maxCacheFilesCount;
    private final ServerSocket serverSocket;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private HttpProxyCacheServer(Builder builder) {
        cacheDir = builder.cacheDir;
        maxCacheSize = builder.maxCacheSize;
        maxCacheFilesCount = builder.maxCacheFilesCount;
        cacheDir.mkdirs();
        try {
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException("Error starting local proxy server", e);
        }
        Thread acceptor = new Thread(this::acceptLoop, "VideoCacheProxy");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** A cached file's URI when it is complete, otherwise the proxy URL for url; null stays null. */
    public String getProxyUrl(String url) {
        if (url == null) {
            return null;
        }
        File cached = cacheFile(url);
        if (cached.exists()) {
            cached.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(cached).toString();
        }
        // This stub always returns the proxy URL here, while AndroidVideoCache first pings its own
        // server and returns the original url when the proxy does not answer.
        try {
            return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            return url;
        }
    }

    public void shutdown() {
        pool.shutdownNow();
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                pool.submit(() -> serve(socket));
            } catch (IOException e) {
                if (!serverSocket.isClosed()) Log.w(TAG, "accept failed", e);
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            String head = readHead(in);
            String[] requestLine = head.split("\r\n", 2)[0].split(" ");
            if (requestLine.length < 2) return;
            String url = URLDecoder.decode(requestLine[1].substring(1), "UTF-8");
            Matcher m = RANGE.matcher(head);
            long offset = m.find() ? Long.parseLong(m.group(1)) : 0;
            OutputStream out = s.getOutputStream();
            File cached = cacheFile(url);
            if (cached.exists()) {
                cached.setLastModified(System.currentTimeMillis());
                serveFile(cached, offset, out);
            } else {
                // Each request opens its own source connection in this stub, while
                // AndroidVideoCache shares one download among all clients asking for the same url.
                serveSource(url, offset, cached, out);
            }
        } catch (IOException e) {
            Log.w(TAG, "request failed", e);
        }
    }

    private static String readHead(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            sb.append((char) c);
            if (sb.length() >= 4 && sb.substring(sb.length() - 4).equals("\r\n\r\n")) break;
        }
        return sb.toString();
    }

    private static void writeHead(OutputStream out, long offset, long length, String type) throws IOException {
        StringBuilder h = new StringBuilder(offset > 0 ? "HTTP/1.1 206 PARTIAL CONTENT\r\n" : "HTTP/1.1 200 OK\r\n");
        h.append("Accept-Ranges: bytes\r\n");
        if (length >= 0) {
            h.append("Content-Length: ").append(length - offset).append("\r\n");
            if (offset > 0) {
                h.append(String.format(Locale.US, "Content-Range: bytes %d-%d/%d\r\n", offset, length - 1, length));
            }
        }
        h.append("Content-Type: ").append(type == null ? "application/octet-stream" : type).append("\r\n");
        h.append("Connection: close\r\n\r\n");
        out.write(h.toString().getBytes(StandardCharsets.US_ASCII));
    }

    private static void serveFile(File file, long offset, OutputStream out) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            writeHead(out, offset, raf.length(), null);
            raf.seek(offset);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = raf.read(buffer)) > 0) out.write(buffer, 0, n);
        }
        out.flush();
    }

    /**
     * From the start: streams and caches; the last chunk goes out only after the file is in the
     * cache, so a player that has read everything finds it there. From an offset: a plain
     * pass-through of that range.
     */
    private void serveSource(String url, long offset, File target, OutputStream out) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (offset > 0) conn.setRequestProperty("Range", "bytes=" + offset + "-");
            int code = conn.getResponseCode();
            if (code >= 400) {
                out.write(("HTTP/1.1 " + code + " ERROR\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                return;
            }
            long length = conn.getContentLengthLong();
            boolean partial = code == HttpURLConnection.HTTP_PARTIAL;
            writeHead(out, partial ? offset : 0, partial ? offset + length : length, conn.getContentType());
            // Only a request from offset 0 fills the cache here, while AndroidVideoCache also
            // caches range requests unless the offset lies far past what is already cached.
            File temp = offset == 0 ? new File(cacheDir, target.getName() + "." + Thread.currentThread().getId() + ".download") : null;
            OutputStream file = temp == null ? null : new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            byte[] pending = new byte[8192];
            int pendingLength = 0;
            long written = 0;
            try (InputStream src = conn.getInputStream()) {
                int n;
                while ((n = src.read(buffer)) > 0) {
                    if (file != null) file.write(buffer, 0, n);
                    written += n;
                    out.write(pending, 0, pendingLength);
                    byte[] swap = pending;
                    pending = buffer;
                    buffer = swap;
                    pendingLength = n;
                }
            } finally {
                if (file != null) {
                    file.close();
                    if ((length < 0 || written == length) && temp.renameTo(target)) {
                        trim();
                    } else {
                        temp.delete();
                    }
                }
            }
            out.write(pending, 0, pendingLength);
            out.flush();
        } finally {
            conn.disconnect();
        }
    }

    private synchronized void trim() {
        File[] files = cacheDir.listFiles(f -> f.isFile() && !f.getName().endsWith(".download"));
        if (files == null) return;
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        long total = 0;
        int count = 0;
        for (File f : files) {
            total += f.length();
            count++;
            // Size and file count limits apply together in this stub, while the AndroidVideoCache
            // builder keeps only whichever limit was set last.
            if (total > maxCacheSize || count > maxCacheFilesCount) f.delete();
        }
    }

    private File cacheFile(String url) {
        String path = Uri.parse(url).getLastPathSegment();
        int dot = path == null ? -1 : path.lastIndexOf('.');
        String ext = dot >= 0 && path.length() - dot <= 5 ? path.substring(dot) : "";
        return new File(cacheDir, md5(url) + ext);
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Builder {
        private final File cacheDir;
        private long maxCacheSize = 512L * 1024 * 1024;
        private int maxCacheFilesCount = Integer.MAX_VALUE;

        public Builder(Context context) {
            File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            cacheDir = new File(base, "video-cache");
        }

        public Builder maxCacheSize(long bytes) {
            maxCacheSize = bytes;
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            maxCacheFilesCount = count;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
