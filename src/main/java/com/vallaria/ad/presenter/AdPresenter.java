/*
 * Both getters look up this app's own PackageInfo through the package manager with no flags. When
 * the lookup fails, they fall back to an empty name and a code of 0.
 */
package com.vallaria.ad.presenter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * App version as the ad and report layers send it: the manifest's versionName and versionCode.
 */
public class AdPresenter {

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // A missing versionName also gives an empty string, so callers never receive null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Only NameNotFoundException is caught; the getters turn this null into their
            // defaults.
            return null;
        }
    }
}
