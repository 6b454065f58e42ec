/*
 * Holds one parsed punishment record with read-only fields. The two times are longs, so
 * millisecond timestamps fit. Serializable lets the record be passed whole, for example in a
 * Bundle.
 */
package com.peltenia.video.data.model.bean;

import java.io.Serializable;

/**
 * A punishment the server put on the user: type as in RiskConfigUtils.excAntiFraud, in force until cutOffTime (punishTime -1: always).
 */
public class RiskPunishRecordBean implements Serializable {
    private int id;
    private int type;
    private int sort;
    private long punishTime;
    private long cutOffTime;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getSort() {
        return sort;
    }

    public long getPunishTime() {
        return punishTime;
    }

    public long getCutOffTime() {
        return cutOffTime;
    }

}
