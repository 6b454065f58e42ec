/*
 * Gson model of one notification entry with a normal and a highlighted look, each with its own
 * text colour and icon link. highlight is the only mutable field, so code can switch an entry's
 * look after loading. privateUserPath is a list of numbers with a delay value beside it.
 */
package com.peltenia.video.commonfunction.notification.bean;

import java.util.ArrayList;

/**
 * One entry of a resident notification.
 */
public class MultiIconBean {
    private String title;
    private String action;
    private String textColor;
    private String highlightTextColor;
    private String iconUrl;
    private String highlightIconUrl;
    private boolean highlight;
    private ArrayList<Integer> privateUserPath;
    private int privateUserPathDelayTime;

    public String getTitle() {
        return title;
    }

    public String getAction() {
        return action;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getHighlightTextColor() {
        return highlightTextColor;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getHighlightIconUrl() {
        return highlightIconUrl;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public ArrayList<Integer> getPrivateUserPath() {
        return privateUserPath;
    }

    public int getPrivateUserPathDelayTime() {
        return privateUserPathDelayTime;
    }

}
