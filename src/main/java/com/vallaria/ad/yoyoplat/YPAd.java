/*
 * Wraps one platform ad response so its image url can be read and its click views wired.
 * onAdClicked gives each view a listener that first reports to the ClickCallback, then opens the
 * response's click url in whatever app handles it. The click url is read from the response on
 * every tap, not captured when the listener is set.
 */
package com.vallaria.ad.yoyoplat;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.vallaria.yoyoplat.sdk.YYNativeResponse;

/**
 * One own-platform ad: its image and where a click leads.
 */
public class YPAd {
    private final YYNativeResponse response;
    private final String adPlaceId;
    private final ClickCallback clickCallback;

    public YPAd(YYNativeResponse response, String adPlaceId, ClickCallback clickCallback) {
        this.response = response;
        this.adPlaceId = adPlaceId;
        this.clickCallback = clickCallback;
    }

    public String getImgUrl1() {
        return response.getImgUrl();
    }

    /**
     * A click on any of the views opens the ad's link and is reported.
     */
    public void onAdClicked(ViewGroup container, View... clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (clickCallback != null) {
                    clickCallback.onAdClick(this, v);
                }
                if (!TextUtils.isEmpty(response.getClickUrl())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.getClickUrl()));
                    // NEW_TASK is added because the view's context need not be an activity, and
                    // starting an activity from a non-activity context requires that flag.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        v.getContext().startActivity(intent);
                    } catch (RuntimeException ignored) {
                        // no app handles the link
                    }
                }
            });
        }
    }

    public interface ClickCallback {
        void onAdClick(YPAd ad, View view);
    }
}
