/*
 * Reads the SdkConfig flags at every call, so a flag changed at runtime takes effect on the next
 * check.
 */
package ad.sdk.core.util;

import ad.config.sdk.SdkConfig;

public class AdSupportUtil {
    public static boolean isNativeEnabled() {
        return SdkConfig.nativeEnabled;
    }

    public static boolean isInterstitialEnabled() {
        return SdkConfig.interstitialEnabled;
    }

    public static boolean isRewardEnabled() {
        return SdkConfig.rewardEnabled;
    }
}
