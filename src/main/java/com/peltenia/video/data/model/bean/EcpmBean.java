/*
 * Holds the price details of a shown ad as strings, ecpm included, so each value is kept as text
 * rather than parsed to a number. It is the base of AdReportBean. Each field has a plain getter
 * and setter and stays null until set.
 */
package com.peltenia.video.data.model.bean;

/**
 * What the server is told of a shown ad's price: the platform slot id, ecpm, the channel package
 * and the request id.
 */
public class EcpmBean {
    private String platformAdId;
    private String ecpm;
    private String pkgChannel;
    private String requestId;

    public String getPlatformAdId() {
        return platformAdId;
    }

    public void setPlatformAdId(String platformAdId) {
        this.platformAdId = platformAdId;
    }

    public String getEcpm() {
        return ecpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getPkgChannel() {
        return pkgChannel;
    }

    public void setPkgChannel(String pkgChannel) {
        this.pkgChannel = pkgChannel;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
