/*
 * Mutable record of one key's click count and last click time; the no-argument constructor lets
 * reflective deserialisers create it.
 */
package com.peltenia.video.commonfunction.notification.bean;

/**
 * Show/click count of one limited notification item.
 */
public class ClickRecord {
    public String key;
    public int clickTimes;
    public long lastClickTime;

    public ClickRecord() {
    }

    public ClickRecord(String key, int clickTimes, long lastClickTime) {
        this.key = key;
        this.clickTimes = clickTimes;
        this.lastClickTime = lastClickTime;
    }
}
