/*
 * Callback for native feed ads: every event carries the request id as well as requestCode, so it
 * can be matched to its request. adSuccess delivers a list of loaded ads.
 */
package com.vallaria.ad.main;

import android.view.View;

import com.vallaria.ad.bean.SdkInfo;

import java.util.List;

/**
 * Native (feed) ad request and show events.
 */
public interface IAdView {
    void adSuccess(SdkInfo sdkInfo, int requestCode, long requestId, List<YoYoAd> list);

    void adFail(SdkInfo sdkInfo, int requestCode, long requestId, String error);

    /**
     * Also passes the view that was clicked.
     */
    void onAdClick(SdkInfo sdkInfo, int requestCode, long requestId, View clickView);

    void adShow(SdkInfo sdkInfo, int requestCode, long requestId);

    void startRequestAd(int position, SdkInfo sdkInfo, int requestTimes);
}
