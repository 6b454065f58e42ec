package com.vallaria.ad.yoyoplat;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.confusion.EmptyAdFactory;
import com.vallaria.yoyoplat.sdk.YYNative;

/**
 * Factory of the own ad platform ("YOYO_PLAT"): image splash ads. Its result handler is the class
 * YPFactory$1, so this class declares no anonymous class of its own.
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
        SdkInfo sdkInfo = getAdSdkInfo(adId, position, SdkInfo.AD_TYPE_SPLASH, act);
        sdkInfo.setRequestTimes(model);
        sdkInfo.setRequestStartTime(System.currentTimeMillis());
        ImageView splashAD = new ImageView(mContext);
        splashAD.setScaleType(ImageView.ScaleType.CENTER_CROP);
        splashAD.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        new YYNative(mContext, adId, new YPFactory$1(this, requestCode, sdkInfo, requestId, adId, position, adsParent, splashAD, skipView, !isMain)).load();
    }
}
