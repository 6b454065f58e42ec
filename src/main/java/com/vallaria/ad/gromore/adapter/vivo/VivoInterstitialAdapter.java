/*
 * Serves vivo interstitial ads through GroMore's custom-adapter interface, following the same flow
 * as the full-video adapter but with no video-state listener. load runs the same device, config
 * and Activity checks, builds the ad object for the configured slot id with a listener that maps
 * vivo's events onto the interstitial callbacks, and starts the request. The object kept in
 * vivoInterstitialAd is what showAd displays and what receiveBidResult informs of the auction
 * outcome.
 */
package com.vallaria.ad.gromore.adapter.vivo;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.RomUtils;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.interstitial.GMCustomInterstitialAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.vivo.mobilead.unified.interstitial.a;
import com.vivo.mobilead.unified.interstitial.b;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.Map;

public class VivoInterstitialAdapter extends GMCustomInterstitialAdapter {
    /**
     * Stays null until a load passes the checks, and is replaced by each later one; showAd and
     * receiveBidResult skip their work while it is null.
     */
    a vivoInterstitialAd;

    @Override
    public void load(Context context, GMAdSlotInterstitial gmAdSlotInterstitial, GMCustomServiceConfig serviceConfig) {
        // Every guard fails the load with code 0 and stops before a vivo object is built.
        if (!RomUtils.isVivo()) {
            callLoadFail(new GMCustomAdError(0, "非vivo手机不请求vivo广告"));
            LogUtil.d(VivoAdapterConfig.TAG, "Interstitial 非vivo手机不请求vivo广告");
            return;
        }
        if (serviceConfig == null || gmAdSlotInterstitial == null) {
            callLoadFail(new GMCustomAdError(0, "配置为空"));
            LogUtil.d(VivoAdapterConfig.TAG, "Interstitial 配置为空");
            return;
        }
        // Only a live Activity is accepted; an Application context or a finishing Activity fails
        // the load.
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity == null || activity.isFinishing()) {
            callLoadFail(new GMCustomAdError(0, "不是activity"));
            LogUtil.d(VivoAdapterConfig.TAG, "FullVideo 不是activity");
            return;
        }
        LogUtil.d(VivoAdapterConfig.TAG, "Interstitial load adid = " + serviceConfig.getADNNetworkSlotId());
        com.vivo.mobilead.unified.c.a.a_2 adInfoBuilder = new com.vivo.mobilead.unified.c.a.a_2(serviceConfig.getADNNetworkSlotId());

        vivoInterstitialAd = new a(activity, adInfoBuilder.o(), new b() {
            @Override
            public void onAdReady() {
                LogUtil.d(VivoAdapterConfig.TAG, "Interstitial onAdReady");
                // Under client bidding (type 1) a price is sent with the success, read through a
                // local copy and falling back to 0 if the field is null.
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
                LogUtil.d(VivoAdapterConfig.TAG, "Interstitial onAdClick");
                callInterstitialAdClick();
            }

            @Override
            public void onAdShow() {
                LogUtil.d(VivoAdapterConfig.TAG, "Interstitial onAdShow");
                callInterstitialShow();
            }

            @Override
            public void onAdClose() {
                LogUtil.d(VivoAdapterConfig.TAG, "Interstitial onAdClose");
                callInterstitialClosed();
            }

            @Override
            public void onAdFailed(com.vivo.mobilead.unified.c.b error) {
                LogUtil.d(VivoAdapterConfig.TAG, "Interstitial onAdFailed " + error);
                // Without an error object the failure still goes out, with code 0 and a fixed
                // message.
                if (error != null) {
                    callLoadFail(new GMCustomAdError(error.a(), error.b()));
                } else {
                    callLoadFail(new GMCustomAdError(0, "未知"));
                }
            }
        });
        vivoInterstitialAd.b(); // 加载广告
    }

    @Override
    public void showAd(Activity activity) {
        // Before a successful load call this silently does nothing.
        a vivoInterstitialAdT = vivoInterstitialAd;
        if (vivoInterstitialAdT != null) {
            LogUtil.d(VivoAdapterConfig.TAG, "Interstitial showAd activity = " + activity);
            vivoInterstitialAdT.f(activity);
        }
    }

    /**
     * Bidding types other than 1 report success without a price.
     */
    public boolean isClientBidding() {
        int adLoadType = getBiddingType();
        return adLoadType == 1;
    }
    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extraInfo) {
        super.receiveBidResult(win, winnerPrice, loseReason, extraInfo);
        LogUtil.d(VivoAdapterConfig.TAG, "Interstitial receiveBidResult win = " + win + ", winnerPrice = " + winnerPrice + ", loseReason = " + loseReason);
        a vivoInterstitialAdT = vivoInterstitialAd;
        if (vivoInterstitialAdT != null) {
            // 把竞价结果通知给 vivo
            if (win) {
                // The winning price is truncated to int, so 8.7 is sent as 8; a loss also forwards
                // loseReason as given.
                vivoInterstitialAdT.d((int) winnerPrice);
            } else {
                vivoInterstitialAdT.c(loseReason,(int) winnerPrice);
            }
        }
    }
}
