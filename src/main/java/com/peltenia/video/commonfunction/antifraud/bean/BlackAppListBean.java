/*
 * Gson model of the black-list query payload: the listed apps as untyped objects and the server's
 * timestamp.
 */
package com.peltenia.video.commonfunction.antifraud.bean;

import java.util.List;

/**
 * Black-listed app packages and the server time of the answer.
 */
public class BlackAppListBean {
    private List<Object> blackAppList;
    private long serverTime;

    public List<Object> getBlackAppList() {
        return blackAppList;
    }

    public long getServerTime() {
        return serverTime;
    }

}
