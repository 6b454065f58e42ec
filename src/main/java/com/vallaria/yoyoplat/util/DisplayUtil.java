/*
 * Converts pixels to dp using the screen's display density.
 */
package com.vallaria.yoyoplat.util;

import android.content.Context;

/**
 * Pixel / dp conversion.
 */
public class DisplayUtil {

    public static int px2dp(Context context, int px) {
        // Adding 0.5 before the int cast rounds to nearest: 45 px at density 2.0 gives 22.5 + 0.5,
        // which is 23 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
