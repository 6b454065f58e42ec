/*
 * Holds one parsed ad entry. All fields are read through getters, and adPlace alone has a setter,
 * so it is the one value callers can rewrite after parsing. toString prints every field, so the
 * whole entry shows in logs.
 */
package com.peltenia.video.data.model.bean;

import java.util.List;

/**
 * One ad of the app config: its type (2 native, 3 image interstitial, 4 full-screen interstitial,
 * 6 reward video), the ad position id on the ad platform, the app places (adLocation) it serves,
 * the least seconds between requests and the most shows a day (0: no limit).
 */
public class AdConfigBean {
    private int id;
    private int adType;
    private int adId;
    private int adPlace;
    /**
     * May be null when the config omits it, and the getter hands back the stored list itself.
     */
    private List<Integer> adLocation;
    private int requestInterval;
    private int oneDayDisplay;

    public int getId() {
        return id;
    }

    public int getAdType() {
        return adType;
    }

    public int getAdId() {
        return adId;
    }

    public int getAdPlace() {
        return adPlace;
    }

    /**
     * Overwrites the parsed adPlace on this instance, so every holder of the same bean sees the
     * new value.
     */
    public void setAdPlace(int adPlace) {
        this.adPlace = adPlace;
    }

    public List<Integer> getAdLocation() {
        return adLocation;
    }

    public int getRequestInterval() {
        return requestInterval;
    }

    public int getOneDayDisplay() {
        return oneDayDisplay;
    }

    @Override
    public String toString() {
        return "AdConfigBean{id=" + id + ", adType=" + adType + ", adId=" + adId + ", adPlace=" + adPlace
                + ", adLocation=" + adLocation + ", requestInterval=" + requestInterval + ", oneDayDisplay=" + oneDayDisplay + '}';
    }
}
