/*
 * Serializable Gson model of one ad-click rule inside RiskConfigBean. The two lists select the ad
 * types and sources the rule covers, and the two maxima and the strategy are plain numbers for the
 * code that applies the rule.
 */
package com.peltenia.video.commonfunction.antifraud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One ad-click rule: too many clicks on these ad types and sources while shows stay low triggers riskStrategy.
 */
public class RiskAdClickConfigBean implements Serializable {
    /**
     * Identifies the rule; ruleName is only its readable label.
     */
    private int ruleId;
    private String ruleName;
    private List<Integer> adTypes;
    private List<Integer> adSources;
    private int maxClickTimes;
    private int maxShowTimes;
    private int riskStrategy;

    public int getRuleId() {
        return ruleId;
    }

    public String getRuleName() {
        return ruleName;
    }

    public List<Integer> getAdTypes() {
        return adTypes;
    }

    public List<Integer> getAdSources() {
        return adSources;
    }

    public int getMaxClickTimes() {
        return maxClickTimes;
    }

    public int getMaxShowTimes() {
        return maxShowTimes;
    }

    public int getRiskStrategy() {
        return riskStrategy;
    }

}
