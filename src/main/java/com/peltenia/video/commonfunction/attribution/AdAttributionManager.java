/*
 * Reports ad attribution events to a server, each at most once. These are activation steps,
 * re-exposures and next-day retention. Every send is recorded as a timestamp in the
 * "AdAttribution" preferences under "eventTime_<type>" and mirrored in a static map, where a value
 * above 0 means already handled. reportActive sends an activation step, and on later calls chains
 * to follow-up events and to reportSecondDayActive, which sends only inside its timing window.
 * reportEvent does the signed network call, and a successful activation response records the
 * activation time that the window and retention checks depend on.
 */
package com.peltenia.video.commonfunction.attribution;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.vallaria.yoyoplat.util.TimeUtils;
import com.peltenia.video.account.LoginStatus;
import com.peltenia.video.commonfunction.antifraud.DeviceParamsBuilder;
import com.peltenia.video.support.ConfigManager;
import com.peltenia.video.support.ReportUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AdAttributionManager {

    /**
     * Null means not yet loaded from the "eventTime_1001" preference, and 0 means no activation
     * time has been recorded. Once a successful activated response sets it, it is not overwritten.
     */
    private static Long sEventActiveTime;

    /**
     * Per-event cache of the stored send timestamps, filled lazily from preferences. Entries with
     * 0 mean unsent or reset after a request error.
     */
    private static Map<Integer, Long> eventTimeMap = new HashMap();

    /**
     * Nothing in this class sets it to true, and while it is false isActiveWithinWindow blocks
     * every report.
     */
    public static boolean activeReported = false;

    /**
     * Turns an event code into a readable label for logs and analytics. Codes without a case fall
     * back to the number as text, so 100207 is labelled "100207".
     */
    private static String getEventDescription(int eventType) {
        String eventDesc = String.valueOf(eventType);
        switch (eventType) {
            case 1001:
                eventDesc = "激活";
                break;
            case 1002:
                eventDesc = "次留";
                break;
            case 1003:
                eventDesc = "关键行为";
                break;
            case 100101:
                eventDesc = "激活_应用外第一次在前台";
                break;
            case 100102:
                eventDesc = "激活_第一次请求广告";
                break;
            case 100103:
                eventDesc = "激活_第一次展示广告";
                break;
            case 100104:
                eventDesc = "激活_应用启动";
                break;
            case 100105:
                eventDesc = "激活_走完自有权限";
                break;
            case 100106:
                eventDesc = "激活_走完系统权限";
                break;
            case 100107:
                eventDesc = "激活_开屏曝光";
                break;
            case 100108:
                eventDesc = "激活_插屏曝光";
                break;
            case 100109:
                eventDesc = "激活_应用外原生首次曝光";
                break;
            case 100110:
                eventDesc = "激活_应用外原生再次曝光";
                break;
            case 100111:
                eventDesc = "激活_应用外插屏首次曝光";
                break;
            case 100112:
                eventDesc = "激活_应用外插屏再次曝光";
                break;
            case 100113:
                eventDesc = "激活_应用内插屏首次曝光";
                break;
            case 100114:
                eventDesc = "激活_应用内插屏再次曝光";
                break;
            case 100115:
                eventDesc = "激活_进程启动";
                break;
            case 100116:
                eventDesc = "激活_激励视频曝光";
                break;
            case 100117:
                eventDesc = "激活_激励视频再次曝光";
                break;
            case 100201:
                eventDesc = "次留_T+1天应用内应用在前台";
                break;
            case 100202:
                eventDesc = "次留_T+1天应用外应用在前台";
                break;
            case 100203:
                eventDesc = "次留_T+1天应用后台活跃";
                break;
            case 100204:
                eventDesc = "次留_24H后应用内应用在前台";
                break;
            case 100205:
                eventDesc = "次留_24H后应用外应用在前台";
                break;
            case 100206:
                eventDesc = "次留_24H后应用后台活跃";
                break;
            default:
                break;
        }
        return eventDesc;
    }

    /**
     * Picks the start time that a retention event is measured from. 100201 and 100204 use the
     * stored time of app launch event 100104, and all other codes use the activation time. The
     * result is 0 when nothing was recorded, which reportSecondDayActive treats as "do not
     * report".
     */
    private static long getEventTime(int eventType) {
        if (eventType == 100201 || eventType == 100204) {
            Long launchTime = eventTimeMap.get(100104);
            if (launchTime == null) {
                launchTime = SPUtils
                    .getInstance("AdAttribution")
                    .getLong("eventTime_100104", 0L);
                eventTimeMap.put(100104, launchTime);
            }
            return launchTime;
        } else {
            if (sEventActiveTime == null) {
                sEventActiveTime = SPUtils.getInstance("AdAttribution").getLong("eventTime_1001", 0L);
            }
            return sEventActiveTime;
        }
    }

    /**
     * 静态函数，判断激活是否在一定的时间范围之内
     *
     * @return 点判断激活是否在一定的时间范围之内
     */
    public static boolean isActiveWithinWindow() {
        // User agreement is checked before any stored state is read, so without agreement no event
        // is reported at all.
        if (!LoginStatus.INSTANCE.isAgreed()) {
            LogUtils.dTag("AdAttributionManger", "not allowGetDeviceInfo");
            return false;
        }

        if (!activeReported) {
            return false;
        }

        if (sEventActiveTime == null) {
            sEventActiveTime = SPUtils.getInstance("AdAttribution").getLong("eventTime_1001", 0L);
        }

        // 激活超过 3 天后不再上报
        if (sEventActiveTime > 0 && Math.abs(System.currentTimeMillis() - sEventActiveTime) > 259200000L) {
            // 259200000 ms is 3 × 24 × 3600 × 1000. Clearing the flag makes every later call
            // return false until something sets it again. Math.abs means a device clock set more
            // than 3 days before activation also closes the window.
            activeReported = false;
            return false;
        }
        // With an activation time of 0 the 3-day check is skipped, so activation steps can still
        // be sent before any activation is recorded.
        return true;
    }

    /**
     * Appends eventType, appId and os to the device parameter string, signs it with
     * signNativeParams(…, 3) and posts it on an IO thread. The response is handled on the main
     * thread. canRetry allows exactly one resend after a 1206 time error.
     */
    public static void reportEvent(Context context, int eventType, final boolean canRetry) {
        LogUtils.i("AdAttributionManger", "report eventType = " + getEventDescription(eventType));

        StringBuilder deviceParamsBuilder = DeviceParamsBuilder.buildDeviceInfo(context);

        deviceParamsBuilder.append("&eventType=" + eventType);

        deviceParamsBuilder.append("&appId=" + context.getPackageName());

        deviceParamsBuilder.append("&os=android");

        LogUtils.i("AdAttributionManger", "report buffer = " + deviceParamsBuilder.toString());

        // This one map is sent with the start, success and failure analytics events. The callbacks
        // add a "reason" entry to it before a failure event.
        Map<String, String> params = new HashMap();
        params.put("eventType", getEventDescription(eventType));
        ReportUtils.reportEventWithParams("report_ad_attribution_start_request", params);

        RetrofitHolder
                .getRetrofit()
                .create(AttributionApi.class)
                .reportAdAttribution(DeviceParamsBuilder.signNativeParams(deviceParamsBuilder, 3), "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adAttributionWrapper -> {
                    if (adAttributionWrapper != null) {
                        LogUtils.i("AdAttributionManger", "report result = " + adAttributionWrapper);

                        if ("1000".equals(adAttributionWrapper.getCode())) {
                            ReportUtils.reportEventWithParams("report_ad_attribution_request_success", params);
                            // Only activation steps 100101–100106 whose response says activated
                            // set the activation time. The time is set only while it is unset, so
                            // the first such response wins. For example, a 100104 success at time
                            // T stores T under "eventTime_1001".
                            if (eventType >= 100101 && eventType <= 100106
                                && adAttributionWrapper.getData() != null && adAttributionWrapper.getData().isActivated()) {
                                LogUtils.i("AdAttributionManger", "report sEventActiveTime = " + sEventActiveTime);
                                if (sEventActiveTime == null || sEventActiveTime == 0) {
                                    sEventActiveTime = System.currentTimeMillis();
                                    SPUtils
                                        .getInstance("AdAttribution")
                                        .put("eventTime_1001", sEventActiveTime);
                                }
                            }
                        } else if ("1005".equals(adAttributionWrapper.getCode())) {
                            // Code 1005 is counted as a failure in analytics, but an activated
                            // response still records the activation time in the same way as 1000.
                            ReportUtils.reportEventWithParams("report_ad_attribution_request_failed", params);
                            if (eventType >= 100101 && eventType <= 100106
                                && adAttributionWrapper.getData() != null && adAttributionWrapper.getData().isActivated()) {
                                LogUtils.i("AdAttributionManger", "report sEventActiveTime = " + sEventActiveTime);
                                if (sEventActiveTime == null || sEventActiveTime == 0) {
                                    sEventActiveTime = System.currentTimeMillis();
                                    SPUtils
                                        .getInstance("AdAttribution")
                                        .put("eventTime_1001", sEventActiveTime);
                                }
                            }
                        } else if (canRetry && "1206".equals(adAttributionWrapper.getCode())) { // 时间不对，重试一次
                            // The server time is applied as a clock correction only when it is
                            // positive, but the resend happens either way. The resend passes
                            // false, so a second 1206 falls into the generic failure branch below.
                            if (adAttributionWrapper.getData() != null
                                    && adAttributionWrapper.getData().getServerTime() > 0) { // 使用服务器时间校正
                                ConfigManager.getInstance().setTimeDeviation(adAttributionWrapper.getData().getServerTime());
                            }
                            reportEvent(context, eventType, false); // 重试时不再允许重试
                        } else {
                            // The wrapper is non-null in this branch, so the reason always carries
                            // the response code. Non-error failure codes leave the stored
                            // timestamp in place, so the event is not tried again.
                            params.put("reason", adAttributionWrapper != null ? "error code is " + adAttributionWrapper.getCode() : "result is null");
                            ReportUtils.reportEventWithParams("report_ad_attribution_request_failed", params);
                        }
                    } else {
                        // Here the wrapper is null, so the reason is always "result is null".
                        params.put("reason", adAttributionWrapper != null ? "error code is " + adAttributionWrapper.getCode() : "result is null");
                        ReportUtils.reportEventWithParams("report_ad_attribution_request_failed", params);
                    }
                }, throwable -> {
                    // Only a thrown error resets the stored timestamp for this event to 0, both in
                    // preferences and in the map. That makes reportActive or reportSecondDayActive
                    // send it again on their next call.
                    params.put("reason", throwable.getMessage());
                    ReportUtils.reportEventWithParams("report_ad_attribution_request_failed", params);
                    // 上报失败，清空上报的时间, 允许后续重新上报
                    SPUtils
                        .getInstance("AdAttribution")
                        .put("eventTime_" + eventType, 0L);
                    eventTimeMap.put(eventType, 0L);
                });
    }

    /**
     * Sends an activation-step event once, while the window is open. Repeat calls for an
     * already-sent event trigger its follow-ups instead.
     */
    public static void reportActive(Context context, int eventType) {
        if (!isActiveWithinWindow()) {
            LogUtils.i("AdAttributionManger", "reportActiveIfNeed 不需要上报 eventType = " + getEventDescription(eventType));
            return;
        }

        // The map is checked first, and on a miss the preference value, or 0, is loaded and
        // cached.
        Long uploadedTime = eventTimeMap.get(eventType);
        if (uploadedTime == null) {
            uploadedTime = SPUtils.getInstance("AdAttribution").getLong("eventTime_" + eventType, 0L);
            eventTimeMap.put(eventType, uploadedTime);
        }

        // 已经上报过，不需要再上报
        if (uploadedTime > 0) {
            // An event that was already sent chains to its follow-ups. 100101 and 100104 lead to
            // retention checks. The four exposure codes lead to their "again" event via a
            // recursive call, plus a retention check. For example, a first 100109 call sends
            // 100109, the next sends 100110, and later calls find both sent and stop, since 100110
            // has no chain.
            LogUtils.i("AdAttributionManger", "reportActiveIfNeed 已经上报过 eventType = " + getEventDescription(eventType));
            if (eventType == 100101) {
                reportSecondDayActive(context, 100202);
                reportSecondDayActive(context, 100205);
            } else if (eventType == 100104) {
                reportSecondDayActive(context, 100201);
                reportSecondDayActive(context, 100204);
            } else if (eventType == 100109) {
                reportActive(context, 100110);
                reportSecondDayActive(context, 100207);
            } else if (eventType == 100111) {
                reportActive(context, 100112);
                reportSecondDayActive(context, 100208);
            } else if (eventType == 100113) {
                reportActive(context, 100114);
                reportSecondDayActive(context, 100208);
            } else if (eventType == 100116) {
                reportActive(context, 100117);
                reportSecondDayActive(context, 100209);
            }

            return;
        }

        // 如果之前没有上报激活，那么此次激活时也报一下次留，T+1留存; T+2以上留存
        if (eventType == 100101) {
            // The first 100101 send also tries all four retention variants when an activation time
            // is already known. 100203 and 100206 are triggered from nowhere else in this class.
            if (sEventActiveTime == null) {
                sEventActiveTime = SPUtils.getInstance("AdAttribution").getLong("eventTime_1001", 0L);
            }

            if (sEventActiveTime != null && sEventActiveTime > 0) {
                reportSecondDayActive(context, 100202);
                reportSecondDayActive(context, 100205);
                reportSecondDayActive(context, 100203);
                reportSecondDayActive(context, 100206);
            }
        }

        // The timestamp is stored before the request, so repeated calls during the request do not
        // resend. With no network nothing is stored, so the next call tries again.
        if (NetworkUtils.isConnected()) {
            long timestamp = System.currentTimeMillis();

            SPUtils.getInstance("AdAttribution").put("eventTime_" + eventType, timestamp);
            reportEvent(context, eventType, true);
            eventTimeMap.put(eventType, timestamp);
        } else {
            LogUtils.i("AdAttributionManger", "reportActiveIfNeed 无网络 eventType = " + getEventDescription(eventType));
        }

    }

    /**
     * Sends a retention event once, and only inside its window after the reference time from
     * getEventTime. There are two kinds of window: a calendar-day check for the T+1 codes and a
     * 24–48 hour check for the others.
     */
    public static void reportSecondDayActive(Context context, int eventType) {
        if (!isActiveWithinWindow()) {
            LogUtils.i("AdAttributionManger", "reportSecondDayActiveIfNeed 不需要上报 eventType = " + getEventDescription(eventType));
            return;
        }

        // Unlike reportActive, a value loaded from preferences is not cached until after the sent
        // check below.
        Long uploadedTime = eventTimeMap.get(eventType);
        if (uploadedTime == null) {
            uploadedTime = SPUtils.getInstance("AdAttribution").getLong("eventTime_" + eventType, 0L);
        }


        // 已经上报过，不需要再上报
        if (uploadedTime > 0) {
            LogUtils.i("AdAttributionManger", "reportSecondDayActiveIfNeed 已经上报过 eventType = " + getEventDescription(eventType));
            return;
        }

        // Caches the 0 value so later calls skip the preference read.
        eventTimeMap.put(eventType, uploadedTime);

        long activeTime = getEventTime(eventType);
        if (activeTime == 0) { // 如果激活没有上报，那么就不用上报留存
            LogUtils.i("AdAttributionManger", "reportSecondDayActiveIfNeed 激活还未上报不报次留 eventType = " + getEventDescription(eventType));
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();

        LogUtils.i("AdAttributionManger", "activeTime = " + activeTime + ", currentTimeMillis = " + currentTimeMillis);

        // This group (100201, 100202, 100203, 100207, 100208) is judged by TimeUtils day checks.
        // Too early means return without storing anything, so the check repeats on later calls.
        if (eventType == 100201
                || eventType == 100202 ||
                eventType == 100203 ||
            eventType == 100207 ||
            eventType == 100208) { // T+1留存
            if (TimeUtils.isToday(activeTime)) { // 当前时间和激活时间在同一天的话那么就是还没到达次留
                LogUtils.i("AdAttributionManger", "reportSecondDayActiveIfNeed 还在一天内不报次留 eventType = " + getEventDescription(eventType));
                return;
            }

            // 当前时间和激活时间不在同一天，但是也不是隔了一天;当前时间和激活时间也是不在同一天的话，那么就是隔天留存实际上是过了2天
            if (!TimeUtils.isSecondDay(activeTime)) {
                LogUtils.i("AdAttributionManger", "reportSecondDayActiveIfNeed 大于2天不报次留 eventType = " + getEventDescription(eventType));
                // 不进行上报，改成现在上报避免后续再次判断

                SPUtils
                    .getInstance("AdAttribution")
                    .put("eventTime_" + eventType, currentTimeMillis);
                eventTimeMap.put(eventType, currentTimeMillis);
                return;
            }
        } else { // 24H后留存
            // 24 h is 86,400,000 ms and 48 h is 172,800,000 ms, both within int range. Take an
            // activation at 10:00 on day 1. A call at 09:00 on day 2 (23 h) waits. A call at 11:00
            // on day 2 (25 h) sends. A call at 10:01 on day 3 (over 48 h) marks the event handled
            // without sending.
            long deltaTime = currentTimeMillis - activeTime;
            if (Math.abs(deltaTime) < 24 * 60 * 60 * 1000) {
                LogUtils.i("AdAttributionManger", "reportSecondDayActiveIfNeed 还在一天内不报次留 eventType = " + getEventDescription(eventType));
                return;
            }

            if (Math.abs(deltaTime) > 48 * 60 * 60 * 1000) {
                LogUtils.i("AdAttributionManger", "reportSecondDayActiveIfNeed 大于2天不报次留 eventType = " + getEventDescription(eventType));
                // 不进行上报，改成现在上报避免后续再次判断
                SPUtils
                    .getInstance("AdAttribution")
                    .put("eventTime_" + eventType, currentTimeMillis);
                eventTimeMap.put(eventType, currentTimeMillis);
                return;
            }
        }

        // The timestamp is stored before sending, and only a thrown request error resets it to 0.
        if (NetworkUtils.isConnected()) {
            SPUtils
                .getInstance("AdAttribution")
                .put("eventTime_" + eventType, currentTimeMillis);
            eventTimeMap.put(eventType, currentTimeMillis);
            reportEvent(context, eventType, true);
        } else {
            LogUtils.i("AdAttributionManger", "reportSecondDayActiveIfNeed 无网络 eventType = " + getEventDescription(eventType));
        }
    }
}
