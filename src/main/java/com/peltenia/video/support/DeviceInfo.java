/*
 * Static accessor returning the running device's Build.BRAND value.
 */
package com.peltenia.video.support;

import android.os.Build;

/**
 * Device facts filled into notification templates.
 */
public class DeviceInfo {

    public static String getBrand() {
        return Build.BRAND;
    }
}
