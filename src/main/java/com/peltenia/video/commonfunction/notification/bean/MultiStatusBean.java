/*
 * Extends the entry model with a status part that has normal and highlighted variants: a type,
 * text, text colour, ranges for the size and percentage kinds, and show counters for today and in
 * total. Each min and max pair is only data here; this class neither picks a value from a range
 * nor checks that min is at most max.
 */
package com.peltenia.video.commonfunction.notification.bean;

/**
 * One entry of the multi-status notification; status type 1 icon, 2 text, 3 size, 4 percentage.
 */
public class MultiStatusBean extends MultiIconBean {
    /**
     * Type codes follow the class comment; highlightStatusType is the same kind of code for the
     * highlighted look.
     */
    private int statusType;
    private int highlightStatusType;
    private String statusText;
    private String highlightStatusText;
    private String statusTextColor;
    private String highlightStatusTextColor;
    private String flagIconUrl;
    private int todayShowTime;
    private int totalShowTime;
    /**
     * Range for the size type; the highlight pair below is its highlighted counterpart.
     */
    private int rubbishMin;
    private int rubbishMax;
    private int highlightRubbishMin;
    private int highlightRubbishMax;
    /**
     * Range for the percentage type, with the same normal and highlighted split.
     */
    private int percentageMin;
    private int percentageMax;
    private int highlightPercentageMin;
    private int highlightPercentageMax;

    public int getStatusType() {
        return statusType;
    }

    public int getHighlightStatusType() {
        return highlightStatusType;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getHighlightStatusText() {
        return highlightStatusText;
    }

    public String getStatusTextColor() {
        return statusTextColor;
    }

    public String getHighlightStatusTextColor() {
        return highlightStatusTextColor;
    }

    public String getFlagIconUrl() {
        return flagIconUrl;
    }

    public int getTodayShowTime() {
        return todayShowTime;
    }

    public int getTotalShowTime() {
        return totalShowTime;
    }

    public int getRubbishMin() {
        return rubbishMin;
    }

    public int getRubbishMax() {
        return rubbishMax;
    }

    public int getHighlightRubbishMin() {
        return highlightRubbishMin;
    }

    public int getHighlightRubbishMax() {
        return highlightRubbishMax;
    }

    public int getPercentageMin() {
        return percentageMin;
    }

    public int getPercentageMax() {
        return percentageMax;
    }

    public int getHighlightPercentageMin() {
        return highlightPercentageMin;
    }

    public int getHighlightPercentageMax() {
        return highlightPercentageMax;
    }

}
