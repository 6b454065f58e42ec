// Stand-in for GroMore's custom full-screen video adapter base: each call* goes to the mediation
// side's record; getBiddingType() is the slot's bidding type (1 = client bidding).
package com.bytedance.msdk.api.v2.ad.custom.fullvideo;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdapterEvents;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

import java.util.Map;

public abstract class GMCustomFullVideoAdapter extends GMCustomAdapterEvents {
    public abstract void load(Context context, GMAdSlotFullVideo slot, GMCustomServiceConfig config);

    public abstract void showAd(Activity activity);

    /**
     * This returns the inherited biddingType field, which stays 0 until a caller sets it; in
     * GroMore the bidding type comes from the slot's mediation config.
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

    public final void callFullVideoAdClick() {
        events.add("click");
    }

    public final void callFullVideoAdShow() {
        events.add("show");
    }

    public final void callFullVideoAdClosed() {
        events.add("close");
    }

    public final void callFullVideoComplete() {
        events.add("complete");
    }

    public final void callAdVideoCache() {
        events.add("videoCache");
    }

    public final void callFullVideoError() {
        events.add("videoError");
    }
}
