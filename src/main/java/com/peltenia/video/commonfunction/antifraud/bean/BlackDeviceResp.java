/*
 * Gson model holding only the status string of a black-device upload or delete answer.
 */
package com.peltenia.video.commonfunction.antifraud.bean;

/**
 * Answer of a black-device upload or removal.
 */
public class BlackDeviceResp {
    private String resp_status;

    public String getResp_status() {
        return resp_status;
    }

}
