/*
 * Common surface over a loaded ad of any source. It offers native ad content (title, description,
 * icon, images, logo), a ready-made view for express ads, and methods to show, record exposure,
 * bind clicks, dislike and media, and finally release. Request id, success time, ecpm and ad type
 * can be set after loading. Callback reports what follows once the ad is shown.
 */
package com.vallaria.ad.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.vallaria.ad.bean.SdkInfo;

/**
 * One loaded ad of any source, as the app shows it.
 */
public interface YoYoAd {

    void addCallback(Callback callback);

    void setEcpm(String ecpm);

    void setRequestId(long requestId);

    void setRequestSuccessTime(long requestSuccessTime);

    long getRequestId();

    long getRequestSuccessTime();

    int getSource();

    String getSourceName();

    String getTitle();

    String getDescription();

    String getIconUrl();

    String getBrandName();

    String getImgUrl1();

    String getImgUrl2();

    String getImgUrl3();

    Bitmap getLogo();

    String getLogoUrl();

    int getModel();

    int getAdType();

    void setAdType(int adType);

    String getActionType();

    void onAdClicked(ViewGroup container, View... clickViews);

    void setDownloadCallBack(DownloadCallBack downloadCallBack);

    boolean isNativeExpress();

    View getView();

    boolean isValid();

    void exposure(View currentView);

    void bindDislike(Activity activity, DislikeInteractionCallback dislikeCallback);

    String getSdkVersion();

    SdkInfo getSdkInfo();

    void bindMediaView(YoYoMediaView mediaView);

    boolean show(Activity activity);

    String getEcpm();

    String getAdPlaceId();

    void release();

    /**
     * Events of one shown ad.
     */
    interface Callback {
        void adFail(SdkInfo sdkInfo, int code, long requestId, String error);

        void adShow(SdkInfo sdkInfo, int code, long requestId);

        void adDismissed(SdkInfo sdkInfo, int code, long requestId);

        void onAdClick(SdkInfo sdkInfo, int code, long requestId, View clickView);

        void onRewardVerify(SdkInfo sdkInfo, int code, long requestId);
    }

    /**
     * Download progress of an app ad.
     */
    interface DownloadCallBack {
    }
}
