/*
 * Serializable holder for risk-control settings: three long intervals, a list of risk levels, an
 * id, an execution strategy and an execution time. There are no setters or constructor arguments,
 * so the fields keep Java defaults (0 and null) unless something fills them by reflection, such as
 * a deserializer. Five fields have getters, and toString prints all seven.
 */
package com.peltenia.video.commonfunction.antifraud.bean;

import java.io.Serializable;
import java.util.List;

public class RiskThirdPartyConfigBean implements Serializable {

    private int id;

    private long initializationInterval;

    private long requestInterval;

    private long queryInterval;

    private List<Integer> shieldAdRiskLevel;

    private int executionStrategy;

    private int executionTime;

    public int getExecutionStrategy() {
        return executionStrategy;
    }

    public long getInitializationInterval() {
        return initializationInterval;
    }

    public long getQueryInterval() {
        return queryInterval;
    }

    public long getRequestInterval() {
        return requestInterval;
    }

    /**
     * Returns the stored list itself rather than a copy, and it is null when never filled.
     */
    public List<Integer> getShieldAdRiskLevel() {
        return shieldAdRiskLevel;
    }

    @Override
    public String toString() {
        return "RiskControlConfigBean{" +
                "id=" + id +
                ", initializationInterval=" + initializationInterval +
                ", requestInterval=" + requestInterval +
                ", queryInterval=" + queryInterval +
                ", shieldAdRiskLevel=" + shieldAdRiskLevel +
                ", executionStrategy=" + executionStrategy +
                ", executionTime=" + executionTime +
                '}';
    }
}
