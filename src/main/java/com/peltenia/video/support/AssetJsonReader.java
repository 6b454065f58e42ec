/*
 * A single static helper that loads a whole asset file into a String.
 */
package com.peltenia.video.support;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a text (JSON) file from the app's assets.
 */
public class AssetJsonReader {

    /**
     * The whole file as UTF-8; "" when it is missing or cannot be read.
     */
    public static String read(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Bytes are gathered in 8 KB reads and decoded once at the end, so a multi-byte UTF-8
            // character split across two reads still decodes correctly.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
