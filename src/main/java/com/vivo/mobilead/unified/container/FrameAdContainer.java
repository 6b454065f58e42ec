package com.vivo.mobilead.unified.container;

import android.app.Activity;
import android.widget.FrameLayout;

import ad.sdk.core.loader.AdLoader;
import ad.util.AdCandidate;

import com.vivo.mobilead.splash.SplashAdListener;

import com.vivo.mobilead.unified.load.AdInfo;

import com.vivo.mobilead.unified.load.VideoError;

/**
 * Wraps the ad in its own full-size FrameLayout. showAd() adds that layout to the parent supplied
 * by AdContainer.
 */
public class FrameAdContainer extends AdContainer implements AdCandidate {

    protected android.widget.FrameLayout container;

    public FrameAdContainer(Activity activity, AdInfo adInfo, SplashAdListener adListener) {
        super(activity, adInfo, adListener);
        // -1 is MATCH_PARENT, so the container fills its parent in both directions.
        android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(-1, -1);
        container = new android.widget.FrameLayout(activity);
        container.setLayoutParams(params);
    }

    public void setAdLoader(AdLoader adLoader) {
        if (adLoader != null) {
            adLoader.addCandidate(this);
        }
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * Does nothing when no listener is set. The view is attached before onAdReady, and readyTime
     * is stamped after the callback returns.
     */
    public void showAd() {
        if (adListener != null) {
            if (container != null) {
                parent.addView(container);
                adListener.onAdReady(splashAdListener);
                readyTime = System.currentTimeMillis();
            } else {
                adListener.onAdFailed(new VideoError(40218, "没有广告，建议过一会儿重试"));
            }
        }
    }
}
