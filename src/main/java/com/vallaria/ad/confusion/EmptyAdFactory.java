/*
 * Base behaviour for an ad source: each ad kind has a request method that, when the matching
 * listener is set, reports failure at once with a message naming the source. Subclasses override
 * getSource, getSdkVersion and the request methods they serve. Every event carries an SdkInfo
 * built by getAdSdkInfo from version, source, place id, position, ad type and act. destroy clears
 * all listeners and raises a flag that splashDismiss checks, so the base methods send nothing
 * afterwards. Statistics go straight into the shared database session whenever init has made one.
 */
package com.vallaria.ad.confusion;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vallaria.ad.bean.AdResult;
import com.vallaria.ad.bean.AdStatisticsBean;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.gen.DaoSession;
import com.vallaria.ad.main.IAdFactory;
import com.vallaria.ad.main.IAdInteractionListener;
import com.vallaria.ad.main.IAdRewardVideoListener;
import com.vallaria.ad.main.IAdSplashListener;
import com.vallaria.ad.main.IAdView;
import com.vallaria.ad.main.YoYoAdManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the per-source factories: holds the listeners of one request and answers every ad kind
 * the source does not serve with a failure.
 */
public class EmptyAdFactory implements IAdFactory {
    /**
     * Read by getApplication, which takes its application context.
     */
    public Context mContext;
    public IAdView mAdView;
    public IAdInteractionListener mAdInteractionListener;
    public IAdRewardVideoListener mAdRewardVideoListener;
    public IAdSplashListener mAdSplashListener;
    /**
     * True for the source whose result goes to the listeners; the others leave theirs in map.
     */
    public boolean isMain = true;
    public int sort;
    public Map<Integer, AdResult> map = new HashMap<>();
    /**
     * Set only by destroy and never cleared within this class.
     */
    private boolean destroyed;

    public EmptyAdFactory(Context context) {
        mContext = context;
    }

    public String getSource() {
        return "";
    }

    public String getSdkVersion() {
        return "";
    }

    public SdkInfo getAdSdkInfo(String adPlaceId, int position, int adType, int act) {
        // The act value passes through unchanged; splashDismiss and getInteraction pass 0 for it.
        return new SdkInfo(getSdkVersion(), getSource(), adPlaceId, position, adType, act);
    }

    /**
     * Records an ad event of a position (3 show, 4 fail, 5 click, 6 skip, 11 loaded).
     */
    public void addStatistics(int position, int code) {
        // When init has not made a session the event is dropped silently; otherwise the row is
        // inserted on the calling thread.
        DaoSession session = YoYoAdManager.getDaoSession();
        if (session != null) {
            session.getAdStatisticsBeanDao().insert(new AdStatisticsBean(position, code, System.currentTimeMillis()));
        }
    }

    public void splashDismiss(int requestCode, String adId, int position) {
        // The flag is checked as well as the listener, so a listener set again after destroy still
        // gets no dismiss event.
        if (mAdSplashListener != null && !destroyed) {
            mAdSplashListener.adDismissed(requestCode, getAdSdkInfo(adId, position, SdkInfo.AD_TYPE_SPLASH, 0));
        }
    }

    public Application getApplication() {
        // Needs a non-null context from the constructor, or this throws NullPointerException.
        return (Application) mContext.getApplicationContext();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
        mAdView = null;
        mAdInteractionListener = null;
        mAdRewardVideoListener = null;
        mAdSplashListener = null;
    }

    private String unsupported() {
        // The source name followed by a fixed message that this ad type is not supported; with the
        // base getSource the name part is empty.
        return getSource() + " 不支持此广告类型";
    }

    public void getExpressAd(int position, int requestCode, long requestId, String adPlaceId, int imgWidth, int imgHeight, int model, int act) {
        if (mAdView != null) {
            // Express requests are reported under AD_TYPE_NATIVE, the same type getNativeAd2 uses.
            mAdView.adFail(getAdSdkInfo(adPlaceId, position, SdkInfo.AD_TYPE_NATIVE, act), requestCode, requestId, unsupported());
        }
    }

    public void getInteraction(int position, int requestCode, long requestId, String adPlaceId, int imgWidth, int imgHeight) {
        if (mAdInteractionListener != null) {
            // The interstitial listener's adFail takes no request id, so requestId is dropped here
            // and act is reported as 0.
            mAdInteractionListener.adFail(getAdSdkInfo(adPlaceId, position, SdkInfo.AD_TYPE_INTERACTION, 0), requestCode, unsupported());
        }
    }

    public void getInteraction2(int position, int requestCode, long requestId, String adPlaceId, int model, int act) {
        if (mAdInteractionListener != null) {
            mAdInteractionListener.adFail(getAdSdkInfo(adPlaceId, position, SdkInfo.AD_TYPE_INTERACTION_NEW, act), requestCode, unsupported());
        }
    }

    public void getNativeAd2(int position, int model, long requestId, int imgWidth, String adPlaceId, int imgHeight, int act) {
        if (mAdView != null) {
            mAdView.adFail(getAdSdkInfo(adPlaceId, position, SdkInfo.AD_TYPE_NATIVE, act), model, requestId, unsupported());
        }
    }

    public void getRewardVideo(int position, int requestCode, long requestId, String adPlaceId, String userId, String customData, int width, int model, int act) {
        // Delegates with isCachedCallback false, so a subclass needs to override only the long
        // form.
        getRewardVideo(position, requestCode, requestId, adPlaceId, userId, customData, width, false, model, act);
    }

    public void getRewardVideo(int position, int requestCode, long requestId, String adPlaceId, String userId, String customData, int width, boolean isCachedCallback, int model, int act) {
        if (mAdRewardVideoListener != null) {
            // Uses the request-id form of adFail, which by default hands on to the three-argument
            // form.
            mAdRewardVideoListener.adFail(getAdSdkInfo(adPlaceId, position, SdkInfo.AD_TYPE_REWARD_VIDEO, act), requestCode, requestId, unsupported());
        }
    }

    public void getSplashAd(int position, int requestCode, long requestId, String adId, ViewGroup adsParent, View skipView, double loadAndShowTime, boolean adReadyShow, int outTime, int model, int act) {
        // Delegates with a null activity, so a subclass needs to override only the form that takes
        // an Activity.
        getSplashAd(null, position, requestCode, requestId, adId, adsParent, skipView, loadAndShowTime, adReadyShow, outTime, model, act);
    }

    public void getSplashAd(Activity activity, int position, int requestCode, long requestId, String adId, ViewGroup adsParent, View skipView, double loadAndShowTime, boolean adReadyShow, int outTime, int model, int act) {
        if (mAdSplashListener != null) {
            mAdSplashListener.adFail(requestCode, getAdSdkInfo(adId, position, SdkInfo.AD_TYPE_SPLASH, act), unsupported());
        }
    }
}
