/*
 * Decides whether a click on an ad view may go through by reading the view's Integer tag as a bit
 * position and testing that bit in the ad config's protection status; a set bit forbids the click.
 * isClickAllowed handles tags 8, 7, 1 and 3 with the per-bit checks, which all end in
 * isBitEnabledWithDefault. That method falls back to a default when the item or its config is
 * null: true (forbid) for most cases, false for bit 8 on render type 2 and bit 7 on render types
 * 4-with-video and 9.
 */
package ad.util;

import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;

import sdk.log.AdLog;

public class AdClickComplianceUtil {
    /**
     * Returns false for a null view, a non-Integer tag, or any tag other than 8, 7, 1 or 3;
     * otherwise true only when the matching bit is clear. Example: tag 3 with protection status 4
     * (binary 100) has bit 3 set, so the click is refused.
     */
    public static boolean isClickAllowed(View view, ADItemData adItemData) {
        if (view == null || !(view.getTag() instanceof Integer)) {
            return false;
        }
        boolean isClickForbid;
        int flagType = (int) view.getTag();
        if (flagType == 8) {
            isClickForbid = isBit8Enabled(adItemData);
        } else if (flagType == 7) {
            isClickForbid = isBit7Enabled(adItemData);
        } else if (flagType == 1) {
            isClickForbid = isBit1Enabled(adItemData);
        } else if (flagType == 3) {
            isClickForbid = isBit3Enabled(adItemData);
        } else {
            return false;
        }
        return !isClickForbid;
    }

    /**
     * 是否protectionStatus第8位为1
     */
    public static boolean isBit8Enabled(ADItemData adItem) {
        // Render type 2 treats a missing config as "not set", so the click is allowed; any other
        // render type, or a null item, treats it as set.
        if (adItem != null && adItem.getRenderType() == 2) {
            return isBitEnabledWithDefault(adItem, 8, false);
        } else {
            return isBitEnabled(adItem, 8);
        }
    }

    public static boolean isBit1Enabled(ADItemData adItem) {
        return isBitEnabled(adItem, 1);
    }

    public static boolean isBit3Enabled(ADItemData adItem) {
        return isBitEnabled(adItem, 3);
    }

    public static boolean isBit7Enabled(ADItemData adItem) {
        boolean isH5Interactive = false;
        boolean isZhiHuiLei = false;
        if (adItem != null) {
            if (adItem.getRenderType() == 4 && adItem.getVideo() != null) {
                isH5Interactive = true;
            }
            if (adItem.getRenderType() == 9) {
                isZhiHuiLei = true;
            }

            // With a null item both flags stay false and the check falls through to the default of
            // true.
            if (isH5Interactive || isZhiHuiLei) {
                return isBitEnabledWithDefault(adItem, 7, false);
            }
        }
        return isBitEnabled(adItem, 7);
    }

    private static boolean isBitEnabled(ADItemData adItem, int bit) {
        return isBitEnabledWithDefault(adItem, bit, true);
    }

    private static boolean isBitEnabledWithDefault(ADItemData adItem, int bit, boolean isDefault) {
        if (adItem != null) {
            AdConfig adConfig = adItem.getAdConfig();
            if (adConfig != null) {
                return isBitSet(adConfig.getProtectionStatus(), bit);
            }
        }
        return isDefault;
    }

    public static boolean isBitSet(int value, int bit) {
        int i = getBit(value, bit);
        if (i == 0) {
            return false;
        }
        return true;
    }

    private static int getBit(int value, int bit) {
        AdLog.debug("AdClickComplianceUtil", Integer.toBinaryString(value) + " bit = " + bit);
        // Bit positions are 1-based, so bit 1 is the lowest bit. Example: value 5 (binary 101),
        // bit 3 gives (5 >> 2) & 1 = 1.
        return (value >> (bit - 1)) & 1;
    }
}
