/*
 * Acts as a screen-less relay for notification taps. The static factories build Intents aimed at
 * this activity, carrying the click URL and string-keyed extras. On start the activity reports the
 * click, routes the URL through DeepLinkUtils and finishes at once. The factories also keep the
 * last normal or ongoing bean in static fields, which handleTipsClick reads to send a follow-up
 * notification. Extras are keyed by literals shared between the factories and the handlers, so a
 * key renamed on one side silently falls back to the getter default on the other.
 */
package com.peltenia.video.commonfunction.notification;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.dollkey.hdownload.util.DeepLinkUtils;
import com.vallaria.ad.utils.ListUtils;
import com.peltenia.video.app.YoYoApplication;
import com.peltenia.video.commonfunction.notification.bean.NotificationBean;
import com.peltenia.video.commonfunction.notification.bean.OngoingNotificationBean;
import com.peltenia.video.support.ReportUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HandleNotificationClickActivity extends Activity {

    /**
     * Query parameter name under which the _id_ extra is appended to the click URL when the
     * run-step flag is set.
     */
    public static final String EXTRA_KEY_NOTIFICATION_BEAN_ID = "notification_bean_id";

    /**
     * Set by the NotificationBean factory on every call, so after several notifications are built
     * it refers to the latest one, not necessarily the one tapped.
     */
    public static NotificationBean mNotificationBean;
    /**
     * Set by the OngoingNotificationBean factory on each call; a non-null value is one of the
     * conditions for sendNextOngoing after a tip click.
     */
    public static OngoingNotificationBean mOngoingNotificationBean;
    /**
     * Int extra for the notification source. reportClickEvent treats 1 and 2 specially and treats
     * any other value, including the default 0, as a push or heads-up click.
     */
    public static final String NOTIFICATION_KEY_NOTIFICATION_FROM = "notification_key_notification_from";
    public static final String NOTIFICATION_KEY_NOTIFICATION_IS_OPEN_SPLASH = "notification_key_notification_is_open_splash";
    public static final String NOTIFICATION_KEY_RUN_STEP = "notification_key_run_step";
    public static final String NOTIFICATION_KEY_PRIVATE_USER_PATH = "notification_key_private_user_path";
    public static final String NOTIFICATION_KEY_PRIVATE_USER_PATH_DELAY_TIME = "notification_key_private_user_path_delay_time";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The work runs in onStart and finish() follows straight after, so the activity sets no
        // content and leaves as soon as the URL has been dispatched.
        handleClickUrl();
        finish();
    }

    /**
     * 处理路由
     */
    private void handleClickUrl() {
        // This is Activity's own getIntent(), not one of the static factories of the same name
        // further down.
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        //上报统计
        reportClickEvent(intent);

        String clickUrl = intent.getStringExtra("click_url");
        if (clickUrl != null && !clickUrl.contains("notice_type")) {
            clickUrl += (clickUrl.contains("?") ? "&" : "?") + "notice_type=通知";
        }
        // Logs the source extra, with 0 when it is absent.
        LogUtils.dTag("HandleNotificationActiv",""+intent.getIntExtra(NOTIFICATION_KEY_NOTIFICATION_FROM, 0));
        //补充跳转用的字段;
        if (DeepLinkUtils.resolveAction(YoYoApplication.instance.getApplicationContext(), clickUrl)) {
            // These steps are reached only when DeepLinkUtils accepts the URL. An unresolvable URL
            // has already been reported but is not navigated and does not touch the limiter.
            String notificationType = intent.getStringExtra("notification_type");
            String notificationReportKeyRequestCode = intent.getStringExtra("notification_report_key_request_code");
            String notificationKeyFrom = intent.getStringExtra("notification_key_from");
            String notificationId = intent.getStringExtra("_id_");
            boolean isRunStep = intent.getBooleanExtra(NOTIFICATION_KEY_RUN_STEP, false);
            // The id is added only if the URL and _id_ are non-empty and the run-step extra is
            // true. Among the factories here, only the OngoingNotificationBean overload writes
            // that extra. Example: _id_ 42 turns ...?notice_type=... into
            // ...&notification_bean_id=42.
            if (!TextUtils.isEmpty(clickUrl) && !TextUtils.isEmpty(notificationId) && isRunStep) {
                if (clickUrl.contains("?")) {
                    clickUrl = clickUrl + "&" + EXTRA_KEY_NOTIFICATION_BEAN_ID + "=" + notificationId;
                } else {
                    clickUrl = clickUrl + "?" + EXTRA_KEY_NOTIFICATION_BEAN_ID + "=" + notificationId;
                }
            }
            // The limiter key is built from the type and the url the notification was built with, as
            // on the show side.
            handleTipsClick(intent, intent.getStringExtra("click_url"), notificationType, notificationReportKeyRequestCode, notificationKeyFrom, notificationId);
            // Navigation uses the decorated URL, with notice_type and possibly the bean id
            // appended.
            DeepLinkUtils.startAction(getApplicationContext(), clickUrl);
        }

    }

    /**
     * Does nothing unless the tips-click-times extra is positive, so intents built with the
     * default 0 skip both the limiter call and any follow-up send. Ongoing main-entry clicks key
     * the limiter by "_multi_status_" plus the id and pass no request code. All other sources key
     * it by type, URL and request code, then may send the next ongoing notification or resend the
     * stored normal bean, depending on notification_key_from.
     */
    private void handleTipsClick(final Intent intent, final String resolvedUrl, final String notificationType, final String notificationReportKeyRequestCode, final String notificationKeyFrom, final String notificationId) {

        // Both values default to 0 when absent. getPushIntent never writes them, and the short
        // getOngoingIntent overload writes 0.
        int notificationKeyTipsClickTimes = intent.getIntExtra("notification_key_tips_click_times", 0);
        int notificationKeyTipsInterval = intent.getIntExtra("notification_key_tips_interval", 0);

        if (TextUtils.equals(notificationKeyFrom, "notification_key_from_ongoing_main")) {
            if (notificationKeyTipsClickTimes > 0) {
                NotificationDisplayLimiter.isWithinDisplayLimit(notificationKeyTipsClickTimes, notificationKeyTipsInterval, NotificationDisplayLimiter.buildNotificationKey("_multi_status_" + notificationId, resolvedUrl, null), 1);
            }
        } else {
            if (notificationKeyTipsClickTimes > 0) {
                NotificationDisplayLimiter.isWithinDisplayLimit(notificationKeyTipsClickTimes, notificationKeyTipsInterval, NotificationDisplayLimiter.buildNotificationKey(notificationType, resolvedUrl, notificationReportKeyRequestCode), 1);

                // Needs both the static bean and the matching source. A null static field, as in a
                // fresh process where nothing has built an ongoing intent yet, skips the send.
                if (null != mOngoingNotificationBean && TextUtils.equals(notificationKeyFrom, "notification_key_from_ongoing")) {
                    NotificationUtils.getInstance().sendNextOngoing();
                }

                // Resends whichever NotificationBean the factory stored last, which can differ
                // from the tapped one if another was built in between.
                if (null != mNotificationBean && TextUtils.equals(notificationKeyFrom, "notification_key_from_normal")) {
                    NotificationUtils.getInstance().sendNotification(mNotificationBean);
                }
            }
        }
    }

    /**
     * Runs only when notification_report_event is true, and among the factories here only
     * getOngoingIntent and getPushIntent set it. A non-empty click position chooses the event
     * first. After that, source 1 gives the floating events, source 2 the permission confirm
     * event, and any other source the push or heads-up event depending on notification_key_from.
     * Any exception is logged, so routing in handleClickUrl still happens.
     */
    private void reportClickEvent(Intent intent) {
        try {
            if (!intent.getBooleanExtra("notification_report_event", false)) {
                return;
            }
            String clickUrl = intent.getStringExtra("click_url");
            String notificationKeyFrom = intent.getStringExtra("notification_key_from");
            Uri.parse(clickUrl);
            int notificationKeyNotificationFrom = intent.getIntExtra(NOTIFICATION_KEY_NOTIFICATION_FROM, 0);
            boolean isButtonClick = intent.getBooleanExtra("notification_is_button_click", false);
            String position = intent.getStringExtra("notification_position");
            final Map<String, String> params = new HashMap<>();
            // String.valueOf turns a missing extra into the text "null" rather than leaving the
            // key out.
            params.put("_id_", String.valueOf(intent.getStringExtra("_id_")));
            String notificationId = intent.getStringExtra("notification_id");
            params.put("notification_id", String.valueOf(notificationId));
            if (!TextUtils.isEmpty(position)) {
                params.put("notification_report_key_position", position);
            }
            try {
                params.put("deeplink", clickUrl);
            } catch (Exception e) {

            }

            String clickPosition = intent.getStringExtra("ongoing_notification_click_position");
            if (!TextUtils.isEmpty(clickPosition)) {
                // For source 1 the position picks between the two ongoing desk events. A button
                // click also cancels by the parsed notification_id, and a missing or non-numeric
                // id throws into the empty catch, so the cancel is skipped.
                if (notificationKeyNotificationFrom == 1) {
                    if (TextUtils.equals(clickPosition, "report_desk_notification_ongoing_button_click")) {
                        ReportUtils.reportEventWithParams("report_desk_notification_ongoing_button_click", params);
                        try {
                            NotificationUtils.getInstance().cancelNotification(YoYoApplication.instance.getApplicationContext(), Integer.parseInt(notificationId));
                        } catch (Throwable e) {

                        }
                        // Each early return keeps the show_type and source-based events below from
                        // also firing for the same click.
                        return;
                    } else {
                        ReportUtils.reportEventWithParams("report_desk_notification_ongoing_click", params);
                        return;
                    }
                } else {
                    // For other sources, the position string itself is used as the event name.
                    ReportUtils.reportEventWithParams(clickPosition, params);
                    return;
                }
            }

            // show_type is added only on this path, after the position-based reports have
            // returned.
            params.put("show_type", String.valueOf(intent.getStringExtra("show_type")));
            // Example: source 1 with the button flag reports the floating-button event and cancels
            // notification_id. Source 2 always reports the confirm event and cancels id 9527 only
            // on a button click.
            if (notificationKeyNotificationFrom == 1) {

                params.put("position", "notification");
                if (isButtonClick) {
                    ReportUtils.reportEventWithParams("report_desk_notification_floating_button_click", params);
                    try {
                        NotificationUtils.getInstance().cancelNotification(YoYoApplication.instance.getApplicationContext(), Integer.parseInt(notificationId));
                    } catch (Throwable e) {

                    }
                } else {
                    ReportUtils.reportEventWithParams("report_desk_notification_floating_click", params);
                }
            } else if (notificationKeyNotificationFrom == 2) {
                ReportUtils.reportEventWithParams("report_permission_notification_confirm_click", params);
                if (isButtonClick) {
                    try {
                        NotificationUtils.getInstance().cancelNotification(YoYoApplication.instance.getApplicationContext(), 9527);
                    } catch (Throwable e) {

                    }
                }
            } else {
                // A getPushIntent intent reaches here because it writes no source extra, which
                // then reads as 0. It is tagged notifyType=custom.
                if (TextUtils.equals(notificationKeyFrom, "notification_key_from_ongoing_push")) {
                    params.put("notifyType", "custom");
                    ReportUtils.reportEventWithParams("report_push_notify_click", params);
                } else {
                    ReportUtils.reportEventWithParams("report_heads_up_notify_click", params);
                }
            }

        } catch (Exception e) {
            LogUtils.dTag("HandleNotificationActiv", "startActivityByIntent Exception = " + e);
        }
    }

    /**
     * Uses the bean's own click URL. Both shorter overloads end in the five-argument one, with
     * zero request code and zero tips.
     */
    public static Intent getIntent(NotificationBean bean) {
        return getIntent(bean, bean.getClickUrl());
    }

    public static Intent getIntent(NotificationBean bean, String clickUrl) {
        return getIntent(bean, clickUrl, 0, 0, 0);
    }

    /**
     * The three numbers go to the request-code, tips-click-times and tips-interval extras.
     * show_type is a bit sum: notice board 1, message
     * center 2, suspension 4. Example: board plus suspension gives "5".
     */
    public static Intent getIntent(NotificationBean bean, String clickUrl, int requestCode, int tipsClickTimes, int tipsInterval) {
        // All id-like values are stored as Strings, which is why handleClickUrl and
        // reportClickEvent read _id_, notification_id and notification_type with getStringExtra.
        // Unlike the other factories, this one adds no FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(YoYoApplication.instance.getApplicationContext(), HandleNotificationClickActivity.class);
        intent.putExtra("click_url", clickUrl);
        int showType = 0;
        if (bean.isNoticeBoardDisplay()) {
            showType += 1;
        }
        if (bean.isMessageCenterDisplay()) {
            showType += 2;
        }
        if (bean.isOpenSuspension()) {
            showType += 4;
        }
        intent.putExtra("show_type", String.valueOf(showType));
        intent.putExtra("_id_", String.valueOf(bean.getId()));
        intent.putExtra("notification_id", String.valueOf(bean.getNotificationId()));
        intent.putExtra("notification_type", String.valueOf(bean.getNoticeType()));
        intent.putExtra("notification_key_tips_click_times", tipsClickTimes);
        intent.putExtra("notification_key_tips_interval", tipsInterval);
        intent.putExtra("notification_key_from", "notification_key_from_normal");
        intent.putExtra("notification_report_key_request_code", String.valueOf(requestCode));
        intent.putExtra(NOTIFICATION_KEY_NOTIFICATION_FROM, bean.getFrom());
        intent.putExtra(NOTIFICATION_KEY_NOTIFICATION_IS_OPEN_SPLASH, bean.isOpenSplash());
        // Private-path extras are written only for a non-empty list, and the delay is written with
        // it.
        if (!ListUtils.isEmpty(bean.getPrivateUserPath())) {
            intent.putIntegerArrayListExtra(NOTIFICATION_KEY_PRIVATE_USER_PATH, bean.getPrivateUserPath());
            intent.putExtra(NOTIFICATION_KEY_PRIVATE_USER_PATH_DELAY_TIME, bean.getPrivateUserPathDelayTime());
        }
        // Kept so a later tip click with source "normal" can resend this bean. The next call
        // overwrites it.
        mNotificationBean = bean;
        return intent;
    }

    /**
     * The entry count goes into the _id_ extra. Tips default to 0, which disables the limiter
     * branch in handleTipsClick.
     */
    public static Intent getOngoingIntent(String clickUrl, String positionKey, int entryCount) {
        return getOngoingIntent(clickUrl, positionKey, entryCount, 0, 0);
    }

    public static Intent getOngoingIntent(String clickUrl, String positionKey, int entryCount, int tipsClickTimes, int tipsInterval) {
        Intent intent = new Intent(YoYoApplication.instance.getApplicationContext(), HandleNotificationClickActivity.class);
        intent.putExtra("click_url", clickUrl);
        // Opts into reportClickEvent. The position key written below picks the event name there.
        intent.putExtra("notification_report_event", true);
        // 开屏拉起
        intent.putExtra(NOTIFICATION_KEY_NOTIFICATION_IS_OPEN_SPLASH, true);
        intent.putExtra("notification_key_from", "notification_key_from_ongoing_main");
        intent.putExtra("ongoing_notification_click_position", positionKey);
        intent.putExtra("_id_", String.valueOf(entryCount));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("notification_key_tips_click_times", tipsClickTimes);
        intent.putExtra("notification_key_tips_interval", tipsInterval);
        return intent;
    }

    /**
     * Writes no tips extras, so handleTipsClick reads 0 and skips. With no source extra, the
     * report falls through to report_push_notify_click.
     */
    public static Intent getPushIntent(String clickUrl, int entryCount) {
        Intent intent = new Intent(YoYoApplication.instance.getApplicationContext(), HandleNotificationClickActivity.class);
        intent.putExtra("click_url", clickUrl);
        intent.putExtra("notification_report_event", true);
        // 开屏拉起
        intent.putExtra(NOTIFICATION_KEY_NOTIFICATION_IS_OPEN_SPLASH, true);
        intent.putExtra("notification_key_from", "notification_key_from_ongoing_push");
        intent.putExtra("_id_", String.valueOf(entryCount));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Sets no report flag, request code or show_type. Its source value "ongoing" routes a positive
     * tip click to sendNextOngoing, and it is the only factory here that writes the run-step flag.
     */
    public static Intent getIntent(OngoingNotificationBean bean, String clickUrl, int tipsClickTimes, int tipsInterval, boolean runStep, ArrayList<Integer> privateUserPath, int delayTime) {
        Intent intent = new Intent(YoYoApplication.instance.getApplicationContext(), HandleNotificationClickActivity.class);
        intent.putExtra("click_url", clickUrl);
        intent.putExtra("_id_", String.valueOf(bean.getId()));
        intent.putExtra("notification_id", String.valueOf(bean.getNotificationId()));
        intent.putExtra("notification_type", String.valueOf(bean.getNotificationType()));
        intent.putExtra("notification_key_tips_click_times", tipsClickTimes);
        intent.putExtra("notification_key_tips_interval", tipsInterval);
        intent.putExtra("notification_key_from", "notification_key_from_ongoing");
        intent.putExtra(NOTIFICATION_KEY_NOTIFICATION_FROM, bean.getFrom());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 开屏拉起
        intent.putExtra(NOTIFICATION_KEY_NOTIFICATION_IS_OPEN_SPLASH, true);
        intent.putExtra(NOTIFICATION_KEY_RUN_STEP, runStep);
        if (!ListUtils.isEmpty(privateUserPath)) {
            intent.putIntegerArrayListExtra(NOTIFICATION_KEY_PRIVATE_USER_PATH, privateUserPath);
            intent.putExtra(NOTIFICATION_KEY_PRIVATE_USER_PATH_DELAY_TIME, delayTime);
        }

        // Needed by handleTipsClick before it calls sendNextOngoing. The next call overwrites it.
        mOngoingNotificationBean = bean;
        return intent;
    }
}
