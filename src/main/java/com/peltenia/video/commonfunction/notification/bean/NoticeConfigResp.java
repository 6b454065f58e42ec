/*
 * Gson model of the whole notice config answer: one NoticeConfig of timing values and four lists,
 * one per notice kind. Any part absent from the JSON stays null, so callers must check each list
 * before use.
 */
package com.peltenia.video.commonfunction.notification.bean;

import java.util.List;

/**
 * Server notice config: polling settings, heads-up notices, ongoing and resident notification configs.
 */
public class NoticeConfigResp {
    private NoticeConfig noticeConfig;
    private List<NotificationBean> notificationList;
    private List<OngoingNotificationBean> ongoingList;
    private List<MultiIconOngoingNotificationBean> multiIconOngoingList;
    private List<MultiStatusOngoingNotificationBean> multiStatusOngoingList;

    public NoticeConfig getNoticeConfig() {
        return noticeConfig;
    }

    public List<NotificationBean> getNotificationList() {
        return notificationList;
    }

    public List<OngoingNotificationBean> getOngoingList() {
        return ongoingList;
    }

    public List<MultiIconOngoingNotificationBean> getMultiIconOngoingList() {
        return multiIconOngoingList;
    }

    public List<MultiStatusOngoingNotificationBean> getMultiStatusOngoingList() {
        return multiStatusOngoingList;
    }

    /**
     * Both timing values are whole minutes, so a pollingMonitorTime of 30 means half an hour.
     */
    public static class NoticeConfig {
        // 轮询间隔（分钟）
        private int pollingMonitorTime;
        // 两条通知的最小间隔（分钟）
        private int noticeTimeInterval;

        public int getPollingMonitorTime() {
            return pollingMonitorTime;
        }

        public int getNoticeTimeInterval() {
            return noticeTimeInterval;
        }
    }

}
