// Stand-in for the vivo ad SDK's native express ad loader (obfuscated name
// com.vivo.mobilead.unified.nativead.a): a() loads and hands a VivoNativeExpressView to onAdReady.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.StandIn;

public class a {
    private final Activity activity;
    private final b listener;

    public a(Activity activity, com.vivo.mobilead.unified.c.a params, b listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void a() {
        final com.vivo.mobilead.unified.c.b error = StandIn.takeError();
        final int price = StandIn.price;
        StandIn.post(() -> {
            if (error != null) {
                listener.onAdFailed(error);
            } else {
                listener.onAdReady(new VivoNativeExpressView(activity, listener, price));
            }
        });
    }
}
