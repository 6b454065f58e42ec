/*
 * Holds the app id and channel given when the ad layer starts, plus an optional id.
 */
package com.vallaria.ad.bean;

/**
 * The app id and channel the ad layer was started with.
 */
public class AdLocalConfig {
    private Long id;
    private String appId;
    private String channel;

    public AdLocalConfig() {
    }

    public AdLocalConfig(Long id, String appId, String channel) {
        this.id = id;
        this.appId = appId;
        this.channel = channel;
    }

    /**
     * The only reader here; the channel has no getter.
     */
    public String getAppId() {
        return appId;
    }
}
