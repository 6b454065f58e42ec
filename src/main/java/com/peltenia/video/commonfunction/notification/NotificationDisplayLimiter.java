package com.peltenia.video.commonfunction.notification;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.vallaria.yoyoplat.util.GsonUtils;
import com.peltenia.video.app.YoYoApplication;
import com.peltenia.video.commonfunction.notification.bean.ClickRecord;

import java.util.HashMap;
import java.util.Map;

public class NotificationDisplayLimiter {
    private static final String TAG = "l";

    /**
     * The module name enters only as its hashCode, so it must not be null, and names with equal
     * hashes share one record.
     */
    public static String buildNotificationKey(String type, String moduleName, String textTag) {
        return "notification_" + type + "_" + moduleName.hashCode() + "_" + textTag;
    }

    /**
     * Only a String value under the exact key is parsed. A missing key or any other value type
     * yields a fresh record with zero clicks and no last-click time.
     */
    private static ClickRecord readClickRecord(Map<String, Object> tipsDataMap, String key) {
        ClickRecord clickRecord;
        if (tipsDataMap != null && tipsDataMap.size() > 0) {
            for (String mapKey : tipsDataMap.keySet()) {
                if (TextUtils.equals(mapKey, key)) {
                    Object obj = tipsDataMap.get(mapKey);
                    if (obj instanceof String) {
                        clickRecord = JSON.parseObject((String) obj, ClickRecord.class);
                        return clickRecord;
                    }
                }
            }
        }
        // 没有记录时返回一条默认的
        clickRecord = new ClickRecord(key, 0, 0);
        return clickRecord;
    }

    /**
     * The whole tips store is read and parsed on every call. A null parse result becomes an empty
     * map so callers can still put into it.
     */
    private static Map<String, Object> loadTipsData() {
        String jsonStr = (String) BlacklistChecker.getValue(YoYoApplication.instance.getApplicationContext(), "local_tips_data", "", "tipsConfig");
        Map<String, Object> tipsData = JSON.parseObject(jsonStr);
        if (tipsData == null) {
            tipsData = new HashMap<>();
        }
        return tipsData;
    }

    /**
     * 检查是否在展示限制内
     */
    public static boolean isWithinDisplayLimit(int rule, int cycleTimeInterval, String key, int accumulate) {
        // Start 0 and end 0 make the time-window check always pass.
        return checkAndRecordClick(0, 0, rule, accumulate, key, cycleTimeInterval);
    }

    /**
     * Times are epoch seconds and endTime 0 means no end. showNum 0 means unlimited and writes nothing.
     * timeInterval is in hours, and 0 means the cap never resets.
     */
    public static boolean checkAndRecordClick(long startTime, long endTime, int showNum, int accumulate, String key, int timeInterval) {
        long curTime = System.currentTimeMillis() / 1000;
        if (!(curTime >= startTime && (endTime == 0 || curTime <= endTime))) {
            return false;
        }

        if (showNum == 0) {  // 不限制次数
            return true;
        }
        Map<String, Object> tipsDataMap = loadTipsData();
        ClickRecord clickRecord = readClickRecord(tipsDataMap, key);

        int clickTimes = clickRecord.clickTimes;
        if (clickTimes < showNum) //判断点击记录的次数是不是小于配置的显示次数。
        {
            //允许点击，更新点击次数
            LogUtils.dTag(TAG, "saveClickTimes = " + clickTimes + ", clickTimes = " + showNum + ", acc = " + accumulate);
            // A non-positive accumulate leaves the count unchanged, so such calls pass forever without
            // using up the limit.
            if (accumulate > 0) {
                clickTimes += accumulate;
                clickRecord.clickTimes = clickTimes;
            }
            // Example: showNum 3, stored count 2, accumulate 1 gives 3, so this very call is still allowed
            // and the moment the cap was reached is stamped.
            if (clickTimes < showNum) {
                tipsDataMap.put(key, GsonUtils.toJson(clickRecord));
                saveTipsData(tipsDataMap);
                return true;
            } else {
                clickRecord.lastClickTime = curTime;
                tipsDataMap.put(key, GsonUtils.toJson(clickRecord));
                saveTipsData(tipsDataMap);
                return true;
            }
        }

        //不允许点击
        long savedClickTime = clickRecord.lastClickTime;
        if (timeInterval == 0) {  // 不重置
            return false;
        }
        long clickInterval = curTime - savedClickTime; //(当前的点击时间 - 上次点击时间).
        // Example: timeInterval 24 resets after more than 86400 seconds. The resetting call
        // returns true but does not add accumulate.
        if (clickInterval > (60 * 60 * timeInterval)) { // 间隔超出重置时间
            //重置点击次数
            clickRecord.clickTimes = 0;
            clickRecord.lastClickTime = 0;
            tipsDataMap.put(key, GsonUtils.toJson(clickRecord));
            saveTipsData(tipsDataMap);
            return true;
        }

        return false;
    }

    private static void saveTipsData(Map<String, Object> saveDataMap) {
        String jsonString = JSON.toJSONString(saveDataMap);
        BlacklistChecker.putValue(YoYoApplication.instance.getApplicationContext(), "local_tips_data", jsonString, "tipsConfig");
    }

}
