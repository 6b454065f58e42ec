/*
 * FrameLayout subclass with only a Context constructor; it adds no behaviour of its own.
 */
package com.vallaria.ad.main;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Container a native ad plays its video in.
 */
public class YoYoMediaView extends FrameLayout {
    public YoYoMediaView(Context context) {
        super(context);
    }
}
