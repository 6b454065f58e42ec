/*
 * Frees ad containers left over after a selection, changing the given array in place.
 */
package ad.sdk.core.util;

import android.util.SparseArray;

import com.vivo.mobilead.unified.container.FrameAdContainer;

/**
 * Releases the candidates a selection did not keep (all when keep is null).
 */
public class AdSelectionUtil {
    public static void release(Integer keep, SparseArray<FrameAdContainer> ads) {
        // Walks backwards so removeAt doesn't shift entries not yet visited; e.g. keys 1, 2, 3
        // with keep 2 leave only 2.
        for (int i = ads.size() - 1; i >= 0; i--) {
            if (keep == null || ads.keyAt(i) != keep) {
                FrameAdContainer ad = ads.valueAt(i);
                if (ad != null) {
                    ad.release();
                }
                ads.removeAt(i);
            }
        }
    }
}
