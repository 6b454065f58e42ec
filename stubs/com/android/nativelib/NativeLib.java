// Stand-in for the app's native signing library com.android.nativelib (its .so is not available):
// signs a request's parameter string. The pairs are sorted by key and joined with '&', then
// "&type=<type>&key=<package name>" is added and the MD5 of that (lower-case hex) is appended to
// the unchanged parameters as "&sign=<md5>".
package com.android.nativelib;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public final class NativeLib {
    private NativeLib() {
    }

    public static String e(Context context, String params, int type) {
        List<String> pairs = new ArrayList<>(Arrays.asList(params.split("&")));
        pairs.removeIf(String::isEmpty);
        pairs.sort(Comparator.comparing(p -> p.contains("=") ? p.substring(0, p.indexOf('=')) : p));
        String canonical = String.join("&", pairs) + "&type=" + type + "&key=" + context.getPackageName();
        return params + "&sign=" + md5(canonical);
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
