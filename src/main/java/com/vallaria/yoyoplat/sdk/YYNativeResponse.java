/*
 * Immutable holder of one ad's title, image url and click url as parsed by YYNative; only
 * requestId can change, and it is 0 until setRequestId is called.
 */
package com.vallaria.yoyoplat.sdk;

/**
 * One ad of the own platform.
 */
public class YYNativeResponse {
    private final String title;
    private final String imgUrl;
    private final String clickUrl;
    private long requestId;

    public YYNativeResponse(String title, String imgUrl, String clickUrl) {
        this.title = title;
        this.imgUrl = imgUrl;
        this.clickUrl = clickUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public long getRequestId() {
        return requestId;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }
}
