/*
 * Holds the Application and the advertising device id for the ad layer. The id lives on one shared
 * instance, and the application sits in a static field that any caller may set.
 */
package com.vallaria.ad.confusion;

import android.app.Application;
import android.content.Context;

/**
 * What the ad layer knows of the app and device: the application and the OAID.
 */
public class AdSdkInfo {
    public static Application sApplication;
    private static final AdSdkInfo INSTANCE = new AdSdkInfo();
    private String oaid = "";

    public static AdSdkInfo getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the application from the context only while none is set, so one set earlier by init
     * wins. A null id is stored as "", so getOAID never returns null.
     */
    public void setOAID(Context context, String oaid) {
        if (sApplication == null && context != null) {
            sApplication = (Application) context.getApplicationContext();
        }
        this.oaid = oaid == null ? "" : oaid;
    }

    public String getOAID() {
        return oaid;
    }
}
