/*
 * Sends analytics events to Umeng's MobclickAgent and supplies shared fields for each event.
 * Events raised before initAnalytics has run, or before the user has agreed, are queued in memory
 * and sent ahead of the next ordinary event once both hold. Every sent event gets user group,
 * device, new-user, risk, consent, active-time and attribution fields; reserved Umeng names are
 * wrapped in underscores, and long values are cut to 252 bytes. Install time is loaded once from
 * MmkvStore, or recorded on first run. isDuplicateEvent gives callers a small window for dropping
 * repeated events.
 */
package com.peltenia.video.support;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.vallaria.yoyoplat.util.SystemUtil;
import com.vallaria.yoyoplat.util.TimeUtils;
import com.peltenia.video.account.LoginStatus;
import com.peltenia.video.app.YoYoApplication;
import com.peltenia.video.app.util.MmkvStore;
import com.peltenia.video.commonfunction.antifraud.SmAntiFraudManager;
import com.peltenia.video.data.model.bean.ReportBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ReportUtils {
    /**
     * Read once at class load; when true, every event is only logged and dropped, not even queued.
     */
    private static final boolean debugMode = DebugFlags.isSystantiDebugMode();
    private static boolean initialized = false;
    private static int userGroup = 0;
    /**
     * Oldest-first list of at most 100 keys, used by isDuplicateEvent.
     */
    private static List<String> recentEventKeys = new ArrayList<>();
    /**
     * 是否仍为安装当天的新用户，一旦为 false 不再重新判断
     */
    private static boolean newUserPending = true;
    /**
     * 0 means not loaded yet; loadInstallTime fills it.
     */
    private static long installTime;
    /**
     * 友盟保留字段，上报前会在前后加下划线
     */
    private static Set<String> RESERVED_KEYS;
    /**
     * 延迟上报的各项数据
     */
    private static List<ReportBean> delayedReports = new ArrayList<>();

    private static void cacheReport(String reportEvent, Map<String, String> reports) {
        ReportBean cache = new ReportBean(reportEvent, reports);
        delayedReports.add(cache);
    }

    public static String getActiveTimeText() {

        // Example: 90,000 ms since install is at least a minute and under an hour, so the result
        // is 1 with the minute unit. A device clock set earlier than the install time gives a
        // negative gap.
        long du = System.currentTimeMillis() - getInstallTime();
        if (du < 0) return "手机时间不准确";
        if (du < 60 * 1000) { // 1分钟内
            return du / 1000 + "秒";
        }
        if (du < 60 * 60 * 1000) { // 60分钟内
            return du / (60 * 1000) + "分";
        }
        if (du < 24 * 60 * 60 * 1000) { // 24小时内
            return du / (60 * 60 * 1000) + "小时";
        }
        return du / (24 * 60 * 60 * 1000) + "天";
    }

    /**
     * -1未知 0非归因 1vivo 2巨量 3oppo 4oppo代理 5魅族 6小米安全中心 7华为 8快手
     */
    public static String getAttributeSource() {
        // Codes not listed below are returned as their plain number.
        int as = ConfigManager.getInstance().getAttributeSource();
        String result = String.valueOf(as);
        switch (as) {
            case -1:
                result = "未知";
                break;
            case 0:
                result = "非归因";
                break;
            case 1:
                result = "归因_vivo";
                break;
            case 2:
                result = "归因_巨量";
                break;
            case 3:
                result = "归因_oppo";
                break;
            case 4:
                result = "归因_oppo代理";
                break;
            case 5:
                result = "归因_魅族";
                break;
            case 6:
                result = "归因_小米安全中心";
                break;
            case 7:
                result = "归因_华为1";
                break;
            case 8:
                result = "归因_快手";
                break;
        }
        return result;
    }

    public static long getInstallTime() {
        loadInstallTime();
        return installTime;
    }

    public static int getUserGroup() {
        if (!LoginStatus.INSTANCE.isAgreed()) {
            LogUtils.dTag("ReportUtils", "getInstallAppPackages not canUseNetwork");
            return 0;
        }
        // Cached after the first computation. While agreement is missing, 0 is returned and
        // nothing is cached.
        if (userGroup > 0) {
            return userGroup;
        }
        String key = SystemUtil.getAndroidId(YoYoApplication.instance.getApplicationContext()) + "_";
        LogUtils.i("ReportUtils", "getUserGroup key = " + key);
        // Stable for a given Android ID: for example, a hash of 25 gives 25 % 12 + 1 = 2.
        userGroup = (Math.abs(key.hashCode()) % 12) + 1; // 取值 1-12
        LogUtils.i("ReportUtils", "getUserGroup sUserGroup = " + userGroup);
        return userGroup;
    }

    public static void initAnalytics(Context context) {

        // Guards Umeng initialization so it runs once. Queued events still wait for the next
        // report call after this.
        if (initialized) {
            LogUtils.i("ReportUtils", "init is init");
            return;
        }
        LogUtils.i("ReportUtils", "init");

        UMConfigure.setLogEnabled(DebugFlags.isLogEnabled());//设置 log 输出的开关
        UMConfigure.init(context, ChannelDefaults.getUmengAppKey(), ChannelDefaults.getChannelName(), UMConfigure.DEVICE_TYPE_PHONE, "");

        initialized = true;
    }

    public static void loadInstallTime() {
        // A stored value wins. Only when none exists is the current time taken and saved, so the
        // first call fixes the install time.
        if (installTime == 0) {
            installTime = MmkvStore.instance.getLong("install_time", 0);
            if (installTime == 0) {
                installTime = System.currentTimeMillis();
                MmkvStore.instance.putLong("install_time", installTime);
            }
        }
    }

    public static boolean isNewUser() {
        // Once the install day has passed, the flag stays false and the date check is never
        // repeated.
        if (!newUserPending) {
            return false;
        }
        newUserPending = TimeUtils.isToday(getInstallTime());
        return newUserPending;
    }

    /**
     * Synchronized because the shared key list is read and changed here.
     */
    public static synchronized boolean isDuplicateEvent(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // A key seen recently counts as a duplicate and keeps its place; it is not moved to the
        // newest end.
        if (recentEventKeys.contains(key)) {
            return true;
        }
        // Evicts the oldest key to keep the window at 100, so a key can count as new again once
        // 100 others have arrived.
        if (recentEventKeys.size() >= 100) {
            recentEventKeys.remove(0);
        }
        recentEventKeys.add(key);
        return false;
    }

    public static void preInit(Context context) {
        UMConfigure.preInit(context, ChannelDefaults.getUmengAppKey(), ChannelDefaults.getChannelName());
    }

    public static void reportEvent(String reportEvent) {
        reportEventWithParams(reportEvent, null);
    }

    public static void reportEventWithParams(String reportEvent, Map<String, String> reports) {
        reportEventInternal(reportEvent, reports, false);
    }

    public static void reportEventInternal(String reportEvent, Map<String, String> reports, boolean isDelayReport) {
        if (debugMode) {
            LogUtils.i("ReportUtils", "IsDebugMode = " + debugMode + " , reportEvent = " + reportEvent + ", reports = " + reports);
            return; // 调试模式不上报数据
        }
        // Queued events keep their original map; the shared fields are added only when they are
        // finally sent.
        if (!initialized) {
            cacheReport(reportEvent, reports);
            LogUtils.i("ReportUtils", "report not init , reportEvent = " + reportEvent + ", reports = " + reports);
            return;
        }

        // Checked after initialization, so an event is queued when either condition is missing.
        if (!LoginStatus.INSTANCE.isAgreed()) {
            LogUtils.i("ReportUtils", "report not canUseNetwork");
            cacheReport(reportEvent, reports);
            return;
        }

        // Empty event names are dropped only here, after the queue checks, so they can still sit
        // in the queue.
        if (TextUtils.isEmpty(reportEvent)) {
            LogUtils.i("ReportUtils", "report reportEvent is null");
            return;
        }
        // Normal events flush the queue first, so older events go out before this one. Queued
        // events are sent with isDelayReport true, so flushing does not recurse.
        if (!isDelayReport) {
            flushDelayedReports();
        }
        // From here on, the caller's map is changed in place.
        if (reports == null) {
            reports = new HashMap<>();
        }
        reports.put("user_group", "" + getUserGroup());//用户组ID，唯一确定的
        reports.put("android_version", "" + Build.VERSION.SDK_INT);//android系统版本号
        reports.put("phone_model", Build.MODEL);//手机型号
        reports.put("phone_brand", Build.BRAND);//手机品牌
        reports.put("is_new_user", String.valueOf(isNewUser()));//是否是新用户，仅用于统计新用户，其他分析请用user_group字段
        reports.put("riskLevel", SmAntiFraudManager.getRiskLevelName()); // 风险等级
        reports.put("permission_click_ok", String.valueOf(MmkvStore.instance.getBool("is_user_agree"))); // 用户是否同意隐私政策
        reports.put("activeTime", getActiveTimeText()); // 用户活跃时间
        reports.put("attributeSource", getAttributeSource()); // 用户归因来源

        LogUtils.i("ReportUtils", "reportEvent = " + reportEvent + ", isDelayReport = " + isDelayReport + ", values = " + reports);

        JSONObject jsonObject = new JSONObject();
        try {
            if (RESERVED_KEYS == null) {
                RESERVED_KEYS = new HashSet<>();
                RESERVED_KEYS.add("id");
                RESERVED_KEYS.add("ts");
                RESERVED_KEYS.add("du");
                RESERVED_KEYS.add("token");
                RESERVED_KEYS.add("device_name");
                RESERVED_KEYS.add("device_model");
                RESERVED_KEYS.add("device_brand");
                RESERVED_KEYS.add("country");
                RESERVED_KEYS.add("city");
                RESERVED_KEYS.add("channel");
                RESERVED_KEYS.add("appkey");
                RESERVED_KEYS.add("app_version");
                RESERVED_KEYS.add("page");
                RESERVED_KEYS.add("path");
                RESERVED_KEYS.add("openid");
                RESERVED_KEYS.add("unionid");
            }
            // Iterates a copy because entries are removed from and re-added to the original map.
            // Example: key id becomes _id_, and an empty or "null" value becomes a fixed
            // placeholder.
            for (Map.Entry<String, String> m : new HashMap<>(reports).entrySet()) {
                String value = m.getValue();
                String key = m.getKey();
                if (RESERVED_KEYS.contains(key)) {
                    reports.remove(key);
                    key = "_" + key + "_";
                }
                if (TextUtils.isEmpty(value) || "null".equals(value)) {
                    value = "is null";
                } else {
                    try {
                        // 超过252字节时截断
                        byte[] bytes = value.getBytes("UTF-8");
                        // The cut is by bytes: the first 252 UTF-8 bytes are rebuilt into a string
                        // with the platform default charset.
                        if (bytes.length > 252) {
                            byte[] cut = new byte[252];
                            System.arraycopy(bytes, 0, cut, 0, cut.length);
                            value = new String(cut);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                reports.put(key, value);
                jsonObject.put(key, value);
            }

            // Any exception while preparing or sending is logged, and the event is not queued
            // again.
            MobclickAgent.onEvent(YoYoApplication.instance.getApplicationContext(), reportEvent, reports);
        } catch (Exception e) {
            LogUtils.i("ReportUtils", "onEvent Exception = " + e);
        }
    }

    private static void flushDelayedReports() {
        if (delayedReports.size() > 0) {
            Iterator<ReportBean> iterator = delayedReports.iterator();
            while (iterator.hasNext()) {
                ReportBean next = iterator.next();
                // Each entry is removed before it is sent, so the same queued entry is never sent
                // twice.
                iterator.remove();
                if (next != null) {
                    reportEventInternal(next.getReportEvent(), next.getReports(), true);
                }
            }
        }
    }
}
