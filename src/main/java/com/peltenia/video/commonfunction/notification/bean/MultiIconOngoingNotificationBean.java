/*
 * Extends the id and priority base with a config-level action, the highlightMaxNum number and the
 * ordered list of MultiIconBean entries.
 */
package com.peltenia.video.commonfunction.notification.bean;

import java.util.List;

/**
 * Resident multi-entry notification config.
 */
public class MultiIconOngoingNotificationBean extends BaseMultiOngoingNotificationBean {
    private String action;
    private int highlightMaxNum;
    private List<MultiIconBean> items;

    public String getAction() {
        return action;
    }

    public int getHighlightMaxNum() {
        return highlightMaxNum;
    }

    public List<MultiIconBean> getItems() {
        return items;
    }

}
