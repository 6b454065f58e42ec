/*
 * Decides whether the current device counts as a blacklisted device, reports that verdict to the
 * server, and hands the answer to a BlackDeviceCallback. checkIsBlackDevice tries its checks in a
 * fixed order: SIM card, ADB over USB, BlacklistChecker's stored flag, the live ADB setting, a
 * blacklist hit within 72 hours, and finally the app blacklist. It only calls getBlackList when
 * none of the earlier checks decide. The fetched list and verdict are kept in static fields and
 * written to disk through saveLocalBlackList, and loadLocalBlackList reads them back when a fetch
 * fails. Uploads and removals go through the Once wrappers, which use uploadedTypes and
 * blackDeviceRemoved to skip calls that already succeeded in this process.
 */
package com.peltenia.video.commonfunction.antifraud;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.vallaria.yoyoplat.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.vallaria.ad.utils.Aes;
import com.vallaria.yoyoplat.util.SystemUtil;
import com.vallaria.yoyoplat.util.ThreadUtils;
import com.peltenia.video.support.ConfigManager;
import com.peltenia.video.support.DebugFlags;
import com.peltenia.video.support.ReportUtils;
import com.peltenia.video.commonfunction.antifraud.bean.BlackAppListBean;
import com.peltenia.video.commonfunction.notification.BlacklistChecker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

/**
 * 工具类
 */

public class BlackListUtils {

    /**
     * Each boolean switches one group of checks on; with all four false the callback gets false at
     * once. Cached verdicts are delivered before this method returns, while a fetched verdict
     * arrives later from getBlackList's main-thread callbacks.
     */
    public static void checkIsBlackDevice(Context context, BlackDeviceCallback callback,
                                          boolean appOpen, boolean adbOpen,
                                          boolean adbUsbOpen, boolean isHasCardEffective) {
        LogUtils.dTag("BlackListUtils", "checkIsBlackDevice appOpen = " + appOpen + ", adbOpen = "
                + adbOpen + ", adbUsbOpen = " + adbUsbOpen + ", isHasCardEffective = "
                + isHasCardEffective);
        // A null context or callback returns without any callback, so callers waiting on the
        // verdict are never answered.
        if (context == null || callback == null) {
            return;
        }
        // 没有SIM卡时直接判定为黑名单设备
        if (isHasCardEffective && !checkSimCard(context)) {
            // checkSimCard has already recorded the missing card through
            // BlacklistChecker.markNoSimCard; this branch sends no report event.
            callback.onResult(true);
        } else if (adbUsbOpen && BlacklistChecker.isAdbUsbRisky(context)) {
            callback.onResult(true);
            // The duplicate check uses a key with the type number appended, while the event goes
            // out under one name with report_type as a parameter, so types 8, 9 and 10 are each
            // deduplicated separately.
            if (!ReportUtils.isDuplicateEvent("report_in_black_list10")) {
                Map<String, String> params = new HashMap<>();
                params.put("report_type", String.valueOf(10));
                ReportUtils.reportEventWithParams("report_in_black_list", params);
            }
        } else if (adbOpen && BlacklistChecker.isBlacklisted(context)) {
            // This branch trusts the flag BlacklistChecker has stored and uploads nothing, unlike
            // the live-setting branch below.
            LogUtils.dTag("BlackListUtils", "isAdbEnable");
            callback.onResult(true);
            if (!ReportUtils.isDuplicateEvent("report_in_black_list9")) {
                Map<String, String> params = new HashMap<>();
                params.put("report_type", String.valueOf(9));
                ReportUtils.reportEventWithParams("report_in_black_list", params);
            }
        } else if (adbOpen && isAdbRisky(context)) {
            // The live setting hit uploads type 9 and stores the flag with setBlacklisted, so
            // later calls with adbOpen take the stored-flag branch above instead.
            LogUtils.dTag("BlackListUtils", "isAdbEnable2");
            callback.onResult(true);
            reportBlackDeviceType(context, 9);
            BlacklistChecker.setBlacklisted(context, true);
            if (!ReportUtils.isDuplicateEvent("report_in_black_list9")) {
                Map<String, String> params = new HashMap<>();
                params.put("report_type", String.valueOf(9));
                ReportUtils.reportEventWithParams("report_in_black_list", params);
            }
        } else {
            // 三天内命中过黑名单App则直接判定为黑名单设备
            if (appOpen && Math.abs(System.currentTimeMillis() - BlacklistChecker.getBlacklistTime(context))
                    < BLACK_REPORT_TIME_LIMIT) {
                // The window runs from the time stored by setLastBlacklistTime; for example, a hit
                // 10 hours ago gives 36,000,000 ms, which is under 259,200,000, so the device is
                // still blacklisted. A stored 0 gives the full epoch value and never matches, and
                // Math.abs also lets a stored time up to 72 hours in the future match.
                LogUtils.dTag("BlackListUtils", "install black list app");
                callback.onResult(true);
                if (!ReportUtils.isDuplicateEvent("report_in_black_list8")) {
                    Map<String, String> params = new HashMap<>();
                    params.put("report_type", String.valueOf(8));
                    ReportUtils.reportEventWithParams("report_in_black_list", params);
                }
            } else if (appOpen && isBlackDevice != null && blackAppList != null && blackAppList.size() > 0 &&
                    Math.abs(System.currentTimeMillis() - lastRequestTime) <
                            ConfigManager.getInstance().getConfigRequestInterval()) {
                // 请求黑名单列表后，确认该用户是否命中黑名单
                LogUtils.dTag("BlackListUtils", "sIsBlackDevice = " + isBlackDevice);
                // This branch needs a verdict already made, a non-empty cached list, and a fetch
                // within the configured interval. Within 10 minutes of the last scan the cached
                // verdict is returned as is; after that the installed packages are rescanned
                // against the cached list without a network call.
                if (Math.abs(System.currentTimeMillis() - lastCheckTime) <
                        BLACK_CHECK_BLACK_INTERVAL) {
                    callback.onResult(isBlackDevice);
                } else {
                    // Any non-empty result counts as a hit, and its entries are sent with the type
                    // 8 upload.
                    List<String> blackList = ConfigManager.getInstalledPackages(context, blackAppList);
                    long nowTime = System.currentTimeMillis();
                    if (blackList != null && blackList.size() > 0) {
                        LogUtils.dTag("BlackListUtils", "checkBlackList isInBlackList return");
                        isBlackDevice = true;
                        lastCheckTime = nowTime;
                        // setLastBlacklistTime opens the 72-hour window, so the next calls are
                        // answered by the earlier branch without scanning.
                        reportBlackDeviceOnce(context, 8, blackList);
                        BlacklistChecker.setLastBlacklistTime(context, nowTime);
                        callback.onResult(true);
                        if (!ReportUtils.isDuplicateEvent("report_in_black_list8")) {
                            Map<String, String> params = new HashMap<>();
                            params.put("report_type", String.valueOf(8));
                            ReportUtils.reportEventWithParams("report_in_black_list", params);
                        }
                    } else {
                        isBlackDevice = false;
                        lastCheckTime = nowTime;
                        callback.onResult(false);
                    }
                }
            } else {
                // 请求黑名单列表
                if (appOpen) {
                    // Passing true lets getBlackList retry once on a 1206 status.
                    getBlackList(context, true, new ResultCallback<BlackAppListBean>() {
                        @Override
                        public void onSuccess(BlackAppListBean data) {
                            long nowTime = System.currentTimeMillis();
                            // Resetting both times makes calls within the config interval and the
                            // next 10 minutes reuse isBlackDevice instead of fetching again.
                            lastRequestTime = nowTime;
                            lastCheckTime = nowTime;
                            if (data == null) {
                                data = loadLocalBlackList(context);
                            }
                            // Without a list, blackAppList is cleared so the cached branch cannot
                            // run on the next call and a new fetch happens.
                            if (data != null && data.getBlackAppList() != null) {
                                blackAppList = data.getBlackAppList();
                                List<String> blackList = ConfigManager.getInstalledPackages(context, blackAppList);
                                if (blackList != null && blackList.size() > 0) {
                                    LogUtils.dTag("BlackListUtils", "checkBlackList isInBlackList return");
                                    isBlackDevice = true;
                                    reportBlackDeviceOnce(context, 8, blackList);
                                    BlacklistChecker.setLastBlacklistTime(context, nowTime);
                                    callback.onResult(true);
                                    if (!ReportUtils.isDuplicateEvent("report_in_black_list8")) {
                                        Map<String, String> params = new HashMap<>();
                                        params.put("report_type", String.valueOf(8));
                                        ReportUtils.reportEventWithParams("report_in_black_list", params);
                                    }
                                    return;
                                }
                            } else {
                                blackAppList = null;
                            }
                            // If a blacklist time was stored, the server is asked to remove the
                            // type 8 entry, and the stored time is cleared only on a true result.
                            // When blackDeviceRemoved is already set, removeBlackDeviceOnce
                            // answers false and the time stays.
                            if (BlacklistChecker.getBlacklistTime(context) > 0) {
                                removeBlackDeviceOnce(context, 8, new ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean data) {
                                        if (data != null && data) {
                                            BlacklistChecker.setLastBlacklistTime(context, 0);
                                        }
                                    }

                                    @Override
                                    public void onError(int errorCode, Throwable t) {
                                        // Do nothing
                                    }
                                });
                            }
                            // The verdict is given without waiting for the removal request to
                            // finish.
                            isBlackDevice = false;
                            callback.onResult(false);
                        }

                        @Override
                        public void onError(int errorCode, Throwable t) {
                            // Failures include the 2001 and 1209 statuses, which have already
                            // stored a blacklist time, so the next call with appOpen hits the
                            // 72-hour branch. Only lastRequestTime changes here; blackAppList and
                            // lastCheckTime keep their earlier values, so an earlier successful
                            // fetch still drives the cached branch.
                            long nowTime = System.currentTimeMillis();
                            lastRequestTime = nowTime;
                            // Falls back to the copy saved by the last successful fetch, but
                            // unlike onSuccess it does not put that list into blackAppList.
                            BlackAppListBean data = loadLocalBlackList(context);
                            if (data != null && data.getBlackAppList() != null) {
                                List<String> blackList = ConfigManager.getInstalledPackages(context, data.getBlackAppList());
                                if (blackList != null && blackList.size() > 0) {
                                    isBlackDevice = true;
                                    LogUtils.dTag("BlackListUtils", "checkBlackList isInBlackList return");
                                    reportBlackDeviceOnce(context, 8, blackList);
                                    BlacklistChecker.setLastBlacklistTime(context, nowTime);
                                    callback.onResult(true);
                                    if (!ReportUtils.isDuplicateEvent("report_in_black_list8")) {
                                        Map<String, String> params = new HashMap<>();
                                        params.put("report_type", String.valueOf(8));
                                        ReportUtils.reportEventWithParams("report_in_black_list", params);
                                    }
                                    return;
                                }
                            }
                            isBlackDevice = false;
                            callback.onResult(false);
                        }
                    });
                } else {
                    // With appOpen false, no list check is made and every remaining case is
                    // answered false.
                    callback.onResult(false);
                }
            }
        }
    }

    /**
     * Calls onSuccess only for a "1000" status with a non-null bean and a non-null bean.getBlackAppList(). Every
     * other outcome, including network errors and the 10-second timeout, goes to onError.
     */
    public static void getBlackList(final Context context, final boolean needTryAgain,
                                    final ResultCallback<BlackAppListBean> callback) {
        // The device parameters are encrypted with Aes.encode and sent as one string.
        String deviceInfo = DeviceParamsBuilder.buildDeviceInfo(context).toString();
        String params = Aes.encode(deviceInfo, "AES_KEY_PLACEHOLDER");
        // The request runs on an IO thread and both result lambdas run on the Android main thread.
        ApiClient.getRetrofit().create(AntiFraudApi.class)
                .queryBlackList(params)
                .subscribeOn(Schedulers.io())
                .timeout(10L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp != null) {
                        LogUtils.i(TAG, "getBlackList status = " + resp.getStatus());
                        BlackAppListBean blackAppListBean = resp.getData();
                        if ("1000".equals(resp.getStatus()) && blackAppListBean != null &&
                                blackAppListBean.getBlackAppList() != null) {
                            // A positive server time is passed to ConfigManager.setTimeDeviation
                            // before the callback runs.
                            if (blackAppListBean.getServerTime() > 0) {
                                ConfigManager.setTimeDeviation(blackAppListBean.getServerTime());
                            }
                            if (callback != null) {
                                callback.onSuccess(blackAppListBean);
                            }
                            // Only responses that reach onSuccess are persisted, as the bean's
                            // JSON, which loadLocalBlackList parses back.
                            saveLocalBlackList(context, GsonUtils.toJson(blackAppListBean));
                        } else if (needTryAgain && "1206".equals(resp.getStatus()) &&
                                blackAppListBean != null && blackAppListBean.getServerTime() > 0) {
                            // The retry is sent on the server's clock. Passing false caps this at one
                            // retry; a second 1206 falls through to onError(0).
                            ConfigManager.setTimeDeviation(blackAppListBean.getServerTime());
                            getBlackList(context, false, callback);
                        } else if ("2001".equals(resp.getStatus())) {
                            // A 2001 stores the blacklist flag and time before failing with
                            // "stop". The next checkIsBlackDevice call therefore returns true
                            // through the stored-flag or 72-hour branch.
                            BlacklistChecker.setBlacklisted(context, true);
                            BlacklistChecker.setLastBlacklistTime(context, System.currentTimeMillis());
                            if (callback != null) {
                                callback.onError(2001, new Exception("stop"));
                            }
                        } else if ("1209".equals(resp.getStatus())) {
                            // A 1209 only stores the time, which still opens the 72-hour window,
                            // and then fails with "pause".
                            BlacklistChecker.setLastBlacklistTime(context, System.currentTimeMillis());
                            if (callback != null) {
                                callback.onError(1209, new Exception("pause"));
                            }
                        } else if (callback != null) {
                            callback.onError(0, new Exception("errorCode = " + resp.getErrorCode() + ", resp_status = " + resp.getStatus()));
                        }
                    } else if (callback != null) {
                        callback.onError(0, new Exception("result is null"));
                    }
                }, throwable -> {
                    LogUtils.dTag(TAG, "getBlackList throwable = " + throwable);
                    if (callback != null) {
                        callback.onError(0, throwable);
                    }
                });
    }

    /**
     * Returns SystemUtil.hasSimCard's answer; a missing card is also recorded through
     * BlacklistChecker.markNoSimCard.
     */
    private static boolean checkSimCard(Context context) {
        boolean result = SystemUtil.hasSimCard(context);
        if (!result) {
            BlacklistChecker.markNoSimCard(context);
        }
        return result;
    }

    /**
     * When DebugFlags.isIgnoreAdb is set, ADB is never reported as risky, whatever the setting
     * says.
     */
    public static boolean isAdbRisky(Context context) {
        boolean result;
        if (DebugFlags.isIgnoreAdb()) {
            result = false;
        } else {
            result = BlackListUtils.isAdbEnabled(context);
        }
        return result;
    }

    /**
     * 判断系统是否开启adb
     */
    public static boolean isAdbEnabled(Context context) {
        boolean enabled = false;
        try {
            // Reads Settings.Secure.ADB_ENABLED with a default of 0; a missing setting or any
            // thrown error leaves the result false.
            enabled = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ADB_ENABLED, 0) > 0;
            LogUtils.i(TAG, "enableAdb: " + enabled);
        } catch (Throwable t) {
            LogUtils.dTag(TAG, "isAdbEnable", t);
        }
        return enabled;
    }

    /**
     * A "1000" status sets blackDeviceRemoved to true, which makes removeBlackDeviceOnce
     * skip later removals until a successful upload resets it. A 1206 is retried once. Other
     * statuses and a null response give onSuccess(false); errors and the 10-second timeout go to
     * onError.
     */
    static public void removeBlackDevice(final Context context, final int type, boolean needTryAgain, final ResultCallback<Boolean> callback) {
        // The type is appended as "&type=" to the device parameters before encryption, so each
        // type has its own entry.
        String deviceInfo = DeviceParamsBuilder.buildDeviceInfo(context).append("&type=").append(type).toString();
        String params = Aes.encode(deviceInfo, "AES_KEY_PLACEHOLDER");
        ApiClient.getRetrofit().create(AntiFraudApi.class)
                .deleteBlackDevice(params)
                .subscribeOn(Schedulers.io())
                .timeout(10L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp != null) {
                        LogUtils.i(TAG, "removeBlackDevice status = " + resp.getResp_status());
                        if ("1000".equals(resp.getResp_status())) {
                            // This flag is static, so it applies to every later removal call in
                            // the process, not only to this type.
                            blackDeviceRemoved = true;
                            if (callback != null) {
                                if (!ReportUtils.isDuplicateEvent("report_remove_from_black_list")) {
                                    ReportUtils.reportEvent("report_remove_from_black_list");
                                }
                                callback.onSuccess(true);
                            }
                        } else if (needTryAgain && "1206".equals(resp.getResp_status())) {
                            // The retry passes false, so a second 1206 falls into the
                            // onSuccess(false) branch.
                            removeBlackDevice(context, type, false, callback);
                        } else if (callback != null) {
                            callback.onSuccess(false);
                        }
                    } else if (callback != null) {
                        callback.onSuccess(false);
                    }
                }, throwable -> {
                    LogUtils.dTag(TAG, "removeBlackDevice throwable = " + throwable);
                    if (callback != null) {
                        callback.onError(0, throwable);
                    }
                });
    }

    /**
     * A skipped call answers onSuccess(false), the same result a rejected removal gives, so
     * callers cannot tell the two apart.
     */
    static public void removeBlackDeviceOnce(final Context context, final int type, final ResultCallback<Boolean> callback) {
        if (blackDeviceRemoved) {
            LogUtils.i(TAG, " black device is uploaded, return");
            if (callback != null) {
                callback.onSuccess(false);
            }
        } else {
            removeBlackDevice(context, type, true, callback);
        }
    }

    /**
     * Has no callback, so the outcome only shows in blackDeviceRemoved and uploadedTypes. With a
     * list such as a.b and c.d it appends &blackAppList=["a.b","c.d"]; a null or empty list sends
     * type only.
     */
    static public void reportBlackDevice(final Context context, final int type, boolean needTryAgain, List<String> blackList) {
        StringBuilder builder = DeviceParamsBuilder.buildDeviceInfo(context);
        builder.append("&type=").append(type);
        if (blackList != null && blackList.size() > 0) {
            JSONArray json = new JSONArray();
            for (String packageName : blackList) {
                json.put(packageName);
            }
            builder.append("&blackAppList=").append(json.toString());
        }
        String params = Aes.encode(builder.toString(), "AES_KEY_PLACEHOLDER");
        ApiClient.getRetrofit().create(AntiFraudApi.class)
                .uploadBlackDevice(params)
                .subscribeOn(Schedulers.io())
                .timeout(10L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp != null) {
                        LogUtils.i(TAG, "reportBlackDevice status = " + resp.getResp_status());
                        // A successful upload clears blackDeviceRemoved so the next removal is
                        // sent again, and it records the type so reportBlackDeviceOnce skips it
                        // from then on.
                        if ("1000".equals(resp.getResp_status())) {
                            blackDeviceRemoved = false;
                            uploadedTypes.add(type);
                            if (!ReportUtils.isDuplicateEvent("report_add_to_black_list" + type)) {
                                Map<String, String> reportParams = new HashMap<>();
                                reportParams.put("report_type", String.valueOf(type));
                                ReportUtils.reportEventWithParams("report_add_to_black_list", reportParams);
                            }
                        } else if (needTryAgain && "1206".equals(resp.getResp_status())) {
                            // Errors and statuses other than 1000 and 1206 are only logged, so the
                            // type stays out of uploadedTypes and can be uploaded again.
                            reportBlackDevice(context, type, false, blackList);
                        }
                    }
                }, throwable -> LogUtils.dTag(TAG, "reportBlackDevice throwable = " + throwable));
    }

    /**
     * Uploads a type without a package list, subject to the same once-per-type check.
     */
    static public void reportBlackDeviceType(final Context context, final int type) {
        reportBlackDeviceOnce(context, type, null);
    }

    /**
     * uploadedTypes lives only in memory, so a type is uploaded again after the process restarts.
     */
    static public void reportBlackDeviceOnce(final Context context, final int type, List<String> blackList) {
        if (uploadedTypes.contains(type)) {
            LogUtils.i(TAG, " black device is uploaded, return");
        } else {
            reportBlackDevice(context, type, true, blackList);
        }
    }

    public interface ResultCallback<T> {
        void onSuccess(T data);
        void onError(int errorCode, Throwable t);
    }

    public interface BlackDeviceCallback {
        void onResult(boolean isBlackDevice);
    }

    /**
     * The key joins the prefix with the debug boolean, giving "blacklist_true" or
     * "blacklist_false", so debug and normal caches are kept apart; an absent value yields "".
     */
    static public String getLocalBlackList(Context context) {
        return (String) BlacklistChecker.getValue(context, BLACK_LIST_FILE_NAME + DebugFlags.isSystantiDebugMode(),
                "", "uu_bl");
    }

    /**
     * The write is handed to ThreadUtils' executor, so the caller does not wait for storage.
     */
    static public void saveLocalBlackList(final Context context, final String value) {
        ThreadUtils.getNormalExecutor().execute(new Runnable() {
            @Override
            public void run() {
                BlacklistChecker.putValue(context, BLACK_LIST_FILE_NAME + DebugFlags.isSystantiDebugMode(),
                        value, "uu_bl");
            }
        });
    }

    /**
     * Returns null when nothing is stored, which callers treat as no list.
     */
    static private BlackAppListBean loadLocalBlackList(final Context context) {
        String localBlackListStr = getLocalBlackList(context);
        BlackAppListBean blackAppListBean = null;
        if (!TextUtils.isEmpty(localBlackListStr)) {
            blackAppListBean = GsonUtils.fromJson(localBlackListStr, BlackAppListBean.class);
        }
        return blackAppListBean;
    }

    /**
     * 10 minutes, 600,000 ms: how long a verdict from a scan is reused before the installed
     * packages are checked again.
     */
    static private final long BLACK_CHECK_BLACK_INTERVAL = 10 * 60 * 1000L;
    /**
     * 72 hours, 259,200,000 ms, measured from the stored blacklist time.
     */
    static private final long BLACK_REPORT_TIME_LIMIT = 72 * 60 * 60 * 1000L;
    /**
     * The list from the last successful fetch; it is null until then and after a fetch that
     * returned no list.
     */
    static private List<Object> blackAppList = null;
    /**
     * Set on every fetch result, success or error, and compared with ConfigManager's request
     * interval.
     */
    private static long lastRequestTime = 0;
    /**
     * Set when a scan produces a verdict; the 10-minute reuse window starts here.
     */
    private static long lastCheckTime = 0;
    /**
     * Null means no verdict yet, which keeps the cached branch off until the first fetch succeeds.
     */
    private static Boolean isBlackDevice = null;
    /**
     * Static, shared by all removal calls: set by a successful removal and cleared by a successful
     * upload.
     */
    private static boolean blackDeviceRemoved = false;
    /**
     * Types whose upload succeeded in this process.
     */
    static private Set<Integer> uploadedTypes = new HashSet<>();
    static private final String TAG = "BlackListUtils";
    static private final String BLACK_LIST_FILE_NAME = "blacklist_";
}
