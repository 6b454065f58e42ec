/*
 * Holds the list of ads from one source so they can be compared with the other sources' results
 * later.
 */
package com.vallaria.ad.bean;

import com.vallaria.ad.main.YoYoAd;

import java.util.List;

/**
 * Ads one secondary source loaded for a request, kept until the request picks among its sources.
 */
public class AdResult {
    private List<YoYoAd> list;

    /**
     * Null until setList is called.
     */
    public List<YoYoAd> getList() {
        return list;
    }

    public void setList(List<YoYoAd> list) {
        this.list = list;
    }
}
