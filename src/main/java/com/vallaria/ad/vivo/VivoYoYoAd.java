/*
 * Adapts objects from the vivo ad SDK to the app's YoYoAd interface. Each constructor stores one
 * SDK object: a native express view, or one of two objects that show drives. Most interface
 * methods are empty or return fixed values. The working parts are isValid, show and getEcpm, plus
 * the set methods, which forward each event to every registered callback.
 */
package com.vallaria.ad.vivo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.interstitial.a;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.DislikeInteractionCallback;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.main.YoYoMediaView;

import java.util.ArrayList;
import java.util.List;

public class VivoYoYoAd implements YoYoAd {

    private a mVivoInterstitialAd;
    /**
     * Kept in the order they were added. A duplicate is notified once per time it was added; a
     * null is accepted here and skipped when events fire.
     */
    private List<YoYoAd.Callback> mCallbacks = new ArrayList<>();
    private com.vivo.mobilead.unified.reward.a mVivoRewardAd;
    private VivoNativeExpressView mVivoNativeExpressView;
    /**
     * Set only through setSdkInfo; the event methods pass along the SdkInfo given to them, not
     * this field.
     */
    private SdkInfo sdkInfo;

    public VivoYoYoAd(a vivoInterstitialAd, String posId) {
        mVivoInterstitialAd = vivoInterstitialAd;
    }

    public VivoYoYoAd(com.vivo.mobilead.unified.reward.a vivoRewardAd, String posId) {
        mVivoRewardAd = vivoRewardAd;
    }

    /**
     * With a null view every field stays null, so isValid returns false.
     */
    public VivoYoYoAd(VivoNativeExpressView vivoNativeExpressView) {
        if (vivoNativeExpressView != null) {
            mVivoNativeExpressView = vivoNativeExpressView;
        }
    }

    @Override
    public void addCallback(YoYoAd.Callback callback) {
        mCallbacks.add(callback);
    }

    @Override
    public void setEcpm(String ecpm) {

    }

    @Override
    public void setRequestId(long requestId) {

    }

    @Override
    public void setRequestSuccessTime(long requestSuccessTime) {

    }

    @Override
    public long getRequestId() {
        return 0;
    }

    @Override
    public long getRequestSuccessTime() {
        return 0;
    }

    @Override
    public int getSource() {
        return 15;
    }

    @Override
    public String getSourceName() {
        return "VIVO";
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getBrandName() {
        return null;
    }

    @Override
    public String getImgUrl1() {
        return null;
    }

    @Override
    public String getImgUrl2() {
        return null;
    }

    @Override
    public String getImgUrl3() {
        return null;
    }

    @Override
    public Bitmap getLogo() {
        return null;
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public int getModel() {
        return 0;
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public void setAdType(int adType) {

    }

    @Override
    public String getActionType() {
        return null;
    }

    @Override
    public void onAdClicked(ViewGroup container, View... clickViews) {

    }

    @Override
    public void setDownloadCallBack(DownloadCallBack downloadCallBack) {

    }

    @Override
    public boolean isNativeExpress() {
        // Returns true for every form, including the two without a view, whose getView returns
        // null.
        return true;
    }

    @Override
    public View getView() {
        return mVivoNativeExpressView;
    }

    @Override
    public boolean isValid() {
        // True when at least one of the three wrapped objects is present.
        return mVivoNativeExpressView != null || mVivoInterstitialAd != null || mVivoRewardAd != null;
    }

    @Override
    public void exposure(View currentView) {

    }

    @Override
    public void bindDislike(Activity activity, DislikeInteractionCallback dislikeCallback) {

    }

    @Override
    public String getSdkVersion() {
        return null;
    }

    @Override
    public SdkInfo getSdkInfo() {
        return sdkInfo;
    }

    @Override
    public void bindMediaView(YoYoMediaView mediaView) {

    }

    @Override
    public boolean show(Activity activity) {
        // The reward object is checked first, so it would win if both were set. Each branch calls
        // f with the activity and returns true without waiting on any result. An instance holding
        // only a native view returns false.
        if (mVivoRewardAd != null) {
            mVivoRewardAd.f(activity);
            return true;
        } else if (mVivoInterstitialAd != null) {
            mVivoInterstitialAd.f(activity);
            return true;
        }
        return false;
    }

    @Override
    public String getEcpm() {
        // Only the native view supplies a price, and getPrice is read twice. A price of 120
        // returns "120"; a price of zero or less, or any form without a view, returns an empty
        // string.
        if (mVivoNativeExpressView != null) {
            if (mVivoNativeExpressView.getPrice() > 0) {
                return String.valueOf(mVivoNativeExpressView.getPrice());
            }
        }
        return "";
    }

    @Override
    public String getAdPlaceId() {
        return null;
    }

    @Override
    public void release() {

    }

    /**
     * The set methods loop over mCallbacks directly. A callback must not call addCallback while an
     * event is being sent, or the ArrayList iterator throws ConcurrentModificationException.
     */
    public void setAdFail(SdkInfo sdkInfo, int requestCode, long requestId, String errorMsg) {
        for (YoYoAd.Callback callback : mCallbacks) {
            if (callback != null) {
                callback.adFail(sdkInfo, requestCode, requestId, errorMsg);
            }
        }
    }

    public void setAdShow(SdkInfo sdkInfo, int requestCode, long requestId) {
        for (YoYoAd.Callback callback : mCallbacks) {
            if (callback != null) {
                callback.adShow(sdkInfo, requestCode, requestId);
            }
        }
    }

    /**
     * Forwarded to the callback's onAdClick, together with the view that was clicked.
     */
    public void setAdClicked(SdkInfo sdkInfo, int requestCode, long requestId, View clickView) {
        for (YoYoAd.Callback callback : mCallbacks) {
            if (callback != null) {
                callback.onAdClick(sdkInfo, requestCode, requestId, clickView);
            }
        }
    }

    public void setAdDismissed(SdkInfo sdkInfo, int requestCode, long requestId) {
        for (YoYoAd.Callback callback : mCallbacks) {
            if (callback != null) {
                callback.adDismissed(sdkInfo, requestCode, requestId);
            }
        }
    }

    /**
     * Forwarded to onRewardVerify with the same three arguments.
     */
    public void setRewardVerify(SdkInfo sdkInfo, int requestCode, long requestId) {
        for (YoYoAd.Callback callback : mCallbacks) {
            if (callback != null) {
                callback.onRewardVerify(sdkInfo, requestCode, requestId);
            }
        }
    }

    /**
     * Read only by getSdkInfo.
     */
    public void setSdkInfo(SdkInfo sdkInfo) {
        this.sdkInfo = sdkInfo;
    }
}
