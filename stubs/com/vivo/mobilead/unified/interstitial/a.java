// Stand-in for the vivo ad SDK's interstitial (full-screen video) ad (obfuscated name
// com.vivo.mobilead.unified.interstitial.a). b() loads: onAdReady, then (a message later) the media
// listener's onVideoCached. f(activity) shows: onAdShow, video start/completion, [click], onAdClose.
// a() is the price; d(price) / c(reason, price) take the bidding win / loss.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.StandIn;

public class a {
    private final b listener;
    private com.vivo.mobilead.unified.c.f.a media;
    private boolean ready;
    private int price;
    public int winPrice = -1;
    public int lossReason = -1;

    public a(Activity activity, com.vivo.mobilead.unified.c.a params, b listener) {
        this.listener = listener;
    }

    public int a() {
        return price;
    }

    public void b() {
        final com.vivo.mobilead.unified.c.b error = StandIn.takeError();
        final int loadedPrice = StandIn.price;
        StandIn.post(() -> {
            if (error != null) {
                listener.onAdFailed(error);
                return;
            }
            price = loadedPrice;
            ready = true;
            listener.onAdReady();
            StandIn.post(() -> {
                if (media != null) {
                    media.onVideoCached();
                }
            });
        });
    }

    public void c(int lossReason, int price) {
        this.lossReason = lossReason;
    }

    public void d(int price) {
        winPrice = price;
    }

    public void e(com.vivo.mobilead.unified.c.f.a media) {
        this.media = media;
    }

    public void f(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        final boolean click = StandIn.clickOnShow;
        StandIn.post(() -> {
            listener.onAdShow();
            if (media != null) {
                media.onVideoStart();
            }
            if (click) {
                listener.onAdClick();
            }
            if (media != null) {
                media.onVideoCompletion();
            }
            listener.onAdClose();
        });
    }
}
