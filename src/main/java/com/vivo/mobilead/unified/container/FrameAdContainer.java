/*
 * Wraps an ad in a FrameLayout that fills its parent. The wrapper can join an AdLoader as a
 * candidate. When shown, it is added to the parent view and reported ready to its listener.
 */
package com.vivo.mobilead.unified.container;

import android.app.Activity;
import android.widget.FrameLayout;

import ad.sdk.core.loader.AdLoader;
import ad.util.AdCandidate;

import com.vivo.mobilead.splash.SplashAdListener;

import com.vivo.mobilead.unified.load.AdInfo;

import com.vivo.mobilead.unified.load.VideoError;

public class FrameAdContainer extends AdContainer implements AdCandidate {

    protected FrameLayout container;

    public FrameAdContainer(Activity activity, AdInfo adInfo, SplashAdListener adListener) {
        super(activity, adInfo, adListener);
        // The container fills its parent in both directions.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container = new FrameLayout(activity);
        container.setLayoutParams(params);
    }

    /**
     * A null loader is ignored, so calling this with null registers nothing.
     */
    public void setAdLoader(AdLoader adLoader) {
        if (adLoader != null) {
            adLoader.addCandidate(this);
        }
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * Nothing happens until a listener is set. Without a container, it reports failure code 40218
     * instead of showing.
     */
    public void showAd() {
        if (adListener != null) {
            if (container != null) {
                parent.addView(container);
                adListener.onAdReady(splashAdListener);
                // The ready time is taken after the listener returns, so it includes any time
                // spent in onAdReady.
                readyTime = System.currentTimeMillis();
            } else {
                adListener.onAdFailed(new VideoError(40218, "没有广告，建议过一会儿重试"));
            }
        }
    }
}
