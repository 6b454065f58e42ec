/*
 * Drives two kinds of app notifications from a server config held in configResp: one-off heads-up
 * notices chosen on a Timer that counts in minutes, and persistent ongoing notices refreshed on a
 * Timer that counts in seconds. requestRemoteConfig fetches the config, retrying at most once, and
 * caches it as JSON for loadLocalConfig to restore on a later start; it then restarts the notice
 * timer. Each notice tick sorts the notice list and picks the first bean that passes the
 * time-window, send-gap and status checks. It merges that bean's first extra, runs an optional
 * device check, then posts the notice on the main looper after the bean's display delay. Each
 * ongoing tick picks the first deliverable ongoing bean, chooses a content slot from a stored
 * count and time, and posts it with FLAG_NO_CLEAR. Send times, intervals and counters are kept in
 * SharedPrefsHelper stores, so the gaps between notices last across restarts.
 */
package com.peltenia.video.commonfunction.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.RemoteViews;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.dollkey.hdownload.util.DeepLinkUtils;
import com.vallaria.yoyoplat.util.TimeUtils;
import com.peltenia.video.app.YoYoApplication;
import com.peltenia.video.app.util.MmkvStore;
import com.peltenia.video.support.ChannelDefaults;
import com.peltenia.video.support.ReportUtils;
import com.peltenia.video.support.RxTimerUtils;
import com.peltenia.video.commonfunction.antifraud.BlackListUtils;
import com.peltenia.video.commonfunction.notification.bean.BaseMultiOngoingNotificationBean;
import com.peltenia.video.commonfunction.notification.bean.IconDetail;
import com.peltenia.video.commonfunction.notification.bean.MultiIconOngoingNotificationBean;
import com.peltenia.video.commonfunction.notification.bean.MultiStatusOngoingNotificationBean;
import com.peltenia.video.commonfunction.notification.bean.NoticeConfigResp;
import com.peltenia.video.commonfunction.notification.bean.NotificationBean;
import com.peltenia.video.commonfunction.notification.bean.NotificationExtra;
import com.peltenia.video.commonfunction.notification.bean.OngoingNotificationBean;
import com.peltenia.video.commonfunction.notification.bean.OngoingContent;
import com.peltenia.video.viewmodel.request.RequestConfigViewModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NotificationUtils implements Handler.Callback {
    private final String TAG = NotificationUtils.class.getSimpleName();

    /**
     * Task and timer for the heads-up notice loop; both are nulled on stop because a cancelled
     * java.util.Timer cannot schedule again, and startNormalTask only creates them when they are
     * null.
     */
    private TimerTask normalTask;
    private Timer normalTimer;
    /**
     * Task and timer for the ongoing loop, handled the same way as the notice pair but with a
     * period in seconds rather than minutes.
     */
    private Timer ongoingTimer;
    private TimerTask ongoingTask;

    /**
     * Milliseconds in a second and in a minute; oneMinute is 60,000 and turns the minute-based
     * polling and gap settings into Timer periods.
     */
    private long oneSecond = 1000;
    private long oneMinute = oneSecond * 60;
    private int ongoingInterval = 0;
    private int normalInterval = 0;
    /**
     * Id of the last ongoing bean whose exposure was reported, or -1 when none; the report in
     * sendOngoingNotification fires only when a bean's id differs from this, and cancelOngoingById
     * resets it so the next post reports again.
     */
    public int lastOngoingId = -1;
    /**
     * Set once an ongoing notification has been posted; the device check in sendOngoingIfNeed
     * reads it to decide whether anything needs to be cancelled.
     */
    private boolean ongoingShown = false;


    /**
     * Config shared by every selection method; it is filled by requestRemoteConfig or
     * loadLocalConfig and stays null until one of them succeeds, in which case no notice or
     * ongoing bean is chosen.
     */
    private NoticeConfigResp configResp;

    /**
     * Fetched lazily from the application context by whichever send or cancel path runs first,
     * then reused.
     */
    private NotificationManager notificationManager;

    /**
     * Created lazily on the main looper; sendHeadsUpNotification uses it to post the delayed
     * display, so that display runs on the main thread even when the notice tick runs on a Timer
     * thread.
     */
    private Handler handler;

    /**
     * Holder idiom: the JVM builds the instance when getInstance first touches this class, and
     * class initialisation runs only once even if several threads call at the same time.
     */
    private static class InstanceHolder {
        private static NotificationUtils instance = new NotificationUtils();
    }

    public static NotificationUtils getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Colours every match of regex in title with colorId and returns a new SpannableString. An
     * empty regex gives the plain text; an invalid pattern is caught and logged, which also leaves
     * the text plain. Example: title "Save 50% now" with regex "\\d+%" colours only "50%".
     */
    public SpannableString highlightTitle(CharSequence title, String regex, @ColorInt int colorId) {
        SpannableString spannableString = new SpannableString(title);
        if (TextUtils.isEmpty(regex)) {
            return spannableString;
        }
        try {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(spannableString);
            // find() continues from the end of the last match, so every non-overlapping match gets
            // its own span.
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                spannableString.setSpan(new ForegroundColorSpan(colorId), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            LogUtils.dTag(TAG, "matcherTitle Exception: " + e);
        }
        return spannableString;
    }


    /**
     * Decides from the bean's scene list whether a notice may show right now. A null or empty list
     * always allows it. In the background the list must contain 4, and in the foreground it must
     * contain 3. Example: a list of [3] while the app is in the background returns false.
     * isNativeAd is not read.
     */
    public boolean canShowTips(List<Integer> list, boolean isNativeAd) {
        if (list == null || list.size() == 0) {
            return true;
        }
        boolean background = YoYoApplication.instance.isBackground();
        if (background) {//后台
            if (list.contains(4)) {
                LogUtils.dTag(TAG, "canShowTips out");
                return true;
            }
        } else {
            if (list.contains(3)) {
                LogUtils.dTag(TAG, "canShowTips in");
                return true;
            }
        }
        return false;
    }

    /**
     * Fetches the notice config over the network; when enableTryAgain is true a failure triggers
     * one more call with false, so a single call makes at most two requests.
     */
    public void requestRemoteConfig(Context context, boolean enableTryAgain) {
        LogUtils.i(TAG, "requestRemoteConfig tryAgin = " + enableTryAgain);

        new RequestConfigViewModel().requestNoticeConfig(new RequestConfigViewModel.ConfigCallback() {
            @Override
            public void onSuccess(@Nullable NoticeConfigResp noticeConfigResp) {
                LogUtils.i(TAG, "requestRemoteConfig onSuccess configBean = " + noticeConfigResp);

                // A null response is ignored and leaves any earlier config in place, and the timer
                // keeps running as it was.
                if (noticeConfigResp == null) {
                    return;
                }

                // Assigned before the steps below so that the timer restart and buildNotification
                // work on the new config.
                configResp = noticeConfigResp;

                //若配置数据为空，或配置的消息列表为空，停止定时任务
                if (configResp == null || configResp.getNoticeConfig() == null || configResp.getNotificationList() == null || configResp.getNotificationList().size() <= 0) {
                    stopNormalTask();
                } else {
                    int time = configResp.getNoticeConfig().getPollingMonitorTime();
                    LogUtils.dTag(TAG, "pollingMonitorTime = " + time);
                    // A polling time of 0 or less keeps the current timer running. A positive
                    // value is saved first because startNormalTask reads the interval back from
                    // storage. Example: 15 gives a tick every 900,000 ms.
                    if (time > 0) {
                        savePollingMonitorTime(time);
                        restartNormalTask(time);
                    }
                }

                // Failures here are logged only, so that a fault in building the notification does
                // not stop the config from being cached below.
                try {
                    NotificationsControl.getInstance().buildNotification(context, null);
                } catch (Exception e) {
                    LogUtils.i(TAG, "notify Exception " + e);
                }

                try {
                    // Cached so loadLocalConfig can restore this config on a later start,
                    // before the network answers.
                    String value = GsonUtils.toJson(configResp);
                    MmkvStore.INSTANCE.putString("notification_local_config", value);
                } catch (Exception e) {
                    LogUtils.dTag(TAG, "save json Exception " + e);
                }
            }

            @Override
            public void onFailed(@Nullable String msg) {
                // The retry passes false, which ends the chain after one more failure.
                LogUtils.i(TAG, "requestRemoteConfig onFailed tryAgin = " + enableTryAgain);
                if (enableTryAgain) {
                    requestRemoteConfig(context, false);
                }
            }
        });
    }

    /**
     * Runs on each notice tick: picks the next deliverable bean, or null when none qualifies or
     * selection throws, and hands it on to the device check and display path.
     */
    public void showDelayedNoticeIfNeed() {
        NotificationBean notificationBean = null;
        try {
            notificationBean = NotificationUtils.getInstance().getNextNotice();
        } catch (Exception e) {
            LogUtils.dTag(TAG, "showDelayNoticeIfNeed Exception : " + e);
        }

        sendNoticeIfNotBlocked(notificationBean);

    }

    /**
     * When none of the four bean flags are set the notice goes straight to
     * sendHeadsUpNotification. Otherwise BlackListUtils checks the device against the set flags,
     * and the notice is sent only when the callback reports false. A null bean is logged and
     * dropped.
     */
    public void sendNoticeIfNotBlocked(NotificationBean bean) {
        if (bean != null) {
            if (!bean.isOpenAppBlacklist() && !bean.isBlockDeveloper() && !bean.isBlockDeveloperConnectComputer() && !bean.isPutCardEffective()) {
                sendHeadsUpNotification(bean);
            } else {
                BlackListUtils.checkIsBlackDevice(YoYoApplication.instance.getApplicationContext(), new BlackListUtils.BlackDeviceCallback() {
                    @Override
                    public void onResult(boolean isBlackDevice) {
                        LogUtils.dTag(TAG, "onCallback isBlackDevice = " + isBlackDevice);

                        if (isBlackDevice) {
                            return;
                        }

                        sendHeadsUpNotification(bean);

                    }
                }, bean.isOpenAppBlacklist(), bean.isBlockDeveloper(), bean.isBlockDeveloperConnectComputer(), bean.isPutCardEffective());
            }
        } else {
            LogUtils.dTag(TAG, "notificationBean is null");
        }
    }

    /**
     * Restores the cached config when none is in memory yet. The early return keeps a config
     * already set by requestRemoteConfig from being replaced by the older cached copy. An empty
     * cache or a JSON error leaves configResp null.
     */
    public void loadLocalConfig(Context context) {

        LogUtils.dTag(TAG, "loadLocalData");

        if (configResp != null) {
            return;
        }

        String value = MmkvStore.INSTANCE.getString("notification_local_config");
        if (!TextUtils.isEmpty(value)) {
            try {
                configResp = GsonUtils.fromJson(value, NoticeConfigResp.class);
                NotificationsControl.getInstance().buildNotification(context, null);
                // Runs only after a successful parse; if the notice timer is already running, this
                // call does nothing.
                startNormalTask();
            } catch (Exception e) {
                LogUtils.dTag(TAG, "get json Exception " + e);
            }
        }
    }

    /**
     * Creates the timer and task only when they are missing, so repeated calls, such as the one
     * after each posted notice, do not stack schedules. The first tick comes 10 s after
     * scheduling, then every normalInterval minutes.
     */
    public void startNormalTask() {
        if (normalTimer == null) {
            normalTimer = new Timer();
        }

        if (normalTask == null) {
            LogUtils.i(TAG, "startNormalTask");
            normalTask = new TimerTask() {
                @Override
                public void run() {
                    showDelayedNoticeIfNeed();
                }

            };

            // The interval comes from storage, defaulting to 10, and is raised to at least 1
            // minute so the Timer period is always positive. Example: a stored 0 becomes 1, a
            // period of 60,000 ms.
            normalInterval = getPollingMonitorTime();
            normalInterval = Math.max(normalInterval, 1);
            normalTimer.schedule(normalTask, 10 * oneSecond, normalInterval * oneMinute);
        }
    }

    /**
     * Stops first because startNormalTask returns early while a task exists. The value set on
     * normalInterval here is replaced by the stored value inside startNormalTask, so callers must
     * save the new time first, as requestRemoteConfig does.
     */
    public void restartNormalTask(int time) {
        normalInterval = Math.max(time, 1);

        stopNormalTask();

        startNormalTask();
    }

    /**
     * Safe to call when nothing is running; it also runs from getNextNotice when the config has an
     * empty notice list.
     */
    public void stopNormalTask() {
        if (normalTimer != null) {
            normalTimer.cancel();
            normalTimer = null;
        }

        if (normalTask != null) {
            normalTask.cancel();
            normalTask = null;
        }
        LogUtils.i(TAG, "stopNormalTask");
    }

    /**
     * Posts a notice at once, with no network check, no scene check, no report and no change to
     * the stored send times. Any Throwable, including a null bean, is caught and logged.
     */
    public void sendNotification(NotificationBean notificationBean) {
        try {
            LogUtils.dTag(TAG, "sendNotification " + notificationBean + ", has sound = " + notificationBean.isOpenNoticeVoice());

            if (notificationManager == null) {
                notificationManager = (NotificationManager) YoYoApplication.instance.getApplicationContext()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
            }

            NotificationCompat.Builder builder = NotificationBuilders.createPushBuilder(notificationManager, notificationBean.isOpenNoticeVoice());

            Intent intent;
            // Template type 2 also passes the bean's landing parameter to the click activity.
            if (notificationBean.getNoticeTemplateType() == 2) {
                intent = HandleNotificationClickActivity.getIntent(notificationBean, notificationBean.getLandingParam());
            } else {
                intent = HandleNotificationClickActivity.getIntent(notificationBean);
            }

            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a notification tap, where there
            // is no calling activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("notification_report_event", true);
            intent.putExtra("notification_position", "notification");

            // The request code is notificationId * 1000 + 151, for example id 3 gives 3151. Each
            // notification id therefore gets its own PendingIntent, and FLAG_UPDATE_CURRENT only
            // refreshes the extras of the one with the same id.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    YoYoApplication.instance.getApplicationContext(), notificationBean.getNotificationId() * 1000 + 151, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationBuilders.withContentIntent(builder, pendingIntent);

            String title = NotificationTemplateUtils.renderPush(notificationBean, null);
            String content = NotificationTemplateUtils.renderNormal(notificationBean, null);

            // The notification is posted in the views callback, once NotificationViews has built
            // the RemoteViews for this bean.
            NotificationViews.buildNotification(notificationBean, views -> showNotificationWithViews(builder, title, content, notificationBean, views));
        } catch (Throwable e) {
            LogUtils.dTag(TAG, "sendNotification  exception : " + e);
        }
    }

    /**
     * Emitted by the delayed RxTimerUtils call in buildOngoingContent; the time value is ignored
     * and the next ongoing bean is re-evaluated.
     */
    private void onTimerTick(Long currentTime) throws Exception {
        sendNextOngoing();
    }

    /**
     * Shared entry for ongoing ticks; a null bean, when none is deliverable, is dropped inside
     * sendOngoingIfNeed.
     */
    public void sendNextOngoing() {
        OngoingNotificationBean notificationBean = NotificationUtils.getInstance().getFirstDeliverableOngoing();
        sendOngoing(notificationBean);
    }

    /**
     * Posts with PRIORITY_MAX under the bean's notification id, so a later post with the same id
     * replaces this one.
     */
    private void showNotificationWithViews(NotificationCompat.Builder builder, String title, String content, NotificationBean notificationBean, RemoteViews views) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        NotificationBuilders.applyAutoCancelContent(builder, title, content, views);
        final Notification notification = builder.build();
        notification.priority = Notification.PRIORITY_MAX;
        notificationManager.notify(notificationBean.getNotificationId(), notification);
    }

    /**
     * Posts the notice like showNotificationWithViews, then reports a floating-exposure event for
     * beans with suspension on. It stamps both stored send times with the same instant, and those
     * stamps feed the gap checks in isInNoticeInterval on later ticks.
     */
    private void showNotificationAndReport(NotificationCompat.Builder builder, String title, String content, final NotificationBean notificationBean, RemoteViews views) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        NotificationBuilders.applyAutoCancelContent(builder, title, content, views);
        final Notification notification = builder.build();
        notification.priority = Notification.PRIORITY_MAX;
        notificationManager.notify(notificationBean.getNotificationId(), notification);
        if (notificationBean.isOpenSuspension()) {
            ReportUtils.reportEventWithParams("report_desk_notification_floating_exposure", new HashMap<String, String>() {
                {
                    put("_ID_", notificationBean.getId() + "");
                    put("position", "notification");

                    // The deeplink key is added only after the click URL parses; if parsing
                    // throws, the event is sent without it.
                    try {
                        Uri uri = Uri.parse(notificationBean.getClickUrl());
                        put("deeplink", notificationBean.getClickUrl());
                    } catch (Exception e) {
                    }
                }
            });
        }

        LogUtils.i(TAG, "sendNotification");
        long currentTime = System.currentTimeMillis();
        saveLastSendTime(currentTime);
        saveLastSendTimeOf(notificationBean, currentTime);
        // Keeps the notice loop alive after a send; if the timer is already running, this call
        // does nothing.
        startNormalTask();
    }

    /**
     * The delayed display path: returns without posting when there is no connection, otherwise it
     * builds the same click intent as sendNotification and reports and records the send.
     * isNativeAd is not read.
     */
    public void sendNotificationIfNetwork(NotificationBean notificationBean, boolean isNativeAd) {

        if (!NetworkUtils.isConnected()) {
            return;
        }

        try {
            LogUtils.dTag(TAG, "sendNotification " + notificationBean + ", has sound = " + notificationBean.isOpenNoticeVoice());

            if (notificationManager == null) {
                notificationManager = (NotificationManager) YoYoApplication.instance.getApplicationContext()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
            }

            NotificationCompat.Builder builder = NotificationBuilders.createPushBuilder(notificationManager, notificationBean.isOpenNoticeVoice());

            Intent intent;
            if (notificationBean.getNoticeTemplateType() == 2) {
                intent = HandleNotificationClickActivity.getIntent(notificationBean, notificationBean.getLandingParam());
            } else {
                intent = HandleNotificationClickActivity.getIntent(notificationBean);
            }

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("notification_report_event", true);
            intent.putExtra("notification_position", "notification");

            PendingIntent pendingIntent = PendingIntent.getActivity(
                    YoYoApplication.instance.getApplicationContext(), notificationBean.getNotificationId() * 1000 + 151, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationBuilders.withContentIntent(builder, pendingIntent);

            String title = NotificationTemplateUtils.renderPush(notificationBean, null);
            String content = NotificationTemplateUtils.renderNormal(notificationBean, null);

            NotificationViews.buildNotification(notificationBean, views -> showNotificationAndReport(builder, title, content, notificationBean, views));
        } catch (Throwable e) {
            LogUtils.dTag(TAG, "sendNotification  exception : " + e);
        }
    }

    /**
     * Shortcut for ongoing sends that need no listener.
     */
    public void sendOngoing(OngoingNotificationBean ongoingNotificationBean) {
        sendOngoingIfNeed(ongoingNotificationBean, null);
    }

    /**
     * Nothing is sent when ChannelDefaults.isDefaultFlag() is true or the bean is null. With none
     * of the four check flags set, the notice is built directly. Otherwise the device check runs,
     * and a true result cancels what is shown instead of posting.
     */
    public void sendOngoingIfNeed(OngoingNotificationBean ongoingNotificationBean, NotifyListener notifyListener) {
        LogUtils.dTag(TAG, "sendOngoingNotificationIfNeedNew ongoingNotificationBean = " + ongoingNotificationBean);

        if (ChannelDefaults.isDefaultFlag()) {
            LogUtils.dTag(TAG, "sendOngoingNotificationIfNeed isHideNotification");
            return;
        }

        if (ongoingNotificationBean == null) {
            return;
        }

        if (!ongoingNotificationBean.isFirstBlackCheck() && !ongoingNotificationBean.isSecondBlackCheck() && !ongoingNotificationBean.isThirdBlackCheck() && !ongoingNotificationBean.isFourthBlackCheck()) {
            buildAndSendOngoing(YoYoApplication.instance.getApplicationContext(), ongoingNotificationBean, notifyListener);
        } else {
            BlackListUtils.checkIsBlackDevice(YoYoApplication.instance.getApplicationContext(), new BlackListUtils.BlackDeviceCallback() {
                @Override
                public void onResult(boolean isBlackDevice) {
                    LogUtils.dTag(TAG, "onCallback isBlackDevice = " + isBlackDevice);

                    if (isBlackDevice) {
                        // cancelOngoingNotification calls cancelAll and stops the ongoing timer,
                        // so every notification this app posted is removed, not only the ongoing
                        // one.
                        if (ongoingShown) {
                            cancelOngoingNotification(YoYoApplication.instance.getApplicationContext());
                        }
                        return;
                    }

                    buildAndSendOngoing(YoYoApplication.instance.getApplicationContext(), ongoingNotificationBean, notifyListener);
                }
            }, ongoingNotificationBean.isFirstBlackCheck(), ongoingNotificationBean.isSecondBlackCheck(), ongoingNotificationBean.isThirdBlackCheck(), ongoingNotificationBean.isFourthBlackCheck());
        }
    }

    /**
     * Returns the stored time in milliseconds from recordClickHideTime, or 0 when none is stored.
     */
    public long getClickHideTime() {
        return (long) SharedPrefsHelper.getValue(YoYoApplication.instance.getApplicationContext(), "notification_click_hide_time_", 0L, "notifyConfig");
    }

    public void recordClickHideTime() {
        SharedPrefsHelper.putValue(YoYoApplication.instance.getApplicationContext(), "notification_click_hide_time_", System.currentTimeMillis(), "notifyConfig");
    }

    /**
     * Polling period of the notice loop in minutes, default 10 when none is stored;
     * requestRemoteConfig writes it.
     */
    public int getPollingMonitorTime() {
        return (int) SharedPrefsHelper.getValue(YoYoApplication.instance.getApplicationContext(), "pollingMonitorTime", 10, "switch");
    }

    public void savePollingMonitorTime(int pollingMonitorTime) {
        SharedPrefsHelper.putValue(YoYoApplication.instance.getApplicationContext(), "pollingMonitorTime", pollingMonitorTime, "switch");
    }


    /**
     * Synchronized because it runs both from callers and from the ongoing timer's own thread
     * through sendOngoingNotification, and the null checks must not race into two timers. The
     * first run is 5 s after scheduling, then every ongoingInterval seconds (default 60, so 60,000
     * ms). Exceptions from Timer.schedule are swallowed here.
     */
    public synchronized void startOngoingTask() {
        try {
            if (ongoingTimer == null) {
                ongoingTimer = new Timer();
            }
            if (ongoingTask == null) {
                LogUtils.i(TAG, "startOngoingTask");
                ongoingTask = new TimerTask() {
                    @Override
                    public void run() {
                        sendNextOngoing();
                    }
                };
                ongoingInterval = getOngoingSendInterval();
                ongoingTimer.schedule(ongoingTask, 5 * oneSecond, oneSecond * ongoingInterval);
            }
        } catch (Exception e) {
        }
    }

    public void stopOngoingTask() {
        if (ongoingTimer != null) {
            ongoingTimer.cancel();
            ongoingTimer = null;
        }

        if (ongoingTask != null) {
            ongoingTask.cancel();
            ongoingTask = null;
        }

        LogUtils.i(TAG, "stopOngoingTask");
    }

    /**
     * Despite the name, it clears every notification from this app, including notices, and then
     * stops the ongoing timer so the next tick does not repost one.
     */
    public void cancelOngoingNotification(Context context) {
        try {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
        } catch (Exception e) {
            LogUtils.dTag(TAG, "cancelOngoingNotification Exception: " + e);
        }

        stopOngoingTask();
    }

    /**
     * Removes only the given id and reports a close click with it. Resetting lastOngoingId means
     * the next ongoing post counts as a new exposure.
     */
    public void cancelOngoingById(Context context, final int ongoingId) {
        try {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            if (notificationManager != null) {
                notificationManager.cancel(ongoingId);
                lastOngoingId = -1;

                ReportUtils.reportEventWithParams("report_ongoing_notice_close_click", new HashMap<String, String>() {
                    {
                        put("_ID_", ongoingId + "");
                    }
                });
            }
        } catch (Exception e) {
            LogUtils.dTag(TAG, "cancelOngoingNotification Exception: " + e);
        }
    }

    /**
     * Removes one notification by id without touching timers or reports; a missing manager or a
     * failure is logged only.
     */
    public void cancelNotification(Context context, int notificationId) {
        try {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            if (notificationManager != null) {
                notificationManager.cancel(notificationId);
            }
        } catch (Exception e) {
            LogUtils.dTag(TAG, "cancelNotification Exception: " + e);
        }
    }

    /**
     * Chooses between the first multi-icon bean and the first multi-status bean. The lower
     * priority value wins, and a tie goes to the multi-icon bean. Returns null when both lists are
     * missing or empty.
     */
    public BaseMultiOngoingNotificationBean getMultiOngoingBean() {
        MultiIconOngoingNotificationBean multiIconOngoingNotificationBean = null;
        if (configResp != null && configResp.getMultiIconOngoingList() != null && configResp.getMultiIconOngoingList().size() > 0) {
            multiIconOngoingNotificationBean = configResp.getMultiIconOngoingList().get(0);
        }

        MultiStatusOngoingNotificationBean multiStatusOngoingNotificationBean = null;
        if (configResp != null && configResp.getMultiStatusOngoingList() != null && configResp.getMultiStatusOngoingList().size() > 0) {
            multiStatusOngoingNotificationBean = configResp.getMultiStatusOngoingList().get(0);
        }

        if (multiIconOngoingNotificationBean != null && multiStatusOngoingNotificationBean != null) {
            if (multiIconOngoingNotificationBean.getPriority() > multiStatusOngoingNotificationBean.getPriority()) {
                return multiStatusOngoingNotificationBean;
            } else {
                return multiIconOngoingNotificationBean;
            }
        } else if (multiIconOngoingNotificationBean == null && multiStatusOngoingNotificationBean != null) {
            return multiStatusOngoingNotificationBean;
        } else {
            return multiIconOngoingNotificationBean;
        }
    }

    /**
     * Ongoing period in seconds, default 60, read each time the ongoing timer is scheduled.
     */
    public int getOngoingSendInterval() {
        return (int) SharedPrefsHelper.getValue(YoYoApplication.instance.getApplicationContext(), "noticeSendInterval", 60, "switch");
    }

    /**
     * Sorts the config's notice list in place by ascending priorLevel, so the lower value is tried
     * first and the order persists in configResp. It returns the first deliverable bean after
     * merging its first extra. An empty or null list stops the notice timer, and a null config
     * returns null.
     */
    private NotificationBean getNextNotice() {
        if (configResp != null) {
            List<NotificationBean> oldDataList = configResp.getNotificationList();
            if (oldDataList != null && oldDataList.size() > 0) {
                Collections.sort(oldDataList, new Comparator<NotificationBean>() {
                    @Override
                    public int compare(NotificationBean o1, NotificationBean o2) {
                        return o1.getPriorLevel() - o2.getPriorLevel();
                    }
                });
                for (NotificationBean notificationBean : oldDataList) {
                    // Read again for each bean but always the same config value; 0 when the config
                    // has no notice settings.
                    int noticeTimeInterval = getNoticeTimeInterval();
                    if (isBeanDeliverable(notificationBean, noticeTimeInterval)) {
                        return mergeFirstExtra(notificationBean);
                    }
                }
            } else {
                stopNormalTask();
            }
        }
        return null;
    }

    /**
     * Unlike notices, ongoing beans are tried in the order the config lists them, and the first
     * deliverable one wins; null when none qualifies or there is no config.
     */
    public OngoingNotificationBean getFirstDeliverableOngoing() {
        if (configResp != null) {
            List<OngoingNotificationBean> ongoingNotificationBeans = configResp.getOngoingList();
            LogUtils.dTag(TAG, "sendOngoingNotificationIfNeedNew ongoingNotificationBeans = " + ongoingNotificationBeans);
            if (ongoingNotificationBeans != null && ongoingNotificationBeans.size() > 0) {
                for (OngoingNotificationBean ongoingNotificationBean : ongoingNotificationBeans) {
                    if (isOngoingDeliverable(ongoingNotificationBean)) {
                        return ongoingNotificationBean;
                    }
                }
            }
        }
        return null;
    }

    private boolean isExtraMatch(int type, NotificationExtra extra, NotificationBean bean) {
        return true;
    }

    /**
     * All four tests must pass, checked in order: time window, status list, whether the bean's
     * action resolves through DeepLinkUtils, and the click-hide window; && stops at the first
     * failure.
     */
    public boolean isOngoingDeliverable(OngoingNotificationBean ongoingNotificationBean) {
        if (ongoingNotificationBean != null) {
            if (TimeUtils.isInOpenTime(ongoingNotificationBean.getStartTime(), ongoingNotificationBean.getLastTime())
                    && isOngoingValidStatus(ongoingNotificationBean)
                    && DeepLinkUtils.resolveAction(YoYoApplication.instance.getApplicationContext(), ongoingNotificationBean.getAction())
                    && checkClickHideWindow(ongoingNotificationBean)) {
                return true;
            }

            LogUtils.dTag(TAG, "not need send notify");
        }
        return false;
    }

    /**
     * Checks run in order of time window, the two send gaps, and then the user status list; the
     * first failure returns false, and a null bean is never deliverable.
     */
    public boolean isBeanDeliverable(NotificationBean notificationBean, int noticeTimeInterval) {
        if (notificationBean != null) {

            int startTime = notificationBean.getNoticeStartTime();
            int lastTime = notificationBean.getNoticeEndTime();
            if (!TimeUtils.isInOpenTime(startTime, lastTime)) {
                return false;
            }

            if (!isInNoticeInterval(notificationBean, noticeTimeInterval)) {
                return false;
            }

            if (!isValidStatus(notificationBean)) {
                return false;
            }

            return true;
        }
        return false;
    }

    /**
     * Sorts the bean's extras in place by ascending priority and merges the first one accepted by
     * isExtraMatch; as isExtraMatch stands, that is the first after sorting. A bean without extras
     * is returned as it is.
     */
    public NotificationBean mergeFirstExtra(NotificationBean oldBean) {

        List<NotificationExtra> extraList = oldBean.getSpecialNotices();
        if (extraList != null && extraList.size() > 0) {
            Collections.sort(extraList, new Comparator<NotificationExtra>() {
                @Override
                public int compare(NotificationExtra o1, NotificationExtra o2) {
                    return o1.getPriority() - o2.getPriority();
                }
            });

            for (NotificationExtra extra : extraList) {
                if (isExtraMatch(oldBean.getNoticeTemplateType(), extra, oldBean)) {
                    return mergeExtra(oldBean, extra);
                }
            }
        }

        return oldBean;
    }

    /**
     * Posts the ongoing notification built from the chosen content slot. Type 1 gets FLAG_NO_CLEAR
     * | FLAG_AUTO_CANCEL, so a swipe or clear-all leaves it but a tap removes it; other types get
     * only FLAG_NO_CLEAR. The flags are assigned after build(), replacing any the builder set.
     */
    private void sendOngoingNotification(NotificationCompat.Builder builder, String title, String content, OngoingNotificationBean ongoingNotificationBean, NotifyListener notifyListener, OngoingContent ongoingContent, RemoteViews views) {

        NotificationBuilders.applyOngoingContent(builder, title, content, views);
        final Notification notification = builder.build();
        if (ongoingNotificationBean.getOngoingType() == 1) {
            notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_AUTO_CANCEL;
        } else {
            notification.flags = Notification.FLAG_NO_CLEAR;
        }

        notification.priority = Notification.PRIORITY_MAX;
        try {
            int notificationId = ongoingNotificationBean.getNotificationId();
            // With no listener the post always happens; a listener can veto it through
            // shouldNotify, and onSuccess runs only after an actual post.
            if (notifyListener == null || (notifyListener != null && notifyListener.shouldNotify(notificationId, notification))) {
                notificationManager.notify(ongoingNotificationBean.getNotificationId(), notification);
                if (notifyListener != null) {
                    notifyListener.onSuccess();
                }
            }
        } catch (Exception e) {
        }

        // These steps run even when posting was vetoed or threw, so the ongoing timer still starts
        // and the shown flag is still set.
        ongoingShown = true;
        LogUtils.i(TAG, "sendOngoingNotification");
        startOngoingTask();
        // An exposure is reported once per change of bean id, not on every refresh; type 1 beans
        // report their click URL, and the others report a fixed source value.
        if (lastOngoingId != ongoingNotificationBean.getId()) {
            lastOngoingId = ongoingNotificationBean.getId();
            if (ongoingNotificationBean.getOngoingType() == 1) {
                ReportUtils.reportEventWithParams("report_desk_notification_ongoing_exposure", new HashMap<String, String>() {
                    {
                        put("_ID_", ongoingNotificationBean.getId() + "");
                        put("clickUrl", ongoingContent.getClickUrl());
                    }
                });
            } else {
                ReportUtils.reportEventWithParams("report_ongoing_notice_send", new HashMap<String, String>() {
                    {
                        put("_ID_", String.valueOf(ongoingNotificationBean.getId()));
                        put("from", "双入口");
                    }
                });
            }
        }
    }

    /**
     * Reports every notice that reaches this point, shown or not. show_type is 1 only when the
     * bean has board display on and system notifications are enabled, and 0 otherwise. The display
     * itself is deferred to the main looper.
     */
    private void sendHeadsUpNotification(NotificationBean notificationBean) {
        int showType = 0;
        boolean isAllowNotify = false;
        try {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(YoYoApplication.instance.getApplicationContext());
            isAllowNotify = notificationManagerCompat.areNotificationsEnabled();
        } catch (Exception e) {
            LogUtils.dTag(TAG, "areNotificationsEnabled Exception : " + e);
        }

        LogUtils.dTag(TAG, "areNotificationsEnabled = " + isAllowNotify);

        if (notificationBean.isNoticeBoardDisplay()) {
            showType = isAllowNotify ? 1 : 0;
            LogUtils.dTag(TAG, "延迟展示 通知 delayed=" + notificationBean.getDelayDisplayTime());

            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            final boolean allowNotify = isAllowNotify;
            // The delay is getDelayDisplayTime() seconds converted to milliseconds; for example 5
            // gives 5000 ms, and 0 posts at the next turn of the main looper.
            handler.postDelayed(() -> showIfSceneAllowed(notificationBean, allowNotify), notificationBean.getDelayDisplayTime() * 1000);
        } else {
            LogUtils.dTag(TAG, "not show notification");
        }

        Map<String, String> params = new HashMap<>();
        params.put("show_type", String.valueOf(showType));
        params.put("_id_", String.valueOf(notificationBean.getId()));
        params.put("notification_id", String.valueOf(notificationBean.getNotificationId()));
        params.put("notification_type", String.valueOf(notificationBean.getNoticeType()));

        ReportUtils.reportEventWithParams("report_heads_up_notify_send", params);
    }

    /**
     * Runs on the main looper after the delay. The scene check is done here rather than at
     * selection time, so the app's foreground or background state at display time decides.
     */
    private void showIfSceneAllowed(NotificationBean notificationBean, boolean isAllowNotify) {
        boolean isShowTips = NotificationUtils.getInstance().canShowTips(notificationBean.getExpandScene(), true);

        if (isShowTips) {
            sendNotificationIfNetwork(notificationBean, isAllowNotify);
        } else {
            LogUtils.dTag(TAG, "通知展示场景不符合 notificationBean =" + notificationBean);
        }
    }

    private boolean checkClickHideWindow(OngoingNotificationBean ongoingNotificationBean) {
        long now = System.currentTimeMillis();
        long hideTime = getClickHideTime();
        return true;
    }

    /**
     * Returns without posting when context or bean is null or there is no network. Otherwise it
     * uses the anti-fraud builder, works out this tick's content slot, and posts from the views
     * callback.
     */
    private void buildAndSendOngoing(Context context, final OngoingNotificationBean ongoingNotificationBean, NotifyListener notifyListener) {

        if (context == null || ongoingNotificationBean == null) {
            LogUtils.dTag(TAG, "ongoingNotificationBean is null");
            return;
        }

        if (!NetworkUtils.isConnected()) {
            LogUtils.dTag(TAG, "network is not connected");
            return;
        }

        try {

            if (notificationManager == null) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }

            NotificationCompat.Builder builder = NotificationBuilders.createAntiFraudBuilder(notificationManager);

            // This call also reads the stored count and time, and may schedule the next ongoing
            // tick.
            final OngoingContent ongoingContent = buildOngoingContent(ongoingNotificationBean);

            String title = ongoingContent.getTitle();
            String content = ongoingContent.getContent();

            NotificationViews.buildOngoingNotification(ongoingNotificationBean, ongoingContent, views -> sendOngoingNotification(builder, title, content, ongoingNotificationBean, notifyListener, ongoingContent, views));
        } catch (Throwable e) {
            LogUtils.dTag(TAG, "getOngoingNotification exception : " + e);
        }
    }

    /**
     * Copies display fields from extra onto a clone of oldBean. If the extra has icon details, the
     * first one overrides the title and picture taken from extra, and slots 2 to 4 are filled in
     * order or cleared. Any exception, including one from clone(), returns oldBean unchanged.
     */
    private NotificationBean mergeExtra(NotificationBean oldBean, NotificationExtra extra) {
        try {
            NotificationBean newBean = oldBean.clone();
            //单个icon字段合并
            newBean.setPicInfo(extra.getIconUrl());
            newBean.setTitle(extra.getTitle());
            newBean.setSubtitle(extra.getContent());

            // Template type 6 keeps the click type and URL of the base bean; every other type
            // takes them from the extra.
            if (oldBean.getNoticeTemplateType() != 6) {
                newBean.setClickType(extra.getClickType());
                newBean.setClickUrl(extra.getClickTarget());
            }

            newBean.setButtonText(extra.getButtonText());
            newBean.setTitleKeywordColor(extra.getTitleColor());
            newBean.setSubtitleKeywordColor(extra.getContentColor());
            newBean.setButtonColor(extra.getButtonColor());
            newBean.setTitleKeyword(extra.getHighlightText());




            //多个icon字段合并
            List<IconDetail> iconDetails = extra.getIconDetails();
            if (iconDetails != null && iconDetails.size() > 0) {

                IconDetail firstIconDetail = iconDetails.get(0);
                newBean.setTitle(firstIconDetail.getTitle());
                newBean.setPicInfo(firstIconDetail.getIconUrl());
                newBean.setIconTitleLandingUrl1(firstIconDetail.getClickUrl());
                newBean.setIconEffectiveTime(firstIconDetail.getStartTime());
                newBean.setIconEndTime(firstIconDetail.getEndTime());
                newBean.setIconTitleLandingType1(firstIconDetail.getJumpType());

                // Slots beyond the list size are set to null or 0 rather than left as they were in
                // the clone. Example: two details fill slots 1 and 2 and clear slots 3 and 4.
                boolean isSecondMatch = iconDetails.size() > 1;
                IconDetail secondIconDetail = isSecondMatch ? iconDetails.get(1) : null;
                newBean.setTitle2(isSecondMatch ? secondIconDetail.getTitle() : null);
                newBean.setPicInfo2(isSecondMatch ? secondIconDetail.getIconUrl() : null);
                newBean.setIconTitleLandingUrl2(isSecondMatch ? secondIconDetail.getClickUrl() : null);
                newBean.setIconEffectiveTime2(isSecondMatch ? secondIconDetail.getStartTime() : 0);
                newBean.setIconEndTime2(isSecondMatch ? secondIconDetail.getEndTime() : 0);
                newBean.setIconTitleLandingType2(isSecondMatch ? secondIconDetail.getJumpType() : 0);

                boolean isThirdMatch = iconDetails.size() > 2;
                IconDetail thirdIconDetail = isThirdMatch ? iconDetails.get(2) : null;
                newBean.setTitle3(isThirdMatch ? thirdIconDetail.getTitle() : null);
                newBean.setPicInfo3(isThirdMatch ? thirdIconDetail.getIconUrl() : null);
                newBean.setIconTitleLandingUrl3(isThirdMatch ? thirdIconDetail.getClickUrl() : null);
                newBean.setIconEffectiveTime3(isThirdMatch ? thirdIconDetail.getStartTime() : 0);
                newBean.setIconEndTime3(isThirdMatch ? thirdIconDetail.getEndTime() : 0);
                newBean.setIconTitleLandingType3(isThirdMatch ? thirdIconDetail.getJumpType() : 0);

                boolean isFourthMatch = iconDetails.size() > 3;
                IconDetail fourthIconDetail = isFourthMatch ? iconDetails.get(3) : null;
                newBean.setTitle4(isFourthMatch ? fourthIconDetail.getTitle() : null);
                newBean.setPicInfo4(isFourthMatch ? fourthIconDetail.getIconUrl() : null);
                newBean.setIconTitleLandingUrl4(isFourthMatch ? fourthIconDetail.getClickUrl() : null);
                newBean.setIconEffectiveTime4(isFourthMatch ? fourthIconDetail.getStartTime() : 0);
                newBean.setIconEndTime4(isFourthMatch ? fourthIconDetail.getEndTime() : 0);
                newBean.setIconTitleLandingType4(isFourthMatch ? fourthIconDetail.getJumpType() : 0);
            }
            return newBean;
        } catch (Exception e) {
            return oldBean;
        }
    }

    /**
     * Picks one of four content slots from the stored count and last time for this bean id. Count
     * 0, 1 or 2 selects the main, first-icon or second-icon fields, but only once more than
     * iconSwitchSeconds have passed since lastTime; any other case falls to the level fields.
     * Example: switch time 30 s, count 1, last time 10 s ago gives 10,000 < 30,000, so the level
     * slot is used.
     */
    public OngoingContent buildOngoingContent(OngoingNotificationBean ongoingNotificationBean) {
        OngoingContent ongoingContent = new OngoingContent();
        int count = getCountFromKey(String.valueOf(ongoingNotificationBean.getId()));
        long lastTime = getLastTimeFromKey(String.valueOf(ongoingNotificationBean.getId()));

        // The values just read are written back with the bean's loop mode before any branch runs.
        SharedPrefsHelper.saveCountAndTime(String.valueOf(ongoingNotificationBean.getId()), count, lastTime, ongoingNotificationBean.getLoopMode());

        // Only the main slot passes the bean's progress and maximum progress to the renderer; the
        // icon and level slots pass 0 and 0.
        if (count == 0 && (System.currentTimeMillis() - lastTime) > ongoingNotificationBean.getIconSwitchSeconds() * 1000) {
            ongoingContent.clickUrl = ongoingNotificationBean.getClickUrl();
            ongoingContent.action = ongoingNotificationBean.getAction();

            ongoingNotificationBean.getIconRes();
            ongoingNotificationBean.getIconUrl();
            ongoingContent.titleSpan = NotificationTemplateUtils.renderOngoingSimple(ongoingNotificationBean, ongoingNotificationBean.getTitleTemplate(), ongoingNotificationBean.getTitleParam(), ongoingNotificationBean.getTitleHighlight(), ongoingNotificationBean.getTitleHighlightColor(), null);
            ongoingContent.titleColor = ongoingNotificationBean.getTitleColor();

            ongoingContent.content = ongoingNotificationBean.getContent();
            ongoingContent.contentSpan = NotificationTemplateUtils.renderOngoing(ongoingNotificationBean, ongoingNotificationBean.getContentTemplate(), ongoingNotificationBean.getContentParam(), ongoingNotificationBean.getContentHighlight(), ongoingNotificationBean.getContentHighlightColor(), ongoingNotificationBean.getProgress(), ongoingNotificationBean.getMaxProgress(), null);
            ongoingContent.contentColor = ongoingNotificationBean.getContentColor();

            ongoingContent.title = ongoingNotificationBean.getTitle();
            ongoingContent.imageUrl = ongoingNotificationBean.getImageUrl();
            ongoingContent.buttonText = ongoingNotificationBean.getButtonText();
        } else if (count == 1 && (System.currentTimeMillis() - lastTime) > ongoingNotificationBean.getIconSwitchSeconds() * 1000) {
            //第一个图标
            ongoingContent.clickUrl = ongoingNotificationBean.getIcon1ClickUrl();
            ongoingContent.action = ongoingNotificationBean.getIcon1Action();

            ongoingNotificationBean.getIcon1Res();
            ongoingNotificationBean.getIcon1Url();
            ongoingContent.titleSpan = NotificationTemplateUtils.renderOngoingSimple(ongoingNotificationBean, ongoingNotificationBean.getIcon1TitleTemplate(), ongoingNotificationBean.getIcon1TitleParam(), ongoingNotificationBean.getIcon1TitleHighlight(), ongoingNotificationBean.getIcon1TitleHighlightColor(), null);
            ongoingContent.titleColor = ongoingNotificationBean.getTitleColor();

            ongoingContent.content = ongoingNotificationBean.getIcon1Content();
            ongoingContent.contentSpan = NotificationTemplateUtils.renderOngoing(ongoingNotificationBean, ongoingNotificationBean.getIcon1ContentTemplate(), ongoingNotificationBean.getIcon1ContentParam(), ongoingNotificationBean.getIcon1ContentHighlight(), ongoingNotificationBean.getIcon1ContentHighlightColor(), 0, 0, null);
            ongoingContent.contentColor = ongoingNotificationBean.getContentColor();

            ongoingContent.title = ongoingNotificationBean.getIcon1Title();
            ongoingContent.imageUrl = ongoingNotificationBean.getIcon1ImageUrl();
            ongoingContent.buttonText = ongoingNotificationBean.getIcon1ButtonText();
        } else if (count == 2 && (System.currentTimeMillis() - lastTime) > ongoingNotificationBean.getIconSwitchSeconds() * 1000) {
            //第二个图标
            ongoingContent.clickUrl = ongoingNotificationBean.getIcon2ClickUrl();
            ongoingContent.action = ongoingNotificationBean.getIcon2Action();

            ongoingNotificationBean.getIcon2Res();
            ongoingNotificationBean.getIcon2Url();
            ongoingContent.titleSpan = NotificationTemplateUtils.renderOngoingSimple(ongoingNotificationBean, ongoingNotificationBean.getIcon2TitleTemplate(), ongoingNotificationBean.getIcon2TitleParam(), ongoingNotificationBean.getIcon2TitleHighlight(), ongoingNotificationBean.getIcon2TitleHighlightColor(), null);
            ongoingContent.titleColor = ongoingNotificationBean.getTitleColor();

            ongoingContent.content = ongoingNotificationBean.getIcon2Content();
            ongoingContent.contentSpan = NotificationTemplateUtils.renderOngoing(ongoingNotificationBean, ongoingNotificationBean.getIcon2ContentTemplate(), ongoingNotificationBean.getIcon2ContentParam(), ongoingNotificationBean.getIcon2ContentHighlight(), ongoingNotificationBean.getIcon2ContentHighlightColor(), 0, 0, null);
            ongoingContent.contentColor = ongoingNotificationBean.getContentColor();

            ongoingContent.title = ongoingNotificationBean.getIcon2Title();
            ongoingContent.imageUrl = ongoingNotificationBean.getIcon2ImageUrl();
            ongoingContent.buttonText = ongoingNotificationBean.getIcon2ButtonText();
        } else {

            ongoingContent.clickUrl = ongoingNotificationBean.getLevelClickUrl();
            ongoingContent.action = ongoingNotificationBean.getLevelAction();

            ongoingNotificationBean.getLevelRes();
            ongoingNotificationBean.getLevelUrl();
            ongoingContent.titleSpan = NotificationTemplateUtils.renderOngoingSimple(ongoingNotificationBean, ongoingNotificationBean.getLevelTitleTemplate(), ongoingNotificationBean.getLevelTitleParam(), ongoingNotificationBean.getLevelTitleHighlight(), ongoingNotificationBean.getLevelTitleHighlightColor(), null);
            ongoingContent.titleColor = ongoingNotificationBean.getTitleColor();
            ongoingContent.content = ongoingNotificationBean.getLevelContent();

            ongoingContent.contentSpan = NotificationTemplateUtils.renderOngoing(ongoingNotificationBean, ongoingNotificationBean.getLevelContentTemplate(), ongoingNotificationBean.getLevelContentParam(), ongoingNotificationBean.getLevelContentHighlight(), ongoingNotificationBean.getLevelContentHighlightColor(), 0, 0, null);
            ongoingContent.contentColor = ongoingNotificationBean.getContentColor();

            ongoingContent.title = ongoingNotificationBean.getLevelTitle();
            ongoingContent.imageUrl = ongoingNotificationBean.getLevelImageUrl();
            ongoingContent.buttonText = ongoingNotificationBean.getLevelButtonText();

            // schedule the next icon switch while the cycle is not finished
            if (count < 3) {
                RxTimerUtils.delay(ongoingNotificationBean.getIconSwitchSeconds() * 1000)
                        .subscribe(currentTime -> onTimerTick(currentTime));
            }
        }
        return ongoingContent;
    }

    /**
     * The stored value has the form "count_time", and this returns the part before the first
     * underscore. Example: "2_5000" gives 2. A missing value or a parse failure gives 0.
     */
    public int getCountFromKey(String iconId) {
        String value = SharedPrefsHelper.getCountAndTime(iconId);
        int count = 0;
        try {
            if (!TextUtils.isEmpty(value)) {
                String[] countAndTime = value.split("_");
                count = Integer.parseInt(countAndTime[0]);
            }
        } catch (Exception e) {
        }
        return count;
    }

    /**
     * Reads the part after the underscore of the same stored string. Example: "2_5000" gives 5000.
     * A missing value, a part that is not a number or a string with no underscore gives 0, because
     * the exception is caught.
     */
    public long getLastTimeFromKey(String iconId) {
        String value = SharedPrefsHelper.getCountAndTime(iconId);
        long lastTime = 0;
        try {
            if (!TextUtils.isEmpty(value)) {
                String[] countAndTime = value.split("_");
                lastTime = Long.parseLong(countAndTime[1]);
            }
        } catch (Exception e) {
        }
        return lastTime;
    }

    /**
     * A null or empty list never matches; otherwise the result is whether the current wallet
     * status is in the list.
     */
    public boolean isStatusInList(List<Integer> statusList) {
        boolean isStatusMatch = false;
        if (statusList != null && statusList.size() > 0) {
            isStatusMatch = isWalletStatusMatch(statusList);
            if (isStatusMatch) {
                return true;
            } else {
                LogUtils.i(TAG, "not valid ");
            }
        }
        return false;
    }

    /**
     * Maps whole days since the stored wallet time to a status code: 0 days gives 7, 1 gives 8, 2
     * to 4 give 9, more gives 10. Example: 30 hours gives 108,000,000 / 86,400,000 = 1, so 8.
     * Math.abs makes a stored time in the future count the same as one in the past.
     */
    public boolean isWalletStatusMatch(List<Integer> statusList) {
        int status;
        long currentTimeMillis = System.currentTimeMillis();
        long lastTime = SharedPrefsHelper.getWalletTime();
        int days = (int) (Math.abs(currentTimeMillis - lastTime) / (24 * 60 * 60 * 1000L));
        if (days <= 0) {
            status = 7;
        } else if (days <= 1) {
            status = 8;
        } else if (days <= 4) {
            status = 9;
        } else {
            status = 10;
        }

        LogUtils.i(TAG, "wallet status = " + status);
        return statusList.contains(status);
    }

    /**
     * Notices use their effective user-status list, and a bean with no list is never deliverable.
     */
    private boolean isValidStatus(NotificationBean notificationBean) {
        if (notificationBean != null) {
            List<Integer> statusList = notificationBean.getEffectiveDisplayUserStatus();
            LogUtils.i(TAG, "isValidStatus id = " + notificationBean.getId() + ", statusList = " + statusList);
            return isStatusInList(statusList);
        } else {
            LogUtils.i(TAG, "not valid status");
        }

        return false;
    }

    /**
     * Ongoing beans use their own status list against the same wallet-based status.
     */
    private boolean isOngoingValidStatus(OngoingNotificationBean notificationBean) {
        if (notificationBean != null) {
            List<Integer> statusList = notificationBean.getStatusList();
            LogUtils.i(TAG, "Ongoing isValidStatus id = " + notificationBean.getId() + ", statusList = " + statusList);
            return isStatusInList(statusList);
        } else {
            LogUtils.i(TAG, "ongoing not valid status");
        }
        return false;
    }

    /**
     * Two gaps, both in whole minutes, must be long enough. The first is since the last send of
     * this notice type, which must reach the bean's noticeInterval; the second is since the last
     * send of any notice, which must reach noticeTimeInterval. Example: 45 min against 30 passes
     * the first check, but a global gap of 5 min against 10 fails.
     */
    private boolean isInNoticeInterval(NotificationBean notificationBean, int noticeTimeInterval) {
        Long currentTime = System.currentTimeMillis();
        long lastSendTime = getLastSendTimeOf(notificationBean);
        // With no stored time the stored value is 0, so the gap is the whole epoch time and
        // passes; Math.abs also counts a clock set backwards as elapsed time.
        long time = Math.abs((currentTime - lastSendTime));
        int interval = (int) (time / oneMinute);
        int noticeInterval = notificationBean.getNoticeInterval();
        LogUtils.i(TAG, "isInNoticeInterval currentTime = " + currentTime + ", lastTime = " + lastSendTime + ", interval = " + interval + ", noticeInterval = " + noticeInterval);

        if (interval >= noticeInterval) {

            long allLastTime = getLastSendTime();
            long allTime = Math.abs((currentTime - allLastTime));
            int allInterval = (int) (allTime / oneMinute);
            LogUtils.i(TAG, "isInNoticeInterval allLastTime = " + allLastTime + ", interval = " + allInterval + ", noticeTimeInterval = " + noticeTimeInterval);

            if (noticeTimeInterval <= allInterval) {
                return true;
            }
        }

        LogUtils.i(TAG, "not in notice interval");
        return false;
    }

    /**
     * Keyed by notice type, not by bean id, so beans that share a type share a send-gap clock.
     */
    private long getLastSendTimeOf(NotificationBean notificationBean) {
        if (notificationBean != null) {
            return (long) SharedPrefsHelper.getValue(YoYoApplication.instance.getApplicationContext(), "last_send_time_" + notificationBean.getNoticeType(), 0L, "notifyConfig");
        }
        return 0;
    }

    private void saveLastSendTimeOf(NotificationBean notificationBean, Long lastSendTime) {
        if (notificationBean != null) {
            SharedPrefsHelper.putValue(YoYoApplication.instance.getApplicationContext(), "last_send_time_" + notificationBean.getNoticeType(), lastSendTime, "notifyConfig");
        }
    }

    /**
     * Time of the most recent notice of any type, written by showNotificationAndReport and used
     * for the global gap.
     */
    private long getLastSendTime() {
        return (long) SharedPrefsHelper.getValue(YoYoApplication.instance.getApplicationContext(), "last_send_time", 0L, "notifyConfig");
    }

    private void saveLastSendTime(Long lastSendTime) {
        SharedPrefsHelper.putValue(YoYoApplication.instance.getApplicationContext(), "last_send_time", lastSendTime, "notifyConfig");
    }

    /**
     * Returns 0 when there is no config or no notice settings, and 0 makes the global gap check
     * pass at once.
     */
    private int getNoticeTimeInterval() {
        if (configResp == null || configResp.getNoticeConfig() == null) {
            return 0;
        }

        return configResp.getNoticeConfig().getNoticeTimeInterval();
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        return false;
    }

    /**
     * Lets a caller of sendOngoingIfNeed inspect the built notification before it is posted and be
     * told when the post happened.
     */
    public interface NotifyListener {
        boolean shouldNotify(int ongoingId, Notification notification);
        void onSuccess();
    }
}
