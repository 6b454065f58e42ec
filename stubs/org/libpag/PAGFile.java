// Stand-in for libpag's PAGFile (org.libpag; the served library needs its Android-native renderer):
// the bytes of a .pag animation read from the assets; a placeholder .pag that is an image file is its one frame.
package org.libpag;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PAGFile {
    private final String path;
    private final byte[] data;
    /** Null unless the file is an image (a placeholder composition). */
    final Bitmap frame;

    private PAGFile(String path, byte[] data) {
        this.path = path;
        this.data = data;
        frame = BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /** Null when the asset cannot be read, as the library does for a file it cannot load. */
    public static PAGFile Load(AssetManager manager, String fileName) {
        try (InputStream in = manager.open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // This stub returns a PAGFile for any readable asset, whatever its bytes, while libpag
            // returns null for data it cannot decode as PAG.
            return new PAGFile(fileName, out.toByteArray());
        } catch (IOException e) {
            return null;
        }
    }
}
