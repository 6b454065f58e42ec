/*
 * Gson model of the ad-show report answer; its data carries only the server time.
 */
package com.peltenia.video.commonfunction.attribution;

/**
 * Answer of an ad-show report.
 */
public class AdReportResp {
    private String code;
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private long serverTime;

        public long getServerTime() {
            return serverTime;
        }
    }

}
