/*
 * Records one event for an ad position: the event code and its time.
 */
package com.vallaria.ad.bean;

/**
 * One ad event of a position: code 3 show, 4 fail, 5 click, 6 skip, 11 loaded.
 */
public class AdStatisticsBean {
    private Long id;
    private int position;
    private int code;
    /**
     * The unit is not fixed here; it is whatever the caller passes.
     */
    private long time;

    public AdStatisticsBean() {
    }

    public AdStatisticsBean(int position, int code, long time) {
        this.position = position;
        this.code = code;
        this.time = time;
    }

    public int getPosition() {
        return position;
    }

    public int getCode() {
        return code;
    }
}
