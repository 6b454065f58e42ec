// Stand-in for the vivo ad SDK's splash ad (obfuscated name com.vivo.mobilead.unified.d.a).
// c() loads and hands a view to onAdReady; once attached it reports onAdShow (a message later) and counts down
// 5 s to onAdTimeOver. A click on the view reports onAdClick, on its skip label onAdSkip.
// b() is the price.
package com.vivo.mobilead.unified.d;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.StandIn;

public class a {
    private final Activity activity;
    private final b listener;
    private final com.vivo.mobilead.unified.c.a params;
    private int price;
    private boolean ended;

    public a(Activity activity, b listener, com.vivo.mobilead.unified.c.a params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public int b() {
        return price;
    }

    public void c() {
        final com.vivo.mobilead.unified.c.b error = StandIn.takeError();
        final int loadedPrice = StandIn.price;
        StandIn.post(() -> {
            if (error != null) {
                listener.onAdFailed(error);
                return;
            }
            price = loadedPrice;
            listener.onAdReady(new SplashView());
        });
    }

    private class SplashView extends FrameLayout {
        SplashView() {
            super(activity);
            TextView title = new TextView(activity);
            title.setText(params.title);
            addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            TextView skip = new TextView(activity);
            skip.setText("跳过");
            skip.setOnClickListener(v -> end(true));
            addView(skip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            setOnClickListener(v -> listener.onAdClick());
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            StandIn.post(listener::onAdShow);
            StandIn.postDelayed(() -> end(false), 5000);
        }
    }

    private void end(boolean skipped) {
        if (ended) {
            return;
        }
        ended = true;
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdTimeOver();
        }
    }
}
