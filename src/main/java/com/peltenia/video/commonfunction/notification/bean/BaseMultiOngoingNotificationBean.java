/*
 * Gson base with the id and priority shared by the multi-icon and multi-status notification
 * configs.
 */
package com.peltenia.video.commonfunction.notification.bean;

/**
 * Common part of the resident multi-entry and multi-status configs.
 */
public class BaseMultiOngoingNotificationBean {
    private int id;
    private int priority;

    public int getId() {
        return id;
    }

    public int getPriority() {
        return priority;
    }

}
