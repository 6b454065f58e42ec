/*
 * Runs a device risk check around the SmAntiFraud SDK. It starts the SDK, receives the device id
 * the SDK reports, and sends activation, login or register events. Each request is signed, posted
 * through AntiFraudApi on an IO thread, and handled on the main thread. Static fields hold the
 * cached risk level, the encoded and server-returned device ids and an initialized flag that every
 * method shares, while MmkvStore keeps timestamps, the level and ids across launches. initIfNeed,
 * callCheck and initIfAllowed decide whether initSdk runs, and initSdk's id callback goes to
 * handleDeviceId. Every successful response stores a new level and calls executeAntiFraudIfNeed,
 * and a 1206 code gets one retry.
 */
package com.peltenia.video.commonfunction.antifraud;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.ishumei.smantifraud.SmAntiFraud;
import com.vallaria.ad.utils.MD5Util;
import com.vallaria.yoyoplat.util.PropertyUtils;
import com.vallaria.yoyoplat.util.SystemUtil;
import com.peltenia.video.account.LoginStatus;
import com.peltenia.video.app.YoYoApplication;
import com.peltenia.video.app.util.MmkvStore;
import com.peltenia.video.support.ChannelDefaults;
import com.peltenia.video.support.ConfigManager;
import com.peltenia.video.support.ReportUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so the cached level, ids and flags are shared by all callers in the
 * process.
 */
public class SmAntiFraudManager {

    /**
     * Held only in memory, so it starts at 0 on each launch and the first qualifying level can act
     * at once. It changes only when executeAntiFraudIfNeed actually acts.
     */
    private static long lastExecutionTime = 0L;
    /**
     * The id from a successful response's detail. getRealDeviceId falls back to the stored
     * "smDeviceId" when this is empty.
     */
    private static String realDeviceId;
    /**
     * -1 means not yet loaded, and getRiskLevel then reads the stored "riskLevel", defaulting to 0
     * (unknown). The values 1 to 5 match the PASS to NONE mapping in parseRiskLevel.
     */
    private static int riskLevel = -1;
    /**
     * The URL-encoded form of an SDK id that starts with "B". While it is empty, handleDeviceId
     * accepts a new id and eventLogin waits for the SDK callback.
     */
    private static String encodedDeviceId;

    /**
     * Set to true before initSdk runs, so a second caller does not create the SDK again. It is
     * reset to false when initSdk throws or when initIfNeed declines to start. callCheck also sets
     * it to true for any level other than 5, which keeps later init calls from starting the SDK.
     */
    private static boolean initialized;

    /**
     * Returns the same value as getAntiFraudDeviceId. Callers in the package use it to read the id
     * current at call time.
     */
    static String getEncodedDeviceId() {
        return encodedDeviceId;
    }

    /**
     * Asks the server for the risk level before the SDK starts. needAgainRequest allows exactly
     * one retry on code 1206. A level of 5 starts the SDK through initIfAllowed. Any other level
     * marks the class initialized without starting the SDK.
     */
    public static void callCheck(Context context, boolean needAgainRequest) {
        LogUtils.i("SmAntiFraudManager", "callCheck tryAgain = " + needAgainRequest);

        // May load the level from storage on first use, so a fresh launch still sees the last
        // saved level.
        int localRiskLevel = getRiskLevel();
        long currentTimeMillis = System.currentTimeMillis();
        // Level 5 (NONE) and 0 (not yet known) always request. Any other level is re-checked only
        // after queryInterval minutes since the last start, e.g. 30 gives 1,800,000 ms. A limit
        // of 0 means a known level is never re-checked. Math.abs makes a clock set backwards count
        // as elapsed distance too.
        if (localRiskLevel != 5 && localRiskLevel != 0) {
            long queryInterval = RiskConfigUtils.getInstance().getQueryInterval();
            if (queryInterval == 0
                    || Math.abs(currentTimeMillis - MmkvStore.INSTANCE.getLong("lastStartCallCheckTime", 0)) < queryInterval * 60000) {
                LogUtils.i("SmAntiFraudManager", "callCheck 不需要重复请求， localRiskLevel = " + localRiskLevel);
                return;
            }
        }

        // Written before the request is sent, so a failed request also starts the re-check
        // interval.
        MmkvStore.INSTANCE.putLong("lastStartCallCheckTime", currentTimeMillis);

        // The same version 2 is passed to signNativeParams when the request is made.
        StringBuilder sb = DeviceParamsBuilder.buildDeviceInfoForVersion(YoYoApplication.instance.getApplicationContext(), 2);

        // Values are appended as raw text, not URL-encoded.
        sb.append("&appId=" + context.getPackageName());
        sb.append("&apputm=" + ChannelDefaults.getChannelName());

        LogUtils.i("SmAntiFraudManager", "callCheck" + " buffer = " + sb.toString());
        Map<String, String> startParams = new HashMap<>();
        startParams.put("eventId", "call");
        // A start report is sent for every attempt, the retry included.
        ReportUtils.reportEventWithParams("report_shu_mei_start_request", startParams);

        // The subscription is not kept, so the request runs to completion. Both the result and the
        // error handlers run on the main thread.
        ApiClient.getRetrofit().create(AntiFraudApi.class)
                .call(DeviceParamsBuilder.signNativeParams(sb, 2), "1")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Only code "1000" counts as success. Any other code, or a null result, goes
                    // to the retry or failure branch.
                    if (result != null && "1000".equals(result.getCode())) {
                        Map<String, String> params = new HashMap<>();
                        if (result.getDetail() != null) {
                            riskLevel = result.getDetail().getRiskLevel();
                            MmkvStore.INSTANCE.putInt("riskLevel", riskLevel);
                            // executeAntiFraudIfNeed reads the level just stored in the field, so
                            // the action matches this response.
                            executeAntiFraudIfNeed();

                            params.put("riskLevel", getRiskLevelName());
                            // For example, level 5 calls initIfAllowed, which starts the SDK if
                            // the user has agreed and it is not yet initialized. Level 3 sets
                            // initialized, so the SDK is not started.
                            if (riskLevel == 5) {
                                initIfAllowed(context);
                            } else {
                                initialized = true;
                            }
                        } else {
                            // Without a detail the stored level is left unchanged.
                            params.put("riskLevel", "unknown");
                        }
                        params.put("eventId", "call");
                        ReportUtils.reportEventWithParams("report_shu_mei_request_success", params);
                    } else {
                        // With a retry allowed, the server timestamp is stored with ConfigManager
                        // when it is positive. The call is then repeated with needAgainRequest
                        // false, so it retries at most once.
                        if (needAgainRequest && result != null && "1206".equals(result.getCode())) {
                            if (result.getDetail() != null && result.getDetail().getTimestamp() > 0) {
                                ConfigManager.getInstance().setTimeDeviation(result.getDetail().getTimestamp());
                            }
                            callCheck(context, false);
                        } else {
                            Map<String, String> params = new HashMap<>();
                            // Also reached when the single retry fails with 1206 again.
                            params.put("reason", result != null ? "error code is " + result.getCode() : "result is null");
                            ReportUtils.reportEventWithParams("report_shu_mei_request_failed", params);
                        }
                    }
                }, throwable -> {
                    // Thrown errors, such as network failures, are reported and never retried.
                    Map<String, String> params = new HashMap<>();

                    params.put("reason", throwable.getMessage());
                    params.put("eventId", "call");
                    ReportUtils.reportEventWithParams("report_shu_mei_request_failed", params);
                });
    }

    /**
     * Sends the activation event. deviceId is expected to be URL-encoded already, as
     * handleDeviceId and the eventLogin callback pass encodedDeviceId. The device identifier is
     * the real IMEI when available, otherwise the Android ID.
     */
    public static void eventActive(Context context, String deviceId, boolean needAgainRequest) {
        LogUtils.i("SmAntiFraudManager", "eventActive deviceId = " + deviceId);

        String androidId;
        String realIMEI = SystemUtil.getRealIMEI(context);
        if (!TextUtils.isEmpty(realIMEI)) {
            androidId = SystemUtil.getRealIMEI(context);
        } else {
            androidId = SystemUtil.getAndroidId(context);
        }

        StringBuilder sb = DeviceParamsBuilder.buildDeviceInfoForVersion(YoYoApplication.instance.getApplicationContext(), 2);

        sb.append("&eventId=activation");
        sb.append("&deviceId=" + deviceId);
        sb.append("&appId=" + context.getPackageName());
        sb.append("&os=android");
        // Falls back to the OAID only when both the IMEI and the Android ID are empty.
        sb.append("&advertisingId=" + (!TextUtils.isEmpty(androidId) ? androidId : YoYoApplication.instance.getOAID()));
        // The condition tests a literal empty string, so uid is always the device identifier here.
        sb.append("&uid=" + (!TextUtils.isEmpty("") ? "" : androidId));
        sb.append("&guestId=" + androidId);
        sb.append("&countryCode=0086");
        sb.append("&apputm=" + ChannelDefaults.getChannelName());

        LogUtils.i("SmAntiFraudManager", "eventActive buffer = " + sb.toString());
        Map<String, String> startParams = new HashMap<>();
        startParams.put("eventId", "activation");
        ReportUtils.reportEventWithParams("report_shu_mei_start_request", startParams);

        // initIfNeed compares this start time with requestInterval to decide whether to start the
        // SDK again inside the init interval.
        MmkvStore.INSTANCE.putLong("lastStartEventSmTime", System.currentTimeMillis());

        ApiClient.getRetrofit().create(AntiFraudApi.class)
                .event(DeviceParamsBuilder.signNativeParams(sb, 2), "1")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A successful response replaces the risk level, the server device id and the
                    // last-success time.
                    if (result != null && "1000".equals(result.getCode())) {
                        Map<String, String> params = new HashMap<>();
                        if (result.getDetail() != null) {
                            // This local name hides the static field, so the static one is
                            // assigned through the class name. For example, "REJECT" becomes 3,
                            // and any unrecognized text becomes 0.
                            String riskLevel = result.getDetail().getRiskLevel();
                            SmAntiFraudManager.riskLevel = parseRiskLevel(riskLevel);

                            MmkvStore.INSTANCE.putInt("riskLevel", SmAntiFraudManager.riskLevel);
                            executeAntiFraudIfNeed();

                            // The raw server string is reported, not the parsed number.
                            params.put("riskLevel", riskLevel);
                            params.put("type", result.getDetail().getType());
                            params.put("isCacheData", String.valueOf(result.getDetail().isCacheData()));
                            params.put("eventId", "activation");

                            // Assigned even when the response id is empty. getRealDeviceId then
                            // falls back to the stored id.
                            realDeviceId = result.getDetail().getDeviceId();

                            LogUtils.i("SmAntiFraudManager", "eventActive realDeviceId = " + realDeviceId);

                            if (!TextUtils.isEmpty(realDeviceId)) {
                                // Change is reported only when an earlier id was stored, so the
                                // first id ever seen reports nothing before it is saved.
                                String savedDeviceId = MmkvStore.INSTANCE.getString("smDeviceId");
                                if (!TextUtils.isEmpty(savedDeviceId)) {
                                    Map<String, String> param = new HashMap<>();
                                    param.put("idEquals", String.valueOf(savedDeviceId.equals(realDeviceId)));
                                    ReportUtils.reportEventWithParams("report_shu_mei_device_id_change_or_not", param);
                                }
                                MmkvStore.INSTANCE.putString("smDeviceId", realDeviceId);
                            }
                        } else {
                            params.put("riskLevel", "unknown");
                        }

                        ReportUtils.reportEventWithParams("report_shu_mei_request_success", params);

                        // Set only on success. handleDeviceId treats 0 as "activation still
                        // needed", so a failed activation is sent again on the next SDK id.
                        MmkvStore.INSTANCE.putLong("lastEventSmTime", System.currentTimeMillis());
                    } else {
                        if (needAgainRequest && result != null && "1206".equals(result.getCode())) {
                            if (result.getDetail() != null && result.getDetail().getTimestamp() > 0) {
                                ConfigManager.getInstance().setTimeDeviation(result.getDetail().getTimestamp());
                            }
                            // The retry passes false, so a second 1206 is reported as a failure.
                            eventActive(context, deviceId, false);
                        } else {
                            Map<String, String> params = new HashMap<>();
                            params.put("reason", result != null ? "error code is " + result.getCode() : "result is null");
                            ReportUtils.reportEventWithParams("report_shu_mei_request_failed", params);
                        }
                    }
                }, throwable -> {
                    Map<String, String> params = new HashMap<>();
                    params.put("eventId", "activation");
                    params.put("reason", throwable.getMessage());
                    ReportUtils.reportEventWithParams("report_shu_mei_request_failed", params);
                });
    }

    /**
     * Acts only on the first id starting with "B" while encodedDeviceId is empty. Later ids in the
     * same process are ignored, so at most one activation or login goes out from here per launch.
     */
    public static void handleDeviceId(String deviceId) {
        if (TextUtils.isEmpty(encodedDeviceId) && deviceId != null && deviceId.startsWith("B")) {
            if (deviceId != null && deviceId.startsWith("B")) {
                try {
                    // For example, "B a=b" becomes "B+a%3Db". UTF-8 is supported on every Java
                    // platform, so the replaceAll branch only covers that exception; it escapes
                    // four characters and writes a space as %20.
                    encodedDeviceId = URLEncoder.encode(deviceId, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    LogUtils.i("SmAntiFraudManager", "onSuccess URLEncoder = " + e);
                    encodedDeviceId = deviceId.replaceAll("=", "%3D").replaceAll("\\?", "%3F").replaceAll("&", "%26").replaceAll(" ", "%20");
                }

                // Reported once per process because of the empty-id guard above.
                ReportUtils.reportEvent("report_shu_mei_get_device_id");
                long lastEventSmTime = MmkvStore.INSTANCE.getLong("lastEventSmTime", 0);

                // With no successful event yet, activation is sent. After that, a login event is
                // sent only once requestInterval minutes have passed since the last success, e.g.
                // 60 gives 3,600,000 ms. A duration of 0 or less disables it.
                if (lastEventSmTime == 0) {
                    eventActive(YoYoApplication.instance.getApplicationContext(), encodedDeviceId, true);
                } else {
                    long smRequestInterval = RiskConfigUtils.getInstance().getRequestInterval();
                    long intervalTime = System.currentTimeMillis() - lastEventSmTime;

                    // For example, with requestInterval 60, a last success 90 minutes ago gives
                    // 5,400,000 > 3,600,000, so login is sent. Thirty minutes ago gives 1,800,000,
                    // which is skipped. Math.abs also treats a clock set backwards as elapsed
                    // time.
                    if (smRequestInterval > 0 && Math.abs(intervalTime) > smRequestInterval * 60000) {
                        // Sends "login" of type "phoneOneLogin" with no password and the stored
                        // "uuid" as userId. sendEventLogin rewrites it to "register" when the uuid
                        // is non-empty and isSmRegister is still false.
                        sendEventLogin(YoYoApplication.instance.getApplicationContext(), true,
                                "login", "phoneOneLogin",
                                "", MmkvStore.INSTANCE.getString("uuid"), encodedDeviceId, true);
                    } else {
                        LogUtils.i("SmAntiFraudManager", "init 在请求间隔内，不进行初请求, smRequestInterval = " + smRequestInterval);
                    }
                }
            }
        }
    }

    /**
     * Entry point for login events. With an encoded id already present it sends at once. Otherwise
     * it tries to start the SDK and registers a callback that sends the event only after the SDK
     * reports an id starting with "B".
     */
    public static void eventLogin(Context context, boolean isSuccess, String eventId, String type, String password, String userId) {
        LogUtils.i("SmAntiFraudManager", "eventLogin isSuccess = " + isSuccess + ", eventId = " + eventId + ", type = " + type + "sDeviceId = " + getEncodedDeviceId());
        if (TextUtils.isEmpty(getEncodedDeviceId())) {
            // Does nothing if the user has not agreed or the class is already initialized. The
            // callback below still waits for an id in that case.
            initIfAllowed(YoYoApplication.instance.getApplicationContext());

            SmAntiFraud.registerServerIdCallback(new SmAntiFraud.IServerSmidCallback() {

                @Override
                public void onSuccess(String deviceId) {
                    LogUtils.i("SmAntiFraudManager", "onSuccess deviceId = " + deviceId);
                    // Unlike handleDeviceId, there is no check that encodedDeviceId is empty, so
                    // each callback here overwrites it.
                    if (deviceId != null && deviceId.startsWith("B")) {
                        try {
                            encodedDeviceId = URLEncoder.encode(deviceId, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            LogUtils.i("SmAntiFraudManager", "onSuccess URLEncoder = " + e);
                            encodedDeviceId = deviceId.replaceAll("=", "%3D").replaceAll("\\?", "%3F").replaceAll("&", "%26").replaceAll(" ", "%20");
                        }

                        ReportUtils.reportEvent("report_shu_mei_get_device_id");
                        long lastEventSmTime = MmkvStore.INSTANCE.getLong("lastEventSmTime", 0);

                        // Activation goes first only if no event ever succeeded. The login is then
                        // sent regardless of the interval. The two requests run concurrently, so
                        // their responses may arrive in either order.
                        if (lastEventSmTime == 0) {
                            eventActive(YoYoApplication.instance.getApplicationContext(), getEncodedDeviceId(), true);
                        }

                        // Uses the id just encoded, through getEncodedDeviceId, not the raw
                        // callback value.
                        sendEventLogin(context, isSuccess, eventId, type, password, userId, getEncodedDeviceId(), true);
                    }
                }

                @Override
                public void onError(int code) {
                    // On an error no event is sent, so this login event is dropped.
                    LogUtils.i("SmAntiFraudManager", "onError code = " + code);
                }
            });
        } else {
            sendEventLogin(context, isSuccess, eventId, type, password, userId, getEncodedDeviceId(), true);
        }
    }

    /**
     * encodedId is the URL-encoded id. A "login" that carries a userId is sent as "register"
     * until one event succeeds while the isSmRegister flag is false.
     */
    public static void sendEventLogin(Context context, boolean isSuccess, String eventId, String type, String password, String userId, String encodedId, boolean needAgainRequest) {
        // An empty password is logged as it is. A non-empty one is shown as "******".
        LogUtils.i("SmAntiFraudManager", "eventLogin isSuccess = " + isSuccess + ", eventId = " + eventId + ", type = " + type + "deviceId = " + encodedId + ", password = " + (TextUtils.isEmpty(password) ? password : "******"));

        boolean isSmRegister = true;
        // Only a "login" with a non-empty userId is checked. Every other event keeps isSmRegister
        // true, so the stored flag is never written for it.
        if ("login".equals(eventId) && !TextUtils.isEmpty(userId)) {
            isSmRegister = MmkvStore.INSTANCE.getBoolWithDefault("isSmRegister", false);
            if (!isSmRegister) {
                eventId = "register";
            }
        }

        String androidId;
        String realIMEI = SystemUtil.getRealIMEI(context);
        if (!TextUtils.isEmpty(realIMEI)) {
            androidId = SystemUtil.getRealIMEI(context);
        } else {
            androidId = SystemUtil.getAndroidId(context);
        }

        StringBuilder sb = DeviceParamsBuilder.buildDeviceInfoForVersion(YoYoApplication.instance.getApplicationContext(), 2);

        // eventId, type and the ids are appended without further encoding.
        sb.append("&eventId=" + eventId);
        sb.append("&deviceId=" + encodedId);
        sb.append("&type=" + type);
        sb.append("&appId=" + context.getPackageName());
        sb.append("&os=android");
        sb.append("&advertisingId=" + (!TextUtils.isEmpty(androidId) ? androidId : YoYoApplication.instance.getOAID()));
        // Falls back to the device identifier when userId is empty, so uid is always set.
        sb.append("&uid=" + (!TextUtils.isEmpty(userId) ? userId : androidId));
        sb.append("&guestId=" + androidId);
        sb.append("&countryCode=0086");
        sb.append("&valid=" + (isSuccess ? "1" : "0"));
        sb.append("&apputm=" + ChannelDefaults.getChannelName());

        // Adds the lowercase MD5 of the password only when one is given. The log line below masks
        // it with a regex.
        if (!TextUtils.isEmpty(password)) {
            sb.append("&hashPassword=" + MD5Util.getMD5LowerCase(password));
        }

        LogUtils.i("SmAntiFraudManager", "eventLogin buffer = " + sb.toString().replaceAll("&hashPassword=[^&]*", "&hashPassword=******"));
        Map<String, String> startParams = new HashMap<>();
        startParams.put("eventId", eventId);
        startParams.put("type", type);
        ReportUtils.reportEventWithParams("report_shu_mei_start_request", startParams);
        // initIfNeed compares this start time with requestInterval.
        MmkvStore.INSTANCE.putLong("lastStartEventSmTime", System.currentTimeMillis());

        // These copies are needed for the lambdas. A "login" rewritten to "register" is retried as
        // "login", so the retry rewrites it again and still stores the register flag.
        String finalEventId = eventId;
        boolean finalIsSmRegister = isSmRegister;
        ApiClient.getRetrofit().create(AntiFraudApi.class)
                .event(DeviceParamsBuilder.signNativeParams(sb, 2), "1")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result != null && "1000".equals(result.getCode())) {
                        Map<String, String> params = new HashMap<>();
                        if (result.getDetail() != null) {
                            String riskLevel = result.getDetail().getRiskLevel();
                            SmAntiFraudManager.riskLevel = parseRiskLevel(riskLevel);

                            MmkvStore.INSTANCE.putInt("riskLevel", SmAntiFraudManager.riskLevel);
                            executeAntiFraudIfNeed();

                            params.put("riskLevel", riskLevel);
                            params.put("isCacheData", String.valueOf(result.getDetail().isCacheData()));
                        } else {
                            params.put("riskLevel", "unknown");
                        }
                        // Reports the event actually sent, so a rewritten login shows as
                        // "register".
                        params.put("eventId", finalEventId);
                        params.put("type", type);
                        ReportUtils.reportEventWithParams("report_shu_mei_request_success", params);

                        // handleDeviceId measures its login interval from this success time.
                        MmkvStore.INSTANCE.putLong("lastEventSmTime", System.currentTimeMillis());

                        if (result.getDetail() != null) {
                            realDeviceId = result.getDetail().getDeviceId();

                            LogUtils.i("SmAntiFraudManager", "eventLogin realDeviceId = " + realDeviceId);

                            if (!TextUtils.isEmpty(realDeviceId)) {
                                String deviceId = MmkvStore.INSTANCE.getString("smDeviceId");
                                if (!TextUtils.isEmpty(deviceId)) {
                                    Map<String, String> param = new HashMap<>();
                                    param.put("idEquals", String.valueOf(deviceId.equals(realDeviceId)));
                                    ReportUtils.reportEventWithParams("report_shu_mei_device_id_change_or_not", param);
                                }
                                MmkvStore.INSTANCE.putString("smDeviceId", realDeviceId);
                            }
                        }

                        // The flag is stored only after a rewritten register succeeds. A failure
                        // leaves it false, so the next login with a userId is sent as register
                        // again.
                        if (!finalIsSmRegister) {
                            MmkvStore.INSTANCE.putBool("isSmRegister", true);
                        }
                    } else {
                        if (needAgainRequest && result != null && "1206".equals(result.getCode())) {
                            if (result.getDetail() != null && result.getDetail().getTimestamp() > 0) {
                                ConfigManager.getInstance().setTimeDeviation(result.getDetail().getTimestamp());
                            }
                            // The retry reads the current encoded id rather than the encodedId
                            // argument.
                            sendEventLogin(context, isSuccess, finalIsSmRegister ? finalEventId : "login", type, password, userId, getEncodedDeviceId(), false);
                        } else {
                            Map<String, String> params = new HashMap<>();
                            params.put("reason", result != null ? "error code is " + result.getCode() : "result is null");
                            params.put("eventId", finalEventId);
                            params.put("type", type);
                            ReportUtils.reportEventWithParams("report_shu_mei_request_failed", params);
                        }
                    }
                }, throwable -> {
                    Map<String, String> params = new HashMap<>();
                    params.put("reason", throwable.getMessage());
                    params.put("eventId", finalEventId);
                    params.put("type", type);
                    ReportUtils.reportEventWithParams("report_shu_mei_request_failed", params);
                });
    }

    /**
     * Applies the configured action when the current level is in the configured risk types.
     * PropertyUtils can turn it off entirely. At most one action runs per 60,000 ms: for example,
     * level 3 with risk types [3, 4] acts, and a second matching response 30 s later is ignored.
     */
    public static void executeAntiFraudIfNeed() {
        if (PropertyUtils.isIgnoreAntiFraud()) {
            LogUtils.i("SmAntiFraudManager", "excAntiFraudIfNeed is Ignore");
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();
        if (Math.abs(currentTimeMillis - lastExecutionTime) < 60 * 1000) {
            LogUtils.i("SmAntiFraudManager", "excAntiFraudIfNeed 1分钟内不重复提醒 is Ignore");
            return;
        }

        // Read through getRiskLevel, so a call made before any response still uses the stored
        // level.
        int localRiskLevel = getRiskLevel();
        LogUtils.i("SmAntiFraudManager", "excAntiFraudIfNeed riskLevel = " + localRiskLevel);
        List<Integer> targetRiskLevels = RiskConfigUtils.getInstance().getRiskTypes();
        if (targetRiskLevels != null && targetRiskLevels.contains(localRiskLevel)) {
            // Updated only when acting, so levels that do not match never start the one-minute
            // pause.
            lastExecutionTime = currentTimeMillis;

            int executionStrategy = RiskConfigUtils.getInstance().getExecutionStrategy();
            LogUtils.i("SmAntiFraudManager", "excAntiFraudIfNeed executionStrategy = " + executionStrategy);
            // Passes the strategy and a label to RiskConfigUtils, which carries out the action.
            RiskConfigUtils.getInstance().excAntiFraud(executionStrategy, "数美风控");
        }
    }

    /**
     * Returns the encoded SDK id, not the id from the server response. It stays empty until an SDK
     * callback has accepted an id.
     */
    public static String getAntiFraudDeviceId() {
        return encodedDeviceId;
    }

    /**
     * Loads the stored value once, so the field is no longer -1 afterwards. A default of 0 means
     * unknown, which callCheck treats as needing a request.
     */
    public static int getRiskLevel() {
        if (riskLevel == -1) {
            riskLevel = MmkvStore.INSTANCE.getIntWithDefault("riskLevel", 0);
        }
        return riskLevel;
    }

    /**
     * The names are case-sensitive, so "pass" maps to 0. An empty or null value, or any other
     * text, also gives 0, the same as unknown.
     */
    private static int parseRiskLevel(String riskLevel) {
        if (TextUtils.isEmpty(riskLevel)) {
            return 0;
        }

        switch (riskLevel) {
            case "PASS":
                return 1;
            case "REVIEW":
                return 2;
            case "REJECT":
                return 3;
            case "VERIFY":
                return 4;
            case "NONE":
                return 5;
            default:
                return 0;
        }
    }

    /**
     * Returns null or empty if no id was ever stored.
     */
    public static String getRealDeviceId() {
        if (TextUtils.isEmpty(realDeviceId)) {
            realDeviceId = MmkvStore.INSTANCE.getString("smDeviceId");
        }
        return realDeviceId;
    }


    /**
     * The inverse of parseRiskLevel. Level 0, and any value outside 1 to 5, gives "UNKNOWN".
     */
    public static String getRiskLevelName() {
        int localRiskLevel = getRiskLevel();
        switch (localRiskLevel) {
            case 1:
                return "PASS";
            case 2:
                return "REVIEW";
            case 3:
                return "REJECT";
            case 4:
                return "VERIFY";
            case 5:
                return "NONE";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Configures and creates the SDK, records the init time and registers the id callback, in that
     * order. If any step throws, the remaining steps are skipped and initialized is reset so a
     * later call can try again.
     */
    private static void initSdk(Context context) {
        try {
            LogUtils.i("SmAntiFraudManager", "== init == ");
            // Taken before create but stored only after create returns, so a failed create leaves
            // the old init time.
            long lastInitSmTime = System.currentTimeMillis();

            final SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
            option.setOrganization("YOUR_SM_ORGANIZATION");
            option.setAppId(context.getPackageName());
            String publicKey = "MIIDLzCCAhegAwIBAgIBMDANBgkqhkiG9w0BAQUFADAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wHhcNMjExMjAxMDkwMDA5WhcNNDExMTI2MDkwMDA5WjAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQDQwIo5KvEos0kKwQRZdtTFMhN1jZk5vNcEKbxd9xHoey3qPx0u5q9Bq0KUbP44UemDNCYG3NghiZrA/44ias+pLjMvcg5UzegRDB3rJXBG98n6fx0rlryDzeYKB7X0d/9qzEZDbbfyAQPrfz5skNrF5ssuU0X0sey+odh9VL1a1MmEEGEVEtmJevD+OROzUhDl6JctO6LJVKDK46E9iq8gh2O+8n3DPTE2QsmubntrNWVzz5I6LbQlbn3mmLjrO9Yg6LQUaoJHcxYWwVJxuzk7GfdLXz49rxd5g41bmITqOFaSRA968aP9KBYc+0LbfEEv+pWkSZyHuSYuiKSKWz51AgMBAAGjUDBOMB0GA1UdDgQWBBRkWQ5LGQWI3D6Y4yJlY1NUB01G/zAfBgNVHSMEGDAWgBRkWQ5LGQWI3D6Y4yJlY1NUB01G/zAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBBQUAA4IBAQBAtDg1e+fu9wOSNWpzwhi4tL5rD/ZugjAGG/2kZ+Pt/CbXVZM3Kp43wZsdN8WiEJZnWn3jG1EcA6W8wAfhaBDql7QOkelyK1oJjp+I+dNfDMYbHmb9zye8x3Ktu/4DqHoG3CF5+ZCVPoEF/vFGZPGrPNbsOYFQdalv+bNqdEsgOMLVvJGHlWVfjnBLXlLqFdVJ9L6LySVfQFXICExSA68ImY5CegaGQMyzidxsEpb6xMGhzBSIcGvXw1GZbQhzvWBaeuV5+UfMoy8OXfL5K0wh9V481P0O/H0g6A1Cb3zy7F7PQIcSIiclMBkv+grQVf8j9NTl/KwVcc+kY+pkP1nG";
            option.setPublicKey(publicKey);

            option.setEncryptVer(SmAntiFraud.EncryptVer.V3);
            SmAntiFraud.create(context, option);

            // initIfNeed reads this value. While it is 0, initIfNeed hands off to callCheck
            // instead.
            MmkvStore.INSTANCE.putLong("lastInitSmTime", lastInitSmTime);

            // Every reported id goes to handleDeviceId, which applies the "B" prefix and empty-id
            // checks.
            SmAntiFraud.registerServerIdCallback(new SmAntiFraud.IServerSmidCallback() {
                @Override
                public void onSuccess(String deviceId) {
                    LogUtils.i("SmAntiFraudManager", "onSuccess deviceId = " + deviceId);
                    handleDeviceId(deviceId);
                }

                @Override
                public void onError(int i) {
                    LogUtils.i("SmAntiFraudManager", "onError code = " + i);
                }
            });

            ReportUtils.reportEvent("report_shu_mei_init");

            LogUtils.i("SmAntiFraudManager", "== init end == ");
        } catch (Exception e) {
            LogUtils.i("SmAntiFraudManager", "init Exception = " + e);
            // Lets initIfAllowed or initIfNeed call initSdk again later.
            initialized = false;
        }
    }

    /**
     * Needs the user's agreement but, unlike initIfNeed, ignores the PropertyUtils switch and all
     * intervals. Setting the flag before initSdk keeps a repeated call from creating the SDK
     * twice.
     */
    public static void initIfAllowed(Context context) {
        if (!LoginStatus.INSTANCE.isAgreed()) {
            LogUtils.dTag("SmAntiFraudManager", "initIfNeed not allowGetDeviceInfo");
            return;
        }

        if (!initialized) {
            initialized = true;
            initSdk(context);
        }
    }

    /**
     * smInitInterval is in minutes, and a value of 0 or less leaves the SDK off. Inside the
     * interval, the SDK starts again only once the last event request is older than requestInterval
     * minutes.
     */
    public static void initIfNeed(Context context, long smInitInterval) {
        // The PropertyUtils switch is checked first, so when it is on nothing is started or
        // reported.
        if (PropertyUtils.isIgnoreAntiFraud()) {
            LogUtils.i("SmAntiFraudManager", "initIfNeed isIgnoreAntiFraud");
            return;
        }

        if (!LoginStatus.INSTANCE.isAgreed()) {
            LogUtils.dTag("SmAntiFraudManager", "initIfNeed not allowGetDeviceInfo");
            return;
        }

        // Does nothing more when already initialized, including after callCheck set the flag for a
        // non-5 level.
        if (smInitInterval > 0) {
            if (!initialized) {
                initialized = true;

                long lastInitSmTime = MmkvStore.INSTANCE.getLong("lastInitSmTime", 0);
                // On the first run ever the decision goes to callCheck. The flag is reset so that
                // a level 5 response can start the SDK through initIfAllowed.
                if (lastInitSmTime == 0) {
                    initialized = false;
                    callCheck(context, true);
                    return;
                }
                long currentTimeMillis = System.currentTimeMillis();
                long intervalTime = currentTimeMillis - lastInitSmTime;
                // For example, with smInitInterval 1440, an init 2 hours ago gives 7,200,000 <
                // 86,400,000, so the request gap is checked. An init 2 days ago is outside the
                // interval and starts the SDK directly.
                if (Math.abs(intervalTime) < smInitInterval * 60000) {
                    long lastStartEventSmTime = MmkvStore.INSTANCE.getLong("lastStartEventSmTime", 0);
                    boolean needInit = false;
                    // With no recorded event start, or a requestInterval of 0, needInit stays false
                    // and init is skipped.
                    if (lastStartEventSmTime > 0) {
                        long smRequestInterval = RiskConfigUtils.getInstance().getRequestInterval();
                        if (smRequestInterval > 0) {
                            long intervalRequestTime = currentTimeMillis - lastStartEventSmTime;
                            // For example, with requestInterval 30, an event started 45 minutes
                            // ago gives 2,700,000 > 1,800,000, so the SDK starts again.
                            if (Math.abs(intervalRequestTime) > smRequestInterval * 60000) {
                                needInit = true;
                            }
                        }
                    }

                    if (!needInit) {
                        LogUtils.i("SmAntiFraudManager", "init 在初始化间隔内，不进行初始化, smInitInterval = " + smInitInterval);
                        // Reset so a later call can reach the interval check again.
                        initialized = false;

                        // The report is sent only when ReportUtils.isDuplicateEvent returns false
                        // for this event name.
                        if (!ReportUtils.isDuplicateEvent("report_shu_mei_not_init")) {
                            Map<String, String> params = new HashMap<>();
                            params.put("reason", "在初始化间隔内");
                            ReportUtils.reportEventWithParams("report_shu_mei_not_init", params);
                        }
                        return;
                    }
                }

                initSdk(context);
            }
        } else {
            // With the config off the SDK is never started here, and initialized is left as it
            // was.
            if (!ReportUtils.isDuplicateEvent("report_shu_mei_not_init")) {
                Map<String, String> params = new HashMap<>();
                params.put("reason", "配置没有打开");
                ReportUtils.reportEventWithParams("report_shu_mei_not_init", params);
            }
        }
    }

    /**
     * Also true after callCheck chose not to start the SDK, and while initSdk is running, so true
     * does not prove the SDK was created.
     */
    public static boolean isInitialized() {
        return initialized;
    }

}
