/*
 * Lets a plain context be passed wherever an Activity object is required.
 */
package com.vallaria.ad.activity;

import android.app.Activity;
import android.content.Context;

/**
 * An Activity handle over a plain context, for SDK calls that ask for an Activity when none is on
 * screen.
 */
public class AdActivity extends Activity {
    public AdActivity(Context context) {
        // Attaches the given context as the base, so context calls go to it.
        attachBaseContext(context);
    }
}
