/*
 * Serves full-screen video ads from vivo through GroMore's custom-adapter interface. load checks
 * the device, the config and the Activity, builds the ad object in vivoInterstitialAd for the
 * configured slot id with a listener that turns vivo's events into the mediation layer's load,
 * click, show and close callbacks, adds a video-state listener, and then starts the request. The
 * stored object lets showAd display the ad and receiveBidResult pass the auction outcome back to
 * vivo. Under client bidding the value read as ecpm from that object goes out with the load
 * success.
 */
package com.vallaria.ad.gromore.adapter.vivo;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.RomUtils;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.fullvideo.GMCustomFullVideoAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.vivo.mobilead.unified.interstitial.a;
import com.vivo.mobilead.unified.interstitial.b;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.Map;

public class VivoFullVideoAdapter extends GMCustomFullVideoAdapter {
    /**
     * Replaced on each load that passes the checks and read by showAd and receiveBidResult; while
     * still null, both do nothing.
     */
    a vivoInterstitialAd;

    @Override
    public void load(Context context, GMAdSlotFullVideo gmAdSlotFullVideo, GMCustomServiceConfig serviceConfig) {
        // Each guard reports load failure with code 0 and a message, and returns before any vivo
        // object is created.
        if (!RomUtils.isVivo()) {
            callLoadFail(new GMCustomAdError(0, "非vivo手机不请求vivo广告"));
            LogUtil.d(VivoAdapterConfig.TAG, "FullVideo 非vivo手机不请求vivo广告");
            return;
        }
        if (serviceConfig == null || gmAdSlotFullVideo == null) {
            callLoadFail(new GMCustomAdError(0, "配置为空"));
            LogUtil.d(VivoAdapterConfig.TAG, "FullVideo 配置为空");
            return;
        }
        // A live Activity is required: a non-Activity Context such as an Application, or a
        // finishing Activity, fails the load.
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity == null || activity.isFinishing()) {
            callLoadFail(new GMCustomAdError(0, "不是activity"));
            LogUtil.d(VivoAdapterConfig.TAG, "FullVideo 不是activity");
            return;
        }
        LogUtil.d(VivoAdapterConfig.TAG, "FullVideo load adid = " + serviceConfig.getADNNetworkSlotId());
        // The slot id from the mediation config is passed into the builder, and the builder's o()
        // result goes into the constructor below.
        com.vivo.mobilead.unified.c.a.a_2 adInfoBuilder = new com.vivo.mobilead.unified.c.a.a_2(serviceConfig.getADNNetworkSlotId());

        vivoInterstitialAd = new a(activity, adInfoBuilder.o(), new b() {
            @Override
            public void onAdReady() {
                LogUtil.d(VivoAdapterConfig.TAG, "FullVideo onAdReady");
                // Bidding type 1 sends a price with the success; a local copy keeps the null check
                // and the read on the same reference, and 0 is sent if it is null.
                if (isClientBidding()) {
                    a vivoInterstitialAdT = vivoInterstitialAd;
                    double ecpm = vivoInterstitialAdT == null ? 0 : vivoInterstitialAdT.a();
                    callLoadSuccess(ecpm);//返回竞价结果
                } else {
                    callLoadSuccess();
                }
            }

            @Override
            public void onAdClick() {
                LogUtil.d(VivoAdapterConfig.TAG, "FullVideo onAdClick");
                callFullVideoAdClick();
            }

            @Override
            public void onAdShow() {
                LogUtil.d(VivoAdapterConfig.TAG, "FullVideo onAdShow");
                callFullVideoAdShow();
            }

            @Override
            public void onAdClose() {
                LogUtil.d(VivoAdapterConfig.TAG, "FullVideo onAdClose");
                callFullVideoAdClosed();
            }

            @Override
            public void onAdFailed(com.vivo.mobilead.unified.c.b error) {
                LogUtil.d(VivoAdapterConfig.TAG, "FullVideo onAdFailed " + error);
                // A null error still yields a failure, with code 0 and a fixed message, so a
                // failed load always gets a result.
                if (error != null) {
                    callLoadFail(new GMCustomAdError(error.a(), error.b()));
                } else {
                    callLoadFail(new GMCustomAdError(0, "未知"));
                }
            }
        });
        // 视频播放状态回调
        vivoInterstitialAd.e(new com.vivo.mobilead.unified.c.f.a() {
            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoPlay() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoCompletion() {
                LogUtil.d(VivoAdapterConfig.TAG, "FullVideo onVideoCompletion");
                callFullVideoComplete();
            }

            @Override
            public void onVideoCached() {
                LogUtil.d(VivoAdapterConfig.TAG, "FullVideo onVideoCached");
                callAdVideoCache();
            }

            @Override
            public void onVideoError(com.vivo.mobilead.unified.c.b error) {
                LogUtil.d(VivoAdapterConfig.TAG, "FullVideo onVideoError " + error);
                // Reported only as a video error, not as a load failure.
                callFullVideoError();
            }
        });
        vivoInterstitialAd.b(); // 加载广告
    }

    @Override
    public void showAd(Activity activity) {
        a vivoInterstitialAdT = vivoInterstitialAd;
        if (vivoInterstitialAdT != null) {
            LogUtil.d(VivoAdapterConfig.TAG, "FullVideo showAd activity = " + activity);
            vivoInterstitialAdT.f(activity);
        }
    }

    /**
     * Any bidding type other than 1 takes the plain callLoadSuccess path with no price.
     */
    public boolean isClientBidding() {
        int adLoadType = getBiddingType();
        return adLoadType == 1;
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extraInfo) {
        super.receiveBidResult(win, winnerPrice, loseReason, extraInfo);
        LogUtil.d(VivoAdapterConfig.TAG, "FullVideo receiveBidResult win = " + win + ", winnerPrice = " + winnerPrice + ", loseReason = " + loseReason);
        a vivoInterstitialAdT = vivoInterstitialAd;
        if (vivoInterstitialAdT != null) {
            // 把竞价结果通知给 vivo
            if (win) {
                // The price is cast to int, dropping the fraction: 12.9 becomes 12; the loss path
                // also passes loseReason through unchanged.
                vivoInterstitialAdT.d((int) winnerPrice);
            } else {
                vivoInterstitialAdT.c(loseReason, (int) winnerPrice);
            }
        }
    }
}
