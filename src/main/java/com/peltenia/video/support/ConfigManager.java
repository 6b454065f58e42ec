/*
 * Holds the app's configuration as a process-wide singleton, loaded from a saved copy or a bundled
 * asset and refreshed from the server. It answers ad-placement, risk-tip and interval queries from
 * that configuration. refreshConfigIfNeed is the usual entry point: it skips work while a request
 * is in flight or while the last success is newer than the configured interval, seeds the config
 * from local data, then calls getConfigRemote, which throttles and checks login state before
 * requestRemoteConfig runs. The finished and success flags are guarded by lock. Ad selection reads
 * per-ad counters kept in the "ad_config" MMKV store, which recordAdRequestTime and recordAdShown
 * update.
 */
package com.peltenia.video.support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.vallaria.yoyoplat.util.GsonUtils;
import com.peltenia.video.account.LoginStatus;
import com.peltenia.video.app.util.MmkvStore;
import com.peltenia.video.commonfunction.antifraud.bean.RiskTipsBean;
import com.peltenia.video.commonfunction.notification.NotificationUtils;
import com.peltenia.video.data.model.bean.AdConfigBean;
import com.peltenia.video.data.model.bean.ApiResponse;
import com.peltenia.video.data.model.bean.CommonConfigBean;
import com.peltenia.video.data.model.bean.ConfigBean;
import com.peltenia.video.viewmodel.request.RequestConfigViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigManager {

    /**
     * Minimum gap in milliseconds between getConfigRemote calls made with tryAgain set; 60,000
     * means one per minute.
     */
    public static long minRequestInterval = 60 * 1000L;

    /**
     * Held in memory only and 0 at startup, so the first request after launch is never throttled.
     */
    private long lastRequestTime;

    /**
     * Milliseconds added to the local clock to approximate server time; 0 means no correction.
     */
    public static long TIME_DEVIATION = 0;
    /**
     * Set on each successful fetch and compared with getConfigRequestInterval to decide whether a
     * refresh is due.
     */
    private long lastSuccessTime;

    /**
     * Example: local 1,000,000,000 with an offset of 90,000 returns 1,000,090,000.
     */
    public static long getServerTimeMillis() {
        LogUtils.i("ConfigUtils", "currentTimeMillis = " + System.currentTimeMillis() + ", TIME_DEVIATION = " + TIME_DEVIATION);
        return System.currentTimeMillis() + TIME_DEVIATION;
    }

    /**
     * nowMillis is taken as the server's current time. Gaps under one minute are treated as noise
     * and zeroed. Example: server 1,000,090,000 against local 1,000,000,000 keeps 90,000, while a
     * 30,000 gap becomes 0.
     */
    public static void setTimeDeviation(long nowMillis) {
        TIME_DEVIATION = nowMillis - System.currentTimeMillis();
        if (Math.abs(TIME_DEVIATION) < 60 * 1000L) {
            TIME_DEVIATION = 0;
        }
    }

    /**
     * The instance is created on the first getInstance call, and JVM class initialization makes
     * that creation happen once.
     */
    private static class ConfigManagerHolder {
        private static ConfigManager INSTANCE = new ConfigManager();
    }

    /**
     * Guards finished and success; fetching and loadingLocal are read and written without it.
     */
    private Object lock = new Object();

    /**
     * True when no remote request is in flight; it starts true so the first refresh can proceed.
     */
    private boolean finished = true;
    private boolean success = false;
    /**
     * Once set it is never cleared here, so local data is parsed at most once per process.
     */
    private boolean loadingLocal = false;
    /**
     * When true, both getConfigRemote and refreshConfigIfNeed return without starting a request.
     */
    private boolean fetching = false;

    public static ConfigManager getInstance() {
        return ConfigManagerHolder.INSTANCE;
    }

    /**
     * Null until local loading or a fetch succeeds; a successful fetch replaces it whole.
     */
    private ConfigBean configBean;

    /**
     * Shared memory cache of the stored value; null means it has not been read yet.
     */
    private static Integer attributeSource;

    public static void setAttributeAreaType(int attributeAreaType) {
        MmkvStore.instance.putInt("attributeAreaType", attributeAreaType);
    }

    public static void setAttributeSource(int attributeSource) {
        // Only positive values are persisted, but any value reaches the cache. Example: passing 0
        // caches 0 while the stored value stays, so the next process reads the old one.
        if (attributeSource > 0) {
            MmkvStore.instance.putInt("attributeSource", attributeSource);
        }

        LogUtils.i("ConfigUtils", "setAttributeSource attributeSource = " + attributeSource);
        ConfigManager.attributeSource = attributeSource;
    }

    /**
     * Updates the cache only, leaving storage untouched.
     */
    public static void setCachedAttributeSource(int dbAttributeSource) {
        ConfigManager.attributeSource = dbAttributeSource;
    }

    public int getAttributeSource() {
        if (attributeSource == null) {
            // Falls back to -1 when nothing was ever stored.
            attributeSource = MmkvStore.instance.getIntWithDefault("attributeSource", -1);
        }

        return attributeSource;
    }

    /**
     * The entries of packageNames that are installed on this device.
     */
    public static List<String> getInstalledPackages(Context context, List<Object> packageNames) {
        // Each non-null entry is converted with String.valueOf and probed with getPackageInfo;
        // NameNotFoundException marks it absent. A null list gives an empty list. Output keeps
        // input order and repeats duplicates.
        List<String> installed = new ArrayList<>();
        if (packageNames == null) {
            return installed;
        }
        PackageManager packageManager = context.getPackageManager();
        for (Object item : packageNames) {
            if (item == null) {
                continue;
            }
            try {
                packageManager.getPackageInfo(String.valueOf(item), 0);
                installed.add(String.valueOf(item));
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return installed;
    }

    public List<RiskTipsBean> getRiskTips() {
        // Returns null both when no config is loaded and when it carries no tips.
        if (configBean == null || configBean.getRiskTips() == null) {
            return null;
        }
        return configBean.getRiskTips();
    }

    public int getAnswerAdInterval() {
        // Defaults to 4 without config; otherwise it is the configured value minus one. Example: 5
        // gives 4, and 0 gives -1.
        int answerInterval = 4;
        if (configBean != null && configBean.getCommonConfig() != null) {
            answerInterval = configBean.getCommonConfig().getAnswerAdAnswerInterval() - 1;
        }
        return answerInterval;
    }


    /**
     * Scans ad configs in list order and returns the first whose locations include adPlace and
     * that passes both the daily cap and the request interval; null when none qualifies.
     */
    public AdConfigBean getAdConfigBean(int adPlace) {
        LogUtils.i("ConfigUtils", "getAdConfigBean adPlace = " + adPlace);
        if (configBean == null || configBean.getAdConfig() == null) {
            LogUtils.i("ConfigUtils", "getAdConfigBean AdConfigBean is null");
        } else {
            for (AdConfigBean adConfigBean : configBean.getAdConfig()) {
                LogUtils.i("ConfigUtils", "getAdConfigBean adLocations = " + adConfigBean.getAdLocation());
                if (adConfigBean.getAdLocation() != null) {
                    if (adConfigBean.getAdLocation().contains(adPlace)) {
                        // 是否在今日显示次数内
                        if (!checkDisplayTimes(adConfigBean)) {
                            continue;
                        }

                        // 是否在请求间隔上，如果在，直接跳过
                        if (!checkRequestInterval(adConfigBean)) {
                            continue;
                        }

                        LogUtils.i("ConfigUtils", "getAdConfigBean adConfigBean = " + adConfigBean);
                        // The returned bean is the object held inside configBean, so this place is
                        // visible to every holder of it.
                        adConfigBean.setAdPlace(adPlace);
                        return adConfigBean;
                    }
                }
            }
        }

        LogUtils.i("ConfigUtils", "getAdConfigBean no match");

        return null;
    }

    /**
     * 记录广告的请求时间
     */
    public void recordAdRequestTime(AdConfigBean adConfigBean) {
        if (adConfigBean != null) {
            // Only ads with a positive interval are stamped, per ad id; checkRequestInterval
            // throttles only if this is called after each request.
            if (adConfigBean.getRequestInterval() > 0) {
                MMKV.mmkvWithID("ad_config").putLong("last_ad_request_time_" + adConfigBean.getId(), System.currentTimeMillis());
            }
        }
    }

    /**
     * 记录广告的显示时间
     */
    public void recordAdShown(AdConfigBean adConfigBean) {
        if (adConfigBean != null) {
            // 处理每日展示次数的问题
            if (adConfigBean.getOneDayDisplay() > 0) {
                long todayAdShowTime = MMKV.mmkvWithID("ad_config").getLong("today_first_ad_show_time_" + adConfigBean.getId(),0);
                long nowTime = System.currentTimeMillis();
                // The window is a rolling 24 hours from the first show, not a calendar day.
                // Example: first show at 10:00 counts up until 10:00 the next day, then the window
                // restarts at 1. An ad never shown reads 0, falls into the else branch and starts
                // a window.
                if (Math.abs(nowTime - todayAdShowTime) < 24 * 3600 * 1000L) {
                    long todayAdShowTimes = MMKV.mmkvWithID("ad_config").getLong("today_ad_show_times_" + adConfigBean.getId(), 0);
                    MMKV.mmkvWithID("ad_config").putLong("today_ad_show_times_" + adConfigBean.getId(), todayAdShowTimes + 1);
                } else {
                    MMKV.mmkvWithID("ad_config").putLong("today_first_ad_show_time_" + adConfigBean.getId(), nowTime);
                    MMKV.mmkvWithID("ad_config").putLong("today_ad_show_times_" + adConfigBean.getId(), 1);
                }
            }
        }
    }

    private boolean checkRequestInterval(AdConfigBean adConfigBean) {
        if (adConfigBean.getRequestInterval() > 0) {
            long lastAdRequestTime = MMKV.mmkvWithID("ad_config").getLong("last_ad_request_time_" + adConfigBean.getId(), 0);
            // The interval is in seconds. Example: 30 blocks the ad when the last request was
            // under 30,000 ms ago; with no stored request (0) the gap is huge and it passes.
            if (Math.abs(System.currentTimeMillis() - lastAdRequestTime) < adConfigBean.getRequestInterval() * 1000L) {
                LogUtils.i("ConfigUtils", "isInDisplayTimes 在请求间隔内 todayAdShowTimes requestInterval = " + adConfigBean.getRequestInterval());

                return false;
            }
        }

        return true;
    }

    private boolean checkDisplayTimes(AdConfigBean adConfigBean) {
        // 如果每天最大显示时间没有限制，直接通过
        if (adConfigBean.getOneDayDisplay() <= 0) {
            return true;
        }

        long todayAdShowTime = MMKV.mmkvWithID("ad_config").getLong("today_first_ad_show_time_" + adConfigBean.getId(),0);
        long nowTime = System.currentTimeMillis();

        // 24小时内，
        if (Math.abs(nowTime - todayAdShowTime) < 24 * 3600 * 1000L) {
            long todayAdShowTimes = MMKV.mmkvWithID("ad_config").getLong("today_ad_show_times_" + adConfigBean.getId(), 0);
            if (todayAdShowTimes >= adConfigBean.getOneDayDisplay()) {
                LogUtils.i("ConfigUtils", "isInDisplayTimes 当天展示次数已经超过 todayAdShowTimes = " + todayAdShowTimes);
                return false;
            }
        } else {
            // Only a previously started, now expired window is reset, to now with a count of 0;
            // ads never shown (0) are left alone.
            if (todayAdShowTime > 0) {
                MMKV.mmkvWithID("ad_config").putLong("today_first_ad_show_time_" + adConfigBean.getId(), nowTime);
                MMKV.mmkvWithID("ad_config").putLong("today_ad_show_times_" + adConfigBean.getId(), 0);
            }
        }

        return true;
    }

    /**
     * 获取远程配置
     * @param tryAgain 失败后是否重试
     */
    public void getConfigRemote(Context context, boolean tryAgain) {
        // tryAgain is the first attempt of a cycle; the single retry passes false.
        if (fetching) {
            return;
        }

        synchronized (lock) {
            if (!finished) {
                LogUtils.i("ConfigUtils", "getConfigRemote not finish");
                return;
            }
        }

        long cur = System.currentTimeMillis();
        // Throttling applies only to first attempts. Example: with the 60,000 ms minimum, a
        // request 30 s after the last is skipped.
        if (tryAgain && Math.abs(cur - lastRequestTime) <= minRequestInterval) {
            LogUtils.i("ConfigUtils", "getConfigRemote too fast");
            return;
        }

        // Without this login state no request is made and finished stays true.
        if (!LoginStatus.INSTANCE.isWxLoginStatus()) {
            LogUtils.dTag("ConfigUtils", "not allow get config");
            return;
        }

        synchronized (lock) {
            // Cleared again in requestRemoteConfig's callbacks, after success or after the final
            // failure.
            finished = false;
        }

        // Stamped before the request, so failed attempts also count toward throttling.
        lastRequestTime = cur;
        MmkvStore.instance.putLong("config_last_request_time", cur);
        requestRemoteConfig(context, tryAgain);
    }

    public void refreshConfig(Context context) {
        // Always passes tryAgain, so throttling and the skip-if-fresh check both apply.
        refreshConfigIfNeed(context, true);
    }

    public void refreshConfigIfNeed(Context context, boolean tryAgain) {
        LogUtils.i("ConfigUtils", "getConfigRemoteIfNeed mFinish = " + finished + ", mIsSuccess = " + success);

        synchronized (lock) {
            if (!finished) {
                return;
            }
        }

        long cur = System.currentTimeMillis();
        // The skip applies only after a first success. Example: with the default 7,200,000 ms, a
        // success 30 minutes ago skips the request.
        if (tryAgain && success && Math.abs(cur - lastSuccessTime) < getConfigRequestInterval()) {
            LogUtils.i("ConfigUtils", "getConfigRemoteIfNeed not need request");
            synchronized (lock) {
                finished = true;
            }

            return;
        }

        // Seeds the config from local data first so getters have values while the request is in
        // flight.
        if (configBean == null) {
            loadLocalData(context);
        }

        if (!fetching) {
            getConfigRemote(context, true);
        }
    }

    /**
     * Holds milliseconds once computed; 0 means not loaded yet, while the stored value is in
     * minutes.
     */
    private static long cacheRequestInterval = 0;
    public long getConfigRequestInterval() {
        if (cacheRequestInterval > 0) {
            LogUtils.i("ConfigUtils", "getConfigRequestInterval = " + cacheRequestInterval);
            return cacheRequestInterval;
        }

        // Example: nothing stored reads 0, becomes 120 minutes and then 7,200,000 ms; a stored 30
        // gives 1,800,000.
        cacheRequestInterval = MmkvStore.instance.getIntWithDefault("config_request_interval", 0);
        if (cacheRequestInterval <= 0) {
            cacheRequestInterval = 120;
        }

        cacheRequestInterval *= 60 * 1000;
        LogUtils.i("ConfigUtils", "getConfigRequestInterval = " + cacheRequestInterval);
        return cacheRequestInterval;
    }

    public void setConfigRequestInterval(int interval) {
        LogUtils.i("ConfigUtils", "setConfigRequestInterval = " + interval);
        // Non-positive values are ignored, keeping the previous interval. Example: 10 gives
        // 600,000 ms.
        if (interval > 0) {
            cacheRequestInterval = interval * 60 * 1000L;
            MmkvStore.instance.putInt("config_request_interval", interval);
        }
    }

    public void requestRemoteConfig(Context context, boolean tryAgain) {
        LogUtils.i("ConfigUtils", "requestRemoteConfig start tryAgin = " + tryAgain);
        // The start event and the notification config refresh happen once per cycle, on the first
        // attempt only.
        if (tryAgain) {
            ReportUtils.reportEvent("report_request_config_start");
            NotificationUtils.getInstance().requestRemoteConfig(context, true);
        }

        RequestConfigViewModel requestConfigViewModel = new RequestConfigViewModel();
        requestConfigViewModel.request(new RequestConfigViewModel.RequestCallback() {
            @Override
            public void onFailure(@org.jetbrains.annotations.Nullable String errorMsg) {
                LogUtils.i("ConfigUtils", "requestRemoteConfig onFailed " + errorMsg);
                if (tryAgain) {
                    // A failed first attempt retries once; finished stays false until that retry's
                    // callback.
                    requestRemoteConfig(context, false);
                } else {
                    synchronized (lock) {
                        finished = true;
                    }
                    Map<String, String> extra = new HashMap<>();
                    extra.put("isSuccess", String.valueOf(false));
                    extra.put("errMsg", errorMsg);
                    ReportUtils.reportEventWithParams("report_request_config_end", extra);
                }
            }

            @Override
            public void onSuccess(@org.jetbrains.annotations.Nullable ConfigBean bean) {
                if (bean != null) {
                    LogUtils.i("ConfigUtils", "requestRemoteConfig onSuccess " + bean);
                    // The config and success time are set before the flags, so a caller that sees
                    // finished true finds the new config.
                    configBean = bean;
                    lastSuccessTime = System.currentTimeMillis();
                    synchronized (lock) {
                        success = true;
                        finished = true;
                    }
                    // Saved inside an ApiResponse wrapper with a fixed code so loadLocalData can
                    // parse it with the same type as the bundled asset.
                    MmkvStore.instance.putString("config_local", GsonUtils.toJson(new ApiResponse<>("1000", "", configBean, "", 0L)));

                    CommonConfigBean commonConfigBean = configBean.getCommonConfig();
                    if (commonConfigBean != null) {
                        // A non-positive interval from the server leaves the current interval
                        // unchanged.
                        setConfigRequestInterval(commonConfigBean.getConfigureRequestInterval());
                        if (!TextUtils.isEmpty(commonConfigBean.getAnswerMaxCash())) {
                            MmkvStore.instance.putString("answer_max_cash", commonConfigBean.getAnswerMaxCash());
                        }
                    }
                    Map<String, String> extra = new HashMap<>();
                    extra.put("isSuccess", String.valueOf(true));
                    ReportUtils.reportEventWithParams("report_request_config_end", extra);

                    // Only non-negative sources are applied; since setAttributeSource persists
                    // only positive ones, 0 reaches the memory cache alone.
                    int source = configBean != null ? configBean.getAttributeSource() : -1;
                    if (source >= 0) {
                        ConfigManager.setAttributeSource(source);
                    }
                } else if (tryAgain) {
                    requestRemoteConfig(context, false);
                } else {
                    synchronized (lock) {
                        finished = true;
                    }
                    Map<String, String> extra = new HashMap<>();
                    extra.put("isSuccess", String.valueOf(false));
                    extra.put("errMsg", "configBean is null");
                    ReportUtils.reportEventWithParams("report_request_config_end", extra);
                }
            }
        });
    }

    public void loadLocalData(Context context) {
        // Notification config loads on every call, even when this class's config is already
        // present.
        NotificationUtils.getInstance().loadLocalConfig(context);
        LogUtils.i("ConfigUtils", "loadLocalData mConfigBean = " + configBean + ", mIsLoadLocalDataIng = " + loadingLocal);
        if (configBean == null) {
            if (!loadingLocal) {
                loadingLocal = true;
                String json = MmkvStore.instance.getString("config_local");
                // A copy saved by a past fetch wins over the config.json asset.
                if (TextUtils.isEmpty(json)) {
                    json = AssetJsonReader.read(context, "config.json");
                }

                LogUtils.dTag("ConfigUtils", "getConfigBean json =  " + json);

                if (!TextUtils.isEmpty(json)) {
                    try {
                        // Parse errors are swallowed and leave configBean null; neither finished
                        // nor success is touched here.
                        ApiResponse<ConfigBean> response = GsonUtils.fromJson(json, new TypeToken<ApiResponse<ConfigBean>>() {}.getType());
                        if (response != null) {
                            configBean = response.getRespData();
                        }
                    } catch (Exception e) {
                        LogUtils.dTag("ConfigUtils", "getConfigBean Exception " + e);
                    }

                    LogUtils.i("ConfigUtils", "getConfig from local mConfigBean = " + configBean);

                    if (configBean != null) {
                        CommonConfigBean commonConfigBean = configBean.getCommonConfig();
                        if (commonConfigBean != null) {
                            setConfigRequestInterval(commonConfigBean.getConfigureRequestInterval());
                            if (!TextUtils.isEmpty(commonConfigBean.getAnswerMaxCash())) {
                                MmkvStore.instance.putString("answer_max_cash", commonConfigBean.getAnswerMaxCash());
                            }
                        }
                    }
                }
            }
        }
    }
}
