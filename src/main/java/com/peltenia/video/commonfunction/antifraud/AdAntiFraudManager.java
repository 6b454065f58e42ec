/*
 * Tracks how often each ad type and source has been shown and checks ad clicks against remote
 * click-risk rules. onAdShow increments a count held both in memory and in MmkvStore under a key
 * built from ad type and source. onAdClick reads that same key and looks for the first rule that
 * matches the ad type and the mapped source. While the show count is still inside that rule's
 * window, it runs the rule's risk strategy and reports it once the SDK's click count reaches the
 * limit. The single instance is reached through getInstance.
 */
package com.peltenia.video.commonfunction.antifraud;

import com.blankj.utilcode.util.LogUtils;
import com.vallaria.ad.bean.SdkInfo;
import com.peltenia.video.app.util.MmkvStore;
import com.peltenia.video.commonfunction.antifraud.bean.RiskAdClickConfigBean;
import com.peltenia.video.support.ReportUtils;
import com.peltenia.video.viewmodel.request.RequestConfigViewModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdAntiFraudManager {
    //key = "showTimes_<adType>_<source>", value = 展示次数
    private Map<String, Integer> showCounts = new HashMap<>();

    public static AdAntiFraudManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 广告回调，当前不做处理
     *
     * @param adType  广告类型
     * @param sdkInfo sdk信息
     */
    public void onAdCallback(int adType, SdkInfo sdkInfo) {

    }

    /**
     * 广告点击行为上报
     *
     * @param adType  广告类型
     * @param sdkInfo sdk信息
     */
    public void onAdClick(int adType, SdkInfo sdkInfo) {
        if (sdkInfo == null) {
            return;
        }
        // When no rules are loaded, the click is simply not checked; nothing is blocked.
        List<RiskAdClickConfigBean> riskAdClickConfig = RiskConfigUtils.getInstance().getRiskAdClickConfigs();
        if (riskAdClickConfig == null) {
            LogUtils.i("AdAntiFraudUtils", "点击风控为空");
            return;
        }
        // The click count comes from the SDK object itself, while the show count comes from this
        // class's own tally.
        int clickTimes = sdkInfo.getClickTimes();
        int showTimes = 0;
        boolean isExcAntiFraud = false;
        // Rules are matched against this mapped code, but the storage key below uses the raw
        // getSource() value.
        int type = mapSourceType(sdkInfo.getSourceInt());
        String showKey = "showTimes_" + adType + "_" + sdkInfo.getSource();
        if (!showCounts.containsKey(showKey)) {
            // The stored count is loaded only the first time this ad type and source appear in memory.
            showTimes = MmkvStore.INSTANCE.getIntWithDefault(showKey, 0);
            showCounts.put(showKey, showTimes);
        } else {
            showTimes = showCounts.get(showKey);
        }


        for (RiskAdClickConfigBean itemConfig : riskAdClickConfig) {
            if (itemConfig == null) {
                continue;
            }
            if (itemConfig.getAdTypes() == null || !itemConfig.getAdTypes().contains(adType)) {
                continue;
            }
            if (itemConfig.getAdSources() == null || !itemConfig.getAdSources().contains(type)) {
                continue;
            }

            int maxClickTimes = itemConfig.getMaxClickTimes();
            int maxShowTimes = itemConfig.getMaxShowTimes();
            LogUtils.i("AdAntiFraudUtils", "onAdClick clickTimes = " + clickTimes
                    + ", mMaxClickTimes = " + maxClickTimes + ", showTimes = " + showTimes + ", source = " + type);
            // Rules only apply during the first maxShowTimes shows: with maxShowTimes 5, a show
            // count of 5 is still checked but 6 skips the rule.
            if (showTimes > maxShowTimes) {
                LogUtils.i("AdAntiFraudUtils", "超过展示判断次数");
                continue;
            }

            // Example: with maxClickTimes 3 and the SDK reporting 3 clicks, the strategy runs and
            // is reported with event type 7. The break means only the first matching rule fires.
            if (clickTimes >= maxClickTimes) {
                LogUtils.i("AdAntiFraudUtils", "超过最大点击次数，执行风控策略");
                isExcAntiFraud = true;
                RiskConfigUtils.getInstance().excAntiFraud(itemConfig.getRiskStrategy(), "广告重复点击");
                new RequestConfigViewModel().reportAntiFraud(itemConfig.getRiskStrategy(), itemConfig.getRuleId(), itemConfig.getRuleName(), 7);
                break;
            }
        }
        if (!isExcAntiFraud) {
            LogUtils.i("AdAntiFraudUtils", "不在满足风控条件");
        }
    }

    // 将广告 SDK 来源映射为风控配置中的来源类型
    private int mapSourceType(int sourceInt) {
        // Any code not listed maps to 0, which matches only rules whose adSources contain 0.
        switch (sourceInt) {
            case 1:
                return 3;
            case 2:
                return 2;
            case 3:
                return 1;
            case 10:
                return 5;
            case 12:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * 广告展示次数统计
     *
     * @param adType  广告类型
     * @param sdkInfo sdk信息
     */
    public void onAdShow(int adType, SdkInfo sdkInfo) {
        if (sdkInfo == null) {
            return;
        }
        // Keyed by the SdkInfo object's hash, so the same object shown again within ReportUtils'
        // 100-key window is counted once.
        if (ReportUtils.isDuplicateEvent("adShow_" + sdkInfo.hashCode())) {
            return;
        }
        int showTimes = 0;
        String showKey = "showTimes_" + adType + "_" + sdkInfo.getSource();
        if (!showCounts.containsKey(showKey)) {
            showTimes = MmkvStore.INSTANCE.getIntWithDefault(showKey, 0);
        } else {
            showTimes = showCounts.get(showKey);
        }
        // Example: a stored count of 4 becomes 5 and is written to both memory and storage.
        showTimes++;
        showCounts.put(showKey, showTimes);
        MmkvStore.INSTANCE.putInt(showKey, showTimes);
    }

    private static class SingletonHolder {
        /**
         * Created on the first getInstance call, through the holder class's lazy initialization.
         */
        private static AdAntiFraudManager INSTANCE = new AdAntiFraudManager();
    }

}
