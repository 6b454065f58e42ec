/*
 * Gson model of the attribution source answer: a string code and nested data with the numeric
 * source, the area type and the server time. The nested data is null when the JSON has none.
 */
package com.peltenia.video.commonfunction.attribution;

/**
 * Answer of the attribution source query.
 */
public class AttributionSourceResp {
    private String code;
    private AttributionSourceBean data;

    public String getCode() {
        return code;
    }

    public AttributionSourceBean getData() {
        return data;
    }

    public static class AttributionSourceBean {
        private int attributeSource;
        private int attributeAreaType;
        private long serverTime;

        public int getAttributeSource() {
            return attributeSource;
        }

        public int getAttributeAreaType() {
            return attributeAreaType;
        }

        public long getServerTime() {
            return serverTime;
        }
    }

}
