/*
 * Delivers a VideoError to an interstitial, native or reward ad listener. It does nothing when
 * either the listener or the error is null.
 */
package com.vivo.mobilead.unified.failure;

import com.vivo.mobilead.unified.interstitial.InterstitialAdListener;

import com.vivo.mobilead.unified.load.VideoError;

import com.vivo.mobilead.unified.nativead.NativeAdListener;

import com.vivo.mobilead.unified.reward.RewardAdListener;

import ad.sdk.core.util.AdThreadPool;

import ad.sdk.core.util.task.PoolTask;

public class AdFailureNotifier {

    /**
     * Called on the caller's thread, unlike the native variant.
     */
    public static void notifyInterstitialFailed(final InterstitialAdListener listener, final VideoError error) {
        if (listener != null && error != null) {
            listener.onAdFailed(error);
        }

    }

    public static void notifyNativeFailed(final NativeAdListener listener, final VideoError error) {
        if (listener != null && error != null) {
            // Delivered asynchronously through the thread pool
            AdThreadPool.getInstance().post(new PoolTask() {
                @Override
                public void run() {
                    listener.onAdFailed(error);
                }
            });
        }

    }

    /**
     * Like the interstitial variant, this runs synchronously on the calling thread.
     */
    public static void notifyRewardFailed(RewardAdListener listener, VideoError error) {
        if (listener != null && error != null) {
            listener.onAdFailed(error);
        }

    }
}
