/*
 * Tracks one placement's ad state for an activity. The constructor records the ad info and splash
 * listener, takes the placement id from the ad info, finds the content view as parent and fills
 * the report-code table. load sets status to loaded and release sets it to released; isLoaded and
 * getStatus read that single field.
 */
package com.vivo.mobilead.unified.container;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.vivo.mobilead.splash.SplashAdListener;
import com.vivo.mobilead.unified.load.AdInfo;

import ad.sdk.core.config.type.AdKeys;

/**
 * An ad of one placement shown in the activity's content view. Status: 0 idle, 1 loading,
 * 2 loaded, -1 released.
 */
public class AdContainer {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOADED = 2;
    public static final int STATUS_RELEASED = -1;

    protected Activity activity;
    protected AdInfo adInfo;
    protected AdListener adListener;
    protected SplashAdListener splashAdListener;
    protected ViewGroup parent;
    protected long readyTime;
    protected String requestId;
    protected String placementId;
    protected int timeout;
    protected int status = STATUS_IDLE;
    /**
     * Show report code of each ad type.
     */
    protected SparseIntArray reportCodes = new SparseIntArray();

    public AdContainer(Activity activity, AdInfo adInfo, SplashAdListener splashAdListener) {
        this.activity = activity;
        this.adInfo = adInfo;
        this.splashAdListener = splashAdListener;
        // A null adInfo leaves placementId null until setPlacementId is called, and setPlacementId
        // overrides any value taken from adInfo.
        this.placementId = adInfo == null ? null : adInfo.getPlacementId();
        // The parent is looked up during construction, so a null activity throws here.
        parent = activity.findViewById(android.R.id.content);
        // The table is filled in the constructor, so every container starts with the same four
        // entries keyed by AdKeys constants.
        reportCodes.put(AdKeys.SPLASH, 1);
        reportCodes.put(AdKeys.NATIVE, 2);
        reportCodes.put(AdKeys.INTERSTITIAL, 3);
        reportCodes.put(AdKeys.REWARD, 4);
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Loads the placement's ad; the fill is immediate.
     */
    public void load() {
        // The status becomes loaded whatever it was before, including after release.
        status = STATUS_LOADED;
    }

    public void onProgress(int progress, int sec) {
    }

    public void onStateChanged(int state) {
    }

    public void release() {
        status = STATUS_RELEASED;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The ad type this container loads, as the selector knows it.
     */
    public int getId() {
        // A null adInfo gives 0.
        return adInfo == null ? 0 : adInfo.getAdType();
    }

    public boolean isLoaded() {
        return status == STATUS_LOADED;
    }
}
