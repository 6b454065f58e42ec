/*
 * Callback for splash ads: events are keyed by requestCode, which comes first, unlike in the other
 * listeners. adDismissed also arrives through EmptyAdFactory.splashDismiss, but not once the
 * factory is destroyed.
 */
package com.vallaria.ad.main;

import com.vallaria.ad.bean.SdkInfo;

/**
 * Splash request and show events. adReadyShow decides whether a ready splash is put on screen.
 */
public interface IAdSplashListener {
    void adFail(int requestCode, SdkInfo sdkInfo, String error);

    void adReady(int requestCode, SdkInfo sdkInfo);

    boolean adReadyShow(int requestCode, SdkInfo sdkInfo);

    void adShow(int requestCode, SdkInfo sdkInfo);

    void adClick(int requestCode, SdkInfo sdkInfo);

    void adDismissed(int requestCode, SdkInfo sdkInfo);
}
