/*
 * Gson model of a risk event answer. Unlike the device check, its detail carries the risk level as
 * a string, together with an event type, the device id, a timestamp and whether the result came
 * from cached data.
 */
package com.peltenia.video.commonfunction.antifraud.bean;

/**
 * Answer of an activation/login/register risk event.
 */
public class SmEventResp {
    private String code;
    private Detail detail;

    public String getCode() {
        return code;
    }

    public Detail getDetail() {
        return detail;
    }

    public static class Detail {
        private String riskLevel;
        private String type;
        private boolean cacheData;
        private String deviceId;
        private long timestamp;

        public String getRiskLevel() {
            return riskLevel;
        }

        public String getType() {
            return type;
        }

        public boolean isCacheData() {
            return cacheData;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }

}
