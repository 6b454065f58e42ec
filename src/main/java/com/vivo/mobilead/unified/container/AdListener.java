/*
 * Callback for a container's load outcome. Its static accessors read the request timeout and
 * display mode from SdkConfig on each call, so config changes are seen on the next call.
 */
package com.vivo.mobilead.unified.container;

import com.vivo.mobilead.splash.SplashAdListener;
import com.vivo.mobilead.unified.load.VideoError;

import ad.config.sdk.SdkConfig;

/**
 * Result of a container's load: ready (with the app's splash listener) or failed.
 */
public interface AdListener {
    void onAdReady(SplashAdListener splashAdListener);

    void onAdFailed(VideoError error);

    static int getRequestTimeout() {
        return SdkConfig.requestTimeout;
    }

    static int getDisplayMode() {
        return SdkConfig.displayMode;
    }
}
