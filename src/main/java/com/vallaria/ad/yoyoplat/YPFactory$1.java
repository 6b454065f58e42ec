package com.vallaria.ad.yoyoplat;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.utils.ListUtils;
import com.vallaria.yoyoplat.sdk.YYNative;
import com.vallaria.yoyoplat.sdk.YYNativeResponse;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.List;

/**
 * Splash-ad callback. It keeps the request's context from the moment the call was made (request
 * code, SDK info, slot position, views) so the async result is reported against the request that
 * started it.
 */
class YPFactory$1 implements YYNative.YoYoNativeListener {
    final YPFactory this$0;
    final int requestCode;
    final SdkInfo sdkInfo;
    final long requestId;
    final String adPlaceId;
    final int position;
    final ViewGroup adsParent;
    final ImageView splashAD;
    final View skipBtn;
    final boolean isBase;

    YPFactory$1(final YPFactory factory, final int requestCode, final SdkInfo sdkInfo, final long requestId, final String adPlaceId, final int position, final ViewGroup adsParent, final ImageView splashAD, final View skipBtn, final boolean isBase) {
        this.this$0 = factory;
        this.requestCode = requestCode;
        this.sdkInfo = sdkInfo;
        this.requestId = requestId;
        this.adPlaceId = adPlaceId;
        this.position = position;
        this.adsParent = adsParent;
        this.splashAD = splashAD;
        this.skipBtn = skipBtn;
        this.isBase = isBase;
    }

    @Override
    public void fail(final String s, final String s2) {
        LogUtil.e("LogUtil", "yoyo ad yp fail");
        // The statistic is recorded before the destroyed check, so a failure is counted even after
        // the factory is destroyed. Only the listener callback is skipped.
        this.this$0.addStatistics(this.position, 4);
        if (this.this$0.mAdSplashListener != null && !this.this$0.isDestroyed()) {
            this.this$0.mAdSplashListener.adFail(this.requestCode, this.sdkInfo, "错误码:" + s + "  错误原因:" + s2);
        }
    }

    @Override
    public void success(final List<YYNativeResponse> list) {
        // A result that arrives after destruction is dropped entirely: no statistic, no listener
        // call, no view changes.
        if (this.this$0.isDestroyed()) {
            LogUtil.e("LogUtil", "getSplashAd isDestroyed2");
            return;
        }
        if (!ListUtils.isEmpty(list)) {
            if (this.this$0.mAdSplashListener != null) {
                this.this$0.mAdSplashListener.adReady(this.requestCode, this.sdkInfo);
            }
            // Only the first response is used and any further entries are ignored. The request id
            // is set before YPAd wraps the response.
            final YYNativeResponse yyNativeResponse = list.get(0);
            yyNativeResponse.setRequestId(this.requestId);
            final YPAd adItem = new YPAd(yyNativeResponse, this.adPlaceId, new YPFactory$1$1(this));
            LogUtil.e("LogUtil", "yoyo ad yp success main");
            this.this$0.addStatistics(this.position, 3);
            // Click handling is attached to the parent and image view before the image starts
            // loading.
            adItem.onAdClicked(this.adsParent, this.splashAD);
            final RequestBuilder<Drawable> load = Glide.with(this.this$0.getApplication()).load(adItem.getImgUrl1());
            load.listener(new YPFactory$1$2(this, adItem));
            load.into(this.splashAD);
            // The image view is attached when isBase is set, when there is no listener, or when
            // adReadyShow returns true. Otherwise the ad is loaded but never placed in the parent.
            // Clearing the parent first leaves the splash image as its only child.
            if (this.isBase || this.this$0.mAdSplashListener == null || this.this$0.mAdSplashListener.adReadyShow(this.requestCode, this.sdkInfo)) {
                this.this$0.addStatistics(this.position, 11);
                this.adsParent.removeAllViews();
                this.adsParent.addView(this.splashAD);
            }
        }
        else {
            // An empty result is reported like an SDK failure, with the same statistic and the
            // message "no adv".
            LogUtil.e("LogUtil", "yoyo ad yp fail");
            this.this$0.addStatistics(this.position, 4);
            if (this.this$0.mAdSplashListener != null && !this.this$0.isDestroyed()) {
                this.this$0.mAdSplashListener.adFail(this.requestCode, this.sdkInfo, "no adv");
            }
        }
    }
}
