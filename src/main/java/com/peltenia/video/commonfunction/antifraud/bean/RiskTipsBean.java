/*
 * Serializable pair that maps a numeric type to the tip text for it.
 */
package com.peltenia.video.commonfunction.antifraud.bean;

import java.io.Serializable;

/**
 * Tip text shown for one punishment type.
 */
public class RiskTipsBean implements Serializable {
    private int type;
    private String tips;

    public int getType() {
        return type;
    }

    public String getTips() {
        return tips;
    }

}
