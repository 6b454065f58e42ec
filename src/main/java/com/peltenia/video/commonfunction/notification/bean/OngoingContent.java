/*
 * Carries the resolved texts, links and report fields of one ongoing notification as public
 * mutable fields that the builder fills directly. The title and content getters choose between a
 * rendered span and the plain text, and the keyword-color getters hand back titleColor and
 * contentColor.
 */
package com.peltenia.video.commonfunction.notification.bean;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * The content of one ongoing notification build: the rendered title/content templates are shown,
 * the plain texts when a template renders to nothing.
 */
public class OngoingContent {
    public String clickUrl;
    public String action;
    public String titleSpan;
    public String titleColor;
    public String content;
    public String contentSpan;
    public String contentColor;
    public String title;
    public String imageUrl;
    public String buttonText;
    public String titleKeyword;
    public String contentKeyword;
    public ArrayList<Integer> reportType;
    public int reportData;

    public String getClickUrl() {
        return clickUrl;
    }

    public String getTitle() {
        // TextUtils.isEmpty treats null and "" alike, so a titleSpan of "" also falls back. For
        // example, titleSpan null with title "Win" returns "Win".
        return TextUtils.isEmpty(titleSpan) ? title : titleSpan;
    }

    public String getContent() {
        // Uses the same fallback as getTitle, so the result is null only when contentSpan is null
        // or empty and content is null.
        return TextUtils.isEmpty(contentSpan) ? content : contentSpan;
    }

    public String getIconUrl() {
        return imageUrl;
    }

    public String getTitleKeyword() {
        return titleKeyword;
    }

    public String getTitleKeywordColor() {
        return titleColor;
    }

    public String getContentKeyword() {
        return contentKeyword;
    }

    public String getContentKeywordColor() {
        return contentColor;
    }

    public ArrayList<Integer> getReportType() {
        return reportType;
    }

    public int getReportData() {
        return reportData;
    }
}
