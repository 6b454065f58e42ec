/*
 * Pairs an ad position with its ad type for the fetched ad config.
 */
package com.vallaria.ad.bean;

/**
 * One ad position of the fetched ad config.
 */
public class AdConfigListBean {
    /**
     * Neither constructor sets the id, so it stays null unless filled in by other means.
     */
    private Long id;
    private int position;
    private int adType;

    public AdConfigListBean() {
    }

    public AdConfigListBean(int position, int adType) {
        this.position = position;
        this.adType = adType;
    }

    public Long getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public int getAdType() {
        return adType;
    }
}
