/*
 * Subclass of FrameAdContainer that differs from it only in reporting AdKeys.REWARD as its id.
 */
package com.vivo.mobilead.unified.container;

import android.app.Activity;

import com.vivo.mobilead.splash.SplashAdListener;
import com.vivo.mobilead.unified.load.AdInfo;

import ad.sdk.core.config.type.AdKeys;

/**
 * The reward candidate of the multi-type loader.
 */
public class RewardFrameAd extends FrameAdContainer {
    public RewardFrameAd(Activity activity, AdInfo adInfo, SplashAdListener adListener) {
        super(activity, adInfo, adListener);
    }

    /**
     * The id is the only behaviour this class adds; construction and everything else come from
     * FrameAdContainer.
     */
    @Override
    public int getId() {
        return AdKeys.REWARD;
    }
}
