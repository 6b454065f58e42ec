/*
 * Extends the id and priority base with the highlightMaxNum number and an ordered list of
 * MultiStatusBean entries, mirroring the multi-icon config.
 */
package com.peltenia.video.commonfunction.notification.bean;

import java.util.List;

/**
 * Resident multi-status notification config (also the shape of the bundled default).
 */
public class MultiStatusOngoingNotificationBean extends BaseMultiOngoingNotificationBean {
    private int highlightMaxNum;
    private List<MultiStatusBean> items;

    public int getHighlightMaxNum() {
        return highlightMaxNum;
    }

    public List<MultiStatusBean> getItems() {
        return items;
    }

}
