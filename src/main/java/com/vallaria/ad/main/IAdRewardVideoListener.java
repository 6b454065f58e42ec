/*
 * Callback for reward video ads. Implementers write the forms without a request id; each default
 * form that takes one drops it and calls the matching plain form. Factories that report with
 * request ids therefore reach the same handlers. adRewardVerify passes a reward list whose element
 * type is left open.
 */
package com.vallaria.ad.main;

import com.vallaria.ad.bean.SdkInfo;

import java.util.List;

/**
 * Reward video request and show events. The source factories report with the request id as well;
 * those forms hand on to the ones without it.
 */
public interface IAdRewardVideoListener {
    void adClick(SdkInfo sdkInfo, int requestCode);

    void adClose(SdkInfo sdkInfo, int requestCode);

    void adShow(SdkInfo sdkInfo, int requestCode);

    /**
     * No request-id form exists for skip, so factories call this one directly.
     */
    void adSkip(SdkInfo sdkInfo, int requestCode);

    void adRewardVerify(SdkInfo sdkInfo, int requestCode, List<?> rewardList);

    void adSuccess(SdkInfo sdkInfo, int requestCode, YoYoAd ad);

    void adFail(SdkInfo sdkInfo, int requestCode, String error);

    void startRequestAd(int position, SdkInfo sdkInfo, int requestTimes);

    /**
     * Overriding one of these defaults replaces the hand-on, and only that override sees the
     * request id.
     */
    default void adClick(SdkInfo sdkInfo, int requestCode, long requestId) {
        adClick(sdkInfo, requestCode);
    }

    default void adClose(SdkInfo sdkInfo, int requestCode, long requestId) {
        adClose(sdkInfo, requestCode);
    }

    default void adShow(SdkInfo sdkInfo, int requestCode, long requestId) {
        adShow(sdkInfo, requestCode);
    }

    default void adRewardVerify(SdkInfo sdkInfo, int requestCode, long requestId, List<?> rewardList) {
        adRewardVerify(sdkInfo, requestCode, rewardList);
    }

    default void adSuccess(SdkInfo sdkInfo, int requestCode, long requestId, YoYoAd ad) {
        adSuccess(sdkInfo, requestCode, ad);
    }

    default void adFail(SdkInfo sdkInfo, int requestCode, long requestId, String error) {
        adFail(sdkInfo, requestCode, error);
    }
}
