/*
 * Gson model of the black-list query answer: status is a string code, errorCode a separate number,
 * and data carries the app list and server time.
 */
package com.peltenia.video.commonfunction.antifraud.bean;

/**
 * Answer of the black-list query: status "1000" ok, "1206" clock off, "2001" device listed, "1209" paused.
 */
public class BlackListResp {
    private String status;
    private int errorCode;
    private BlackAppListBean data;

    public String getStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public BlackAppListBean getData() {
        return data;
    }

}
