// Stand-in for the GroMore mediation SDK entry: getZbh (its device id) has none here.
package com.bytedance.msdk.api.v2;

import android.content.Context;

public class GMMediationAdSdk {
    public static String getZbh(Context context) {
        return "";
    }
}
