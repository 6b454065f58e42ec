/*
 * Wraps the server's answer to an ad report. The punishment list is null when the answer omits it,
 * so callers check before iterating.
 */
package com.peltenia.video.data.model.bean;

import java.util.List;

/**
 * Answer to an ad show or close report: the risk punishments the server decided.
 */
public class AdReportResponse {
    private List<RiskPunishRecordBean> riskPunishRecord;

    public List<RiskPunishRecordBean> getRiskPunishRecord() {
        return riskPunishRecord;
    }
}
