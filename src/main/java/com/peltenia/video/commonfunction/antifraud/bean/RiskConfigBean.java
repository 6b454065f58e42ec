/*
 * Serializable top-level risk config: a list of ad-click rules and one third-party settings
 * object. Either stays null when it is absent from the JSON.
 */
package com.peltenia.video.commonfunction.antifraud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Risk config from the server: ad-click rules and the third-party (device risk SDK) settings.
 */
public class RiskConfigBean implements Serializable {
    private List<RiskAdClickConfigBean> riskAdClickConfig;
    private RiskThirdPartyConfigBean riskThirdPartyConfig;

    public List<RiskAdClickConfigBean> getRiskAdClickConfig() {
        return riskAdClickConfig;
    }

    public RiskThirdPartyConfigBean getRiskThirdPartyConfig() {
        return riskThirdPartyConfig;
    }

}
