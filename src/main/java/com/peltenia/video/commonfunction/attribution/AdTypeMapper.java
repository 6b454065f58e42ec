/*
 * Turns an SdkInfo ad type constant into the text name sent to the attribution service.
 */
package com.peltenia.video.commonfunction.attribution;

import com.vallaria.ad.bean.SdkInfo;

/**
 * Ad type of SdkInfo as the attribution service names it.
 */
public class AdTypeMapper {

    public static String mapAdType(int adType) {
        switch (adType) {
            case SdkInfo.AD_TYPE_SPLASH:
                return "splash";
            case SdkInfo.AD_TYPE_NATIVE:
                return "native";
            case SdkInfo.AD_TYPE_BANNER:
                return "banner";
            case SdkInfo.AD_TYPE_INTERACTION:
            // Both interaction constants map to the same name.
            case SdkInfo.AD_TYPE_INTERACTION_NEW:
                return "interaction";
            case SdkInfo.AD_TYPE_REWARD_VIDEO:
                return "reward_video";
            default:
                // An unknown type falls back to its number as text, so 42 becomes "42".
                return String.valueOf(adType);
        }
    }
}
