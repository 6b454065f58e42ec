/*
 * Builds the body of an ad show or close report. It adds the ad's type, ids, source, placement,
 * bidding and display codes, click count and exposure time to the price fields inherited from
 * EcpmBean. Every field has a plain setter, so a caller fills one instance step by step before
 * sending it. Fields left unset stay 0.
 */
package com.peltenia.video.data.model.bean;

/**
 * Server report of an ad's show or close.
 */
public class AdReportBean extends EcpmBean {
    private int adType;
    private int adId;
    private int adSource;
    private int adPlacement;
    private int biddingType;
    private int displayMode;
    private int clickNum;
    /**
     * A long, unlike the int fields, so a duration in milliseconds can pass the int limit of
     * 2147483647 ms, about 24.8 days.
     */
    private long exposureDuration;

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public int getAdSource() {
        return adSource;
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }

    public int getAdPlacement() {
        return adPlacement;
    }

    public void setAdPlacement(int adPlacement) {
        this.adPlacement = adPlacement;
    }

    public int getBiddingType() {
        return biddingType;
    }

    public void setBiddingType(int biddingType) {
        this.biddingType = biddingType;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getClickNum() {
        return clickNum;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    public long getExposureDuration() {
        return exposureDuration;
    }

    public void setExposureDuration(long exposureDuration) {
        this.exposureDuration = exposureDuration;
    }
}
