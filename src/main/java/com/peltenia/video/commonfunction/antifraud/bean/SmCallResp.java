/*
 * Gson model of the device risk check answer: a string code and a nested detail with a numeric
 * risk level and a timestamp.
 */
package com.peltenia.video.commonfunction.antifraud.bean;

/**
 * Answer of the device risk check.
 */
public class SmCallResp {
    private String code;
    private Detail detail;

    public String getCode() {
        return code;
    }

    public Detail getDetail() {
        return detail;
    }

    public static class Detail {
        private int riskLevel;
        private long timestamp;

        public int getRiskLevel() {
            return riskLevel;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }

}
