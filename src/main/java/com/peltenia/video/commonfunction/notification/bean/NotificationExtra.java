/*
 * Holds one channel's override values for a heads-up notice as read-only data. Every field is
 * exposed through a getter and nothing in the class assigns them, so an instance carries only what
 * parsed JSON writes in. Unset ints read 0 and unset strings read null.
 */
package com.peltenia.video.commonfunction.notification.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Channel-specific override merged into a heads-up notice (JSON key specialNotices).
 */
public class NotificationExtra implements Serializable {
    private int priority;
    private String iconUrl;
    private String title;
    private String content;
    private int clickType;
    private String clickTarget;
    private String buttonText;
    private String titleColor;
    private String contentColor;
    private String buttonColor;
    private String highlightText;
    /**
     * May be null when the JSON has no icon details, so a caller must check before iterating. The
     * getter returns the stored list itself.
     */
    private List<IconDetail> iconDetails;

    public int getPriority() {
        return priority;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getClickType() {
        return clickType;
    }

    public String getClickTarget() {
        return clickTarget;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getContentColor() {
        return contentColor;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public String getHighlightText() {
        return highlightText;
    }

    public List<IconDetail> getIconDetails() {
        return iconDetails;
    }

}
