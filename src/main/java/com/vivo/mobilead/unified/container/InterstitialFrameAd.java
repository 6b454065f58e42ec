/*
 * Subclass of FrameAdContainer that differs from it only in reporting AdKeys.INTERSTITIAL as its
 * id.
 */
package com.vivo.mobilead.unified.container;

import android.app.Activity;

import com.vivo.mobilead.splash.SplashAdListener;
import com.vivo.mobilead.unified.load.AdInfo;

import ad.sdk.core.config.type.AdKeys;

/**
 * The interstitial candidate of the multi-type loader.
 */
public class InterstitialFrameAd extends FrameAdContainer {
    public InterstitialFrameAd(Activity activity, AdInfo adInfo, SplashAdListener adListener) {
        super(activity, adInfo, adListener);
    }

    /**
     * The only override; the sibling containers differ from this one only in the constant returned
     * here.
     */
    @Override
    public int getId() {
        return AdKeys.INTERSTITIAL;
    }
}
