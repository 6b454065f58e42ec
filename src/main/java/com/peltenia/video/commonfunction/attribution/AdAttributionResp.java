/*
 * Gson model of the attribution event answer: a string code plus data saying whether the device
 * counts as activated, with the server time.
 */
package com.peltenia.video.commonfunction.attribution;

/**
 * Answer of an attribution event.
 */
public class AdAttributionResp {
    private String code;
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean activated;
        private long serverTime;

        public boolean isActivated() {
            return activated;
        }

        public long getServerTime() {
            return serverTime;
        }
    }

}
