/*
 * Callback for interstitial ads: events are keyed by requestCode, with an SdkInfo naming source
 * and place, and adReady hands over the loaded ad.
 */
package com.vallaria.ad.main;

import com.vallaria.ad.bean.SdkInfo;

/**
 * Interstitial request and show events.
 */
public interface IAdInteractionListener {
    void adClick(SdkInfo sdkInfo, int requestCode);

    void adDismissed(SdkInfo sdkInfo, int requestCode);

    void adShow(SdkInfo sdkInfo, int requestCode);

    void adReady(SdkInfo sdkInfo, int requestCode, YoYoAd ad);

    /**
     * EmptyAdFactory calls this for unsupported requests, with a message naming the source.
     */
    void adFail(SdkInfo sdkInfo, int requestCode, String error);

    void startRequestAd(int position, SdkInfo sdkInfo, int requestTimes);
}
