/*
 * Holds one held-back event in two final fields set once in the constructor. The map is stored as
 * passed, so later changes the caller makes to it show in this report.
 */
package com.peltenia.video.data.model.bean;

import java.util.Map;

/**
 * An analytics event held back until it can be sent: its name and parameters.
 */
public class ReportBean {
    private final String reportEvent;
    private final Map<String, String> reports;

    public ReportBean(String reportEvent, Map<String, String> reports) {
        this.reportEvent = reportEvent;
        this.reports = reports;
    }

    public String getReportEvent() {
        return reportEvent;
    }

    public Map<String, String> getReports() {
        return reports;
    }
}
