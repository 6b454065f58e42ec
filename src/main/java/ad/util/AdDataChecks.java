/*
 * A null ad yields false instead of throwing, so callers need no separate null check.
 */
package ad.util;

import com.vivo.ad.model.ADItemData;

public class AdDataChecks {
    /**
     * Whether the ad carries app info to show in an info box.
     */
    public static boolean hasInfo(ADItemData data) {
        return data != null && data.getNormalAppInfo() != null;
    }
}
