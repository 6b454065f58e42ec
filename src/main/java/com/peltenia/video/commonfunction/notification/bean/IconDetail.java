/*
 * Serializable Gson model of one icon: a title, an image link and a click link, a start and an end
 * time, and a numeric jump type.
 */
package com.peltenia.video.commonfunction.notification.bean;

import java.io.Serializable;

/**
 * One icon of a multi-icon notice.
 */
public class IconDetail implements Serializable {
    private String title;
    private String iconUrl;
    private String clickUrl;
    private long startTime;
    private long endTime;
    private int jumpType;

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getJumpType() {
        return jumpType;
    }

}
