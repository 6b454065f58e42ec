/*
 * Loads several ad formats at once for one placement and shows whichever one the selector picks.
 * load builds one FrameAdContainer per format that passes its checks, registers each with the
 * AdSelector, starts each load and hands the selector to the scheduler. The selector's callbacks
 * then either show the chosen container and report its format, or report failure. Both paths pass
 * the candidate map to AdSelectionUtil.release. Once a container has been chosen, progress and
 * state events, status queries and release are forwarded to it.
 */
package com.vivo.mobilead.unified.container;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import ad.sdk.core.util.AdConfigUtil;
import ad.sdk.core.util.AdEventTracker;
import ad.sdk.core.util.AdReportUtil;
import ad.sdk.core.util.AdScheduler;
import ad.sdk.core.util.AdSelectionUtil;
import ad.sdk.core.util.AdSupportUtil;

import com.vivo.ad.model.AdModel;

import com.vivo.mobilead.model.AdResult;

import com.vivo.mobilead.splash.SplashAdListener;

import com.vivo.mobilead.unified.load.AdInfo;

import com.vivo.mobilead.unified.load.AdSelector;

import com.vivo.mobilead.unified.load.VideoError;

import ad.sdk.core.config.type.AdKeys;

import java.util.HashMap;

public class MultiAdLoader extends AdContainer {

    private AdSelector adSelector;
    private FrameAdContainer currentAd;
    /**
     * Candidates keyed by AdKeys format constant; filled only in load.
     */
    private SparseArray<FrameAdContainer> adsByType;
    private HashMap<Integer, AdModel> adConfigs;

    /**
     * The selector's callbacks are attached in load only when at least one candidate exists, and
     * detached in release.
     */
    private AdSelector.SelectListener adTypeListener = new AdSelector.SelectListener() {
        @Override
        public void onSelected(Integer adType) {
            // An unknown type leaves currentAd null, so nothing is shown or reported, but the
            // candidates are still released below.
            currentAd = adsByType.get(adType);
            if (currentAd != null) {
                currentAd.setRequestId(requestId);
                // With FrameAdContainer's setAdLoader, a null loader registers nothing.
                currentAd.setAdLoader(null);
                currentAd.setAdListener(adListener);
                currentAd.showAd();
                reportAdType();
            }

            // The chosen type is passed here, while the failure paths and release() pass null.
            AdSelectionUtil.release(adType, adsByType);
        }

        @Override
        public void onResult(com.vivo.mobilead.model.SelectResult result) {
            // An empty request id keeps the one already held, which onSelected later copies onto
            // the chosen container.
            if (!TextUtils.isEmpty(result.requestId)) {
                requestId = result.requestId;
            }

            AdEventTracker.reportRequest("3", result.sourceId, String.valueOf(result.costTime), result.errorCode, result.errorMessage, result.requestId, result.extra1, result.extra2, result.code);
        }

        @Override
        public void onFailed(int errorCode, String errorMessage) {
            if (adListener != null) {
                adListener.onAdFailed(new VideoError(errorCode, errorMessage));
            }
            // No format was chosen, so the candidates are handed over with a null type after the
            // listener hears of the failure.
            AdSelectionUtil.release(null, adsByType);
        }
    };

    /**
     * Any candidate that is not splash, native or interstitial, including a RewardFrameAd, is
     * reported with the reward code.
     */
    private void reportAdType() {
        if (currentAd instanceof SplashFrameAd) {
            AdReportUtil.report(reportCodes.get(AdKeys.SPLASH));
        } else if (currentAd instanceof NativeFrameAd) {
            AdReportUtil.report(reportCodes.get(AdKeys.NATIVE));
        } else if (currentAd instanceof InterstitialFrameAd) {
            AdReportUtil.report(reportCodes.get(AdKeys.INTERSTITIAL));
        } else {
            AdReportUtil.report(reportCodes.get(AdKeys.REWARD));
        }
    }

    public MultiAdLoader(Activity activity, SplashAdListener splashAdListener, AdInfo adInfo, AdListener listener) {
        super(activity, adInfo, splashAdListener);
        adListener = listener;
        adsByType = new SparseArray<>();
        // Configs come keyed by format. The selector gets its own copy of the map, along with
        // requestId and placementId as they stand at construction.
        adConfigs = AdConfigUtil.parseConfigs(AdListener.getRequestTimeout());
        adSelector = new AdSelector(new HashMap<>(adConfigs), requestId, placementId);
    }

    @Override
    public void onProgress(int progress, int sec) {
        if (currentAd != null) {
            currentAd.onProgress(progress, sec);
        }

    }

    @Override
    public void onStateChanged(int state) {
        if (currentAd != null) {
            currentAd.onStateChanged(state);
        }
    }

    public void reportFailure(int errorCode, String errorMsg) {
        if (adListener != null) {
            adListener.onAdFailed(new VideoError(errorCode, errorMsg));
        }

        AdSelectionUtil.release(null, adsByType);
    }

    @Override
    public void release() {
        super.release();
        // The base class is released first, then the selected container and the candidates not
        // yet selected; a selector still scheduled then reports to no one.
        adSelector.setListener(null);
        if (currentAd != null) {
            currentAd.release();
        }
        AdSelectionUtil.release(null, adsByType);
    }

    // -3 while no ad has been selected
    @Override
    public int getStatus() {
        return currentAd == null ? -3 : currentAd.getStatus();
    }

    @Override
    public void load () {
        StringBuilder types = new StringBuilder();
        // A null or empty config map fails with 40212, the same code used when no format passes
        // the checks below.
        if (adConfigs == null || adConfigs.isEmpty()) {
            reportFailure(40212, "广告配置未获取，请杀掉进程重新进应用尝试");
        } else {
            AdModel splashModel = adConfigs.get(AdKeys.SPLASH);
            // Splash needs only its config. The other three formats also need their support flag
            // and display mode 1.
            if (splashModel != null) {
                AdInfo adInfo = new AdInfo.AdInfoBuilder(splashModel.placementId)
                        .setDisplayMode(AdListener.getDisplayMode()).build();

                SplashFrameAd ad = new SplashFrameAd(activity, adInfo, splashAdListener);
                adsByType.put(AdKeys.SPLASH, ad);
                types.append(AdKeys.SPLASH);
                types.append(",");
            }

            AdModel nativeModel = adConfigs.get(AdKeys.NATIVE);
            if (AdSupportUtil.isNativeEnabled() && nativeModel != null && AdListener.getDisplayMode() == 1) {
                AdInfo adInfo = new AdInfo.AdInfoBuilder(nativeModel.placementId)
                        .setDisplayMode(AdListener.getDisplayMode()).build();

                NativeFrameAd ad = new NativeFrameAd(activity, adInfo, splashAdListener);
                adsByType.put(AdKeys.NATIVE, ad);
                types.append(AdKeys.NATIVE);
                types.append(",");
            }

            AdModel interModel = adConfigs.get(AdKeys.INTERSTITIAL);
            if (AdSupportUtil.isInterstitialEnabled() && interModel != null && AdListener.getDisplayMode() == 1) {
                AdInfo adInfo = new AdInfo.AdInfoBuilder(interModel.placementId)
                        .setDisplayMode(AdListener.getDisplayMode()).build();

                InterstitialFrameAd ad = new InterstitialFrameAd(activity, adInfo, splashAdListener);
                adsByType.put(AdKeys.INTERSTITIAL, ad);
                types.append(AdKeys.INTERSTITIAL);
                types.append(",");
            }

            AdModel rewardModel = adConfigs.get(AdKeys.REWARD);
            if (AdSupportUtil.isRewardEnabled() && rewardModel != null && AdListener.getDisplayMode() == 1) {
                AdInfo adInfo = new AdInfo.AdInfoBuilder(rewardModel.placementId)
                        .setDisplayMode(AdListener.getDisplayMode()).build();

                RewardFrameAd ad = new RewardFrameAd(activity, adInfo, splashAdListener);
                adsByType.put(AdKeys.REWARD, ad);
                types.append(AdKeys.REWARD);
                types.append(",");
            }

            // adCount is the number of formats that passed. With splash and reward, types holds
            // those two keys, each followed by a comma, and the last comma is cut when reporting.
            int adCount = adsByType.size();
            if (adCount > 0) {
                // The listener is attached before any candidate loads, so a result arriving during
                // these calls still reaches it.
                adSelector.setListener(adTypeListener);
                for (int i = 0; i < adCount; i++) {
                    FrameAdContainer ad = adsByType.valueAt(i);
                    if (ad != null) {
                        // Every candidate shares this loader's placementId and request timeout,
                        // while each keeps the placement id from its own config in its AdInfo.
                        ad.setAdLoader(adSelector);
                        ad.setPlacementId(placementId);
                        ad.setTimeout(AdListener.getRequestTimeout());
                        ad.load();
                    }
                }

                // The selector is handed to the scheduler with the select timeout only after every
                // candidate has started loading.
                AdScheduler.schedule(adSelector, AdConfigUtil.getSelectTimeout(2));
                // Drop the trailing comma from the list of requested types
                AdEventTracker.reportLoad("3", types.substring(0, types.length() - 1), placementId, AdListener.getRequestTimeout());
            } else {
                reportFailure(40212, "广告配置未获取，请杀掉进程重新进应用尝试");
            }
        }
    }
}
