/*
 * Serves splash ads from the app's own ad platform. getSplashAd builds a full-screen,
 * center-cropped ImageView and starts an async YYNative load whose result goes to a
 * SplashLoadListener holding that request's context. On success the first response is wrapped in a
 * YPAd and clicks are wired through SplashClickCallback. Glide then loads the image into the view,
 * with SplashImageListener reporting show or failure, and the view may be placed in the parent.
 * Every callback reads the factory's mAdSplashListener and destroyed flag when it runs, so a
 * listener swapped or a factory destroyed mid-request affects only later events.
 */
package com.vallaria.ad.yoyoplat;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.confusion.EmptyAdFactory;
import com.vallaria.ad.utils.ListUtils;
import com.vallaria.yoyoplat.sdk.YYNative;
import com.vallaria.yoyoplat.sdk.YYNativeResponse;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.List;

/**
 * Factory of the own ad platform ("YOYO_PLAT"): image splash ads. Its result handler is the nested
 * class SplashLoadListener.
 */
public class YPFactory extends EmptyAdFactory {

    public YPFactory(Context context) {
        super(context);
    }

    @Override
    public String getSource() {
        return "YOYO_PLAT";
    }

    @Override
    public String getSdkVersion() {
        return "1.0.0";
    }

    @Override
    public void getSplashAd(Activity activity, int position, int requestCode, long requestId, String adId, ViewGroup adsParent, View skipView, double loadAndShowTime, boolean adReadyShow, int outTime, int model, int act) {
        // The SdkInfo is built before the request, so every later callback reports against this
        // one object. model is stored as the request count, and the start time is taken now,
        // before the network call.
        SdkInfo sdkInfo = getAdSdkInfo(adId, position, SdkInfo.AD_TYPE_SPLASH, act);
        sdkInfo.setRequestTimes(model);
        sdkInfo.setRequestStartTime(System.currentTimeMillis());
        // The view is created here rather than on success so the listener can hold it; it fills
        // its parent and crops the image to cover it.
        ImageView splashAD = new ImageView(mContext);
        splashAD.setScaleType(ImageView.ScaleType.CENTER_CROP);
        splashAD.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // isBase is the negation of the factory's isMain flag as it stands at this moment; when it
        // is true, a successful load attaches the image without asking adReadyShow.
        new YYNative(mContext, adId, new SplashLoadListener(this, requestCode, sdkInfo, requestId, adId, position, adsParent, splashAD, skipView, !isMain)).load();
    }

    /**
     * Splash-ad callback. It keeps the request's context from the moment the call was made (request
     * code, SDK info, slot position, views) so the async result is reported against the request that
     * started it.
     */
    static class SplashLoadListener implements YYNative.YoYoNativeListener {
        final YPFactory factory;
        final int requestCode;
        final SdkInfo sdkInfo;
        final long requestId;
        final String adPlaceId;
        final int position;
        final ViewGroup adsParent;
        /**
         * The view created by getSplashAd; this same instance receives the Glide image and is the
         * one added to adsParent.
         */
        final ImageView splashAD;
        final View skipBtn;
        final boolean isBase;

        SplashLoadListener(final YPFactory factory, final int requestCode, final SdkInfo sdkInfo, final long requestId, final String adPlaceId, final int position, final ViewGroup adsParent, final ImageView splashAD, final View skipBtn, final boolean isBase) {
            this.factory = factory;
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
        public void fail(final String code, final String msg) {
            LogUtil.e("LogUtil", "yoyo ad yp fail");
            // The statistic is recorded before the destroyed check, so a failure is counted even after
            // the factory is destroyed. Only the listener callback is skipped.
            this.factory.addStatistics(this.position, 4);
            // The listener is checked for null on every callback because mAdSplashListener is a
            // factory field that may change between callbacks.
            if (this.factory.mAdSplashListener != null && !this.factory.isDestroyed()) {
                this.factory.mAdSplashListener.adFail(this.requestCode, this.sdkInfo, "错误码:" + code + "  错误原因:" + msg);
            }
        }

        @Override
        public void success(final List<YYNativeResponse> list) {
            // A result that arrives after destruction is dropped entirely: no statistic, no listener
            // call, no view changes.
            if (this.factory.isDestroyed()) {
                LogUtil.e("LogUtil", "getSplashAd isDestroyed2");
                return;
            }
            // An empty list takes the else branch below.
            if (!ListUtils.isEmpty(list)) {
                if (this.factory.mAdSplashListener != null) {
                    // adReady is sent before the image is fetched, so the listener can hear ready
                    // and then, if the image fails, also adFail from SplashImageListener for the
                    // same request.
                    this.factory.mAdSplashListener.adReady(this.requestCode, this.sdkInfo);
                }
                // Only the first response is used and any further entries are ignored. The request id
                // is set before YPAd wraps the response.
                final YYNativeResponse yyNativeResponse = list.get(0);
                yyNativeResponse.setRequestId(this.requestId);
                // The click callback holds this listener, so clicks report with this request's
                // code and SdkInfo.
                final YPAd adItem = new YPAd(yyNativeResponse, this.adPlaceId, new SplashClickCallback(this));
                LogUtil.e("LogUtil", "yoyo ad yp success main");
                this.factory.addStatistics(this.position, 3);
                // Click handling is attached to the parent and image view before the image starts
                // loading.
                adItem.onAdClicked(this.adsParent, this.splashAD);
                // Glide is bound to the application rather than the activity, so this load is not
                // tied to the activity's lifecycle.
                final RequestBuilder<Drawable> load = Glide.with(this.factory.getApplication()).load(adItem.getImgUrl1());
                // Both listener methods return false, which leaves Glide to set the drawable or
                // run its failure handling on the target as usual.
                load.listener(new SplashImageListener(this, adItem));
                load.into(this.splashAD);
                // The image view is attached when isBase is set, when there is no listener, or when
                // adReadyShow returns true. Otherwise the ad is loaded but never placed in the parent.
                // Clearing the parent first leaves the splash image as its only child.
                if (this.isBase || this.factory.mAdSplashListener == null || this.factory.mAdSplashListener.adReadyShow(this.requestCode, this.sdkInfo)) {
                    // Statistic 11 is recorded only on the path where the view is attached.
                    this.factory.addStatistics(this.position, 11);
                    this.adsParent.removeAllViews();
                    this.adsParent.addView(this.splashAD);
                }
            }
            else {
                // An empty result is reported like an SDK failure, with the same statistic and the
                // message "no adv".
                LogUtil.e("LogUtil", "yoyo ad yp fail");
                this.factory.addStatistics(this.position, 4);
                if (this.factory.mAdSplashListener != null && !this.factory.isDestroyed()) {
                    this.factory.mAdSplashListener.adFail(this.requestCode, this.sdkInfo, "no adv");
                }
            }
        }
    }

    /**
     * Click handler of the own-platform splash: records the click and tells the splash listener.
     */
    static class SplashClickCallback implements YPAd.ClickCallback {
        final SplashLoadListener splashListener;

        SplashClickCallback(SplashLoadListener splashListener) {
            this.splashListener = splashListener;
        }

        @Override
        public void onAdClick(YPAd ad, View view) {
            // The click statistic is recorded even after destruction; only the listener call is
            // guarded.
            this.splashListener.factory.addStatistics(this.splashListener.position, 5);
            if (this.splashListener.factory.mAdSplashListener != null && !this.splashListener.factory.isDestroyed()) {
                this.splashListener.factory.mAdSplashListener.adClick(this.splashListener.requestCode, this.splashListener.sdkInfo);
            }
        }
    }

    /**
     * Image load of the own-platform splash: the splash counts as shown once its image is on screen,
     * and as failed when the image can't be loaded.
     */
    static class SplashImageListener implements RequestListener<Drawable> {
        final SplashLoadListener splashListener;
        final YPAd ad;

        SplashImageListener(SplashLoadListener splashListener, YPAd ad) {
            this.splashListener = splashListener;
            this.ad = ad;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // An image failure records the same statistic 4 as a load failure and reports adFail,
            // which can follow an earlier adReady for the same request.
            this.splashListener.factory.addStatistics(this.splashListener.position, 4);
            if (this.splashListener.factory.mAdSplashListener != null && !this.splashListener.factory.isDestroyed()) {
                this.splashListener.factory.mAdSplashListener.adFail(this.splashListener.requestCode, this.splashListener.sdkInfo, "image load failed");
            }
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // adShow is sent from Glide's ready callback, just before Glide itself sets the
            // drawable on the view, because this method returns false.
            if (this.splashListener.factory.mAdSplashListener != null && !this.splashListener.factory.isDestroyed()) {
                this.splashListener.factory.mAdSplashListener.adShow(this.splashListener.requestCode, this.splashListener.sdkInfo);
            }
            return false;
        }
    }
}
