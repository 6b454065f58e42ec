// Stand-in for GroMore's custom interstitial adapter base: each call* goes to the mediation side's
// record; getBiddingType() is the slot's bidding type (1 = client bidding).
package com.bytedance.msdk.api.v2.ad.custom.interstitial;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdapterEvents;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

import java.util.Map;

public abstract class GMCustomInterstitialAdapter extends GMCustomAdapterEvents {
    public abstract void load(Context context, GMAdSlotInterstitial slot, GMCustomServiceConfig config);

    public abstract void showAd(Activity activity);

    /**
     * As in the full-video stub, this is the plain biddingType field, 0 unless a caller sets it,
     * while GroMore reads it from the slot's mediation config.
     */
    public int getBiddingType() {
        return biddingType;
    }

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        events.add("bid:" + win);
    }

    public final void callLoadFail(GMCustomAdError error) {
        events.add("loadFail:" + error);
    }

    public final void callLoadSuccess() {
        events.add("loadSuccess");
    }

    public final void callLoadSuccess(double ecpm) {
        events.add("loadSuccess:" + ecpm);
    }

    public final void callInterstitialAdClick() {
        events.add("click");
    }

    public final void callInterstitialShow() {
        events.add("show");
    }

    public final void callInterstitialClosed() {
        events.add("close");
    }
}
