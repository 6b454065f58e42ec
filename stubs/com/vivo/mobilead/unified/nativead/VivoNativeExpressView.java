// Stand-in for the vivo ad SDK's rendered native express ad view: reports its show (a message
// later) the first time it is attached to a window and a click when it is clicked.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.StandIn;

public class VivoNativeExpressView extends FrameLayout {
    private final b listener;
    private final int price;
    private boolean shown;

    public VivoNativeExpressView(Context context, b listener, int price) {
        super(context);
        this.listener = listener;
        this.price = price;
        setOnClickListener(v -> listener.onAdClick(this));
    }

    public int getPrice() {
        return price;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!shown) {
            shown = true;
            StandIn.post(() -> listener.onAdShow(this));
        }
    }
}
