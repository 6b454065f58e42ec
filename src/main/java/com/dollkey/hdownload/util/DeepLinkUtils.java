/*
 * Opens a url with an ACTION_VIEW intent only if some activity resolves it. startAction checks
 * first, so an unhandled url is skipped instead of throwing ActivityNotFoundException.
 */
package com.dollkey.hdownload.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens the links of notifications: a link is usable when an activity of the device handles it.
 */
public class DeepLinkUtils {

    private static Intent viewIntent(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the intent start from a context that isn't an activity, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static boolean resolveAction(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        return viewIntent(context, url).resolveActivity(context.getPackageManager()) != null;
    }

    public static void startAction(Context context, String url) {
        if (!resolveAction(context, url)) {
            return;
        }
        context.startActivity(viewIntent(context, url));
    }
}
