// Stand-in for the vivo ad SDK's reward video ad (obfuscated name com.vivo.mobilead.unified.reward.a).
// b() loads: onAdReady, then (a message later) the media listener's onVideoCached. f(activity) "plays" it:
// onAdShow, video start/completion, [click], onRewardVerify, onAdClose.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;

import com.vivo.mobilead.StandIn;

public class a {
    private final b listener;
    private com.vivo.mobilead.unified.c.f.a media;
    private boolean ready;

    public a(Context context, com.vivo.mobilead.unified.c.a params, b listener) {
        this.listener = listener;
    }

    public void b() {
        final com.vivo.mobilead.unified.c.b error = StandIn.takeError();
        StandIn.post(() -> {
            if (error != null) {
                listener.onAdFailed(error);
                return;
            }
            ready = true;
            listener.onAdReady();
            StandIn.post(() -> {
                if (media != null) {
                    media.onVideoCached();
                }
            });
        });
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
            listener.onRewardVerify();
            listener.onAdClose();
        });
    }
}
