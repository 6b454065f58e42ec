/*
 * Supplies the shared notification, its id and click targets to the three services that sit in the
 * foreground, and starts those services. Each service reads getNotificationId and getNotification
 * at startup. A caller that wants its own notification passes it and an id through the setters
 * before the services start. Otherwise getNotification builds a default notification on a silent
 * channel, with click targets from getRemoteView. The cancelable flag is only held here for other
 * code to read.
 */
package com.vallaria.ad.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import com.yanzhenjie.recyclerview.x.R;
import com.vallaria.yoyoplat.util.LogUtil;

public class NotificationUtils {
    public static final String CHANNEL_ID = "foreground";
    public static final String CHANNEL_NAME = "通知";

    /**
     * Wraps a deep-link string in a VIEW intent for that URI. Callers in getRemoteView then
     * replace these flags with FLAG_ACTIVITY_NEW_TASK alone.
     */
    private static  Intent getIntent(String url) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(builder.build());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Notification supplied by a caller; while it is null, getNotification builds a new default
     * notification on every call.
     */
    private static Notification sNotification;
    /**
     * One id serves startForeground, the job id and the PendingIntent request codes; the services
     * treat the default 1542 as the case in which they detach from the foreground.
     */
    private static int sNotificationId = 1542;

    public static Notification getNotification(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LogUtil.d("NotificationUtils", "sNotification = " + sNotification);
            if (sNotification != null) {
                // A supplied notification paired with a non-default id means one posted under 1542
                // may still be showing, so it is cancelled; any failure here is ignored.
                if (sNotificationId != 1542) {
                    try {
                        NotificationManager systemService = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        systemService.cancel(1542);
                    } catch (Exception ignored) {

                    }
                }
                return sNotification;
            }

            // Creating a channel under an existing id does not add a second one, so this can run
            // on each call. The channel is built without lights, vibration or sound.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);

            channel.enableLights(false);

            channel.enableVibration(false);

            channel.setVibrationPattern(new long[]{0});

            channel.setSound(null, null);

            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);

            Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID);
            builder.setSmallIcon(R.drawable.foreground_samll_icon);
            builder.setContentText("点击清除释放空间");
            builder.setContentTitle("发现手机垃圾");
            builder.setCustomContentView(getRemoteView(context));
            // Tapping the notification body starts whichever activity handles this action, which
            // is prefixed with the package name.
            Intent intent = new Intent(context.getPackageName() + ".action.foreground.activity");
            builder.setContentIntent(PendingIntent.getActivity(context, sNotificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT));


            return builder.build();
        }
        // Below O the result is null; the services only call this on O and later.
        return null;
    }


    /**
     * Starts the three keep-alive services; each enters the foreground with getNotification.
     */
    public static void startForegroundServices(Context context) {
        // Both services are started in the foreground, then a job is scheduled under
        // sNotificationId with no minimum delay. Scheduling again with the same job id replaces a
        // job that is still pending.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(new Intent(context, ForegroundService.class));
            context.startForegroundService(new Intent(context, ForegroundIntentService.class));
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            scheduler.schedule(new JobInfo.Builder(sNotificationId,
                    new ComponentName(context, ForegroundJobService.class)).setMinimumLatency(0).build());
        }
    }

    public static int getNotificationId() {
        return sNotificationId;
    }

    public static RemoteViews getRemoteView(Context context) {
        String packageName = context.getPackageName();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.foreground_notification_layout);
        String finishJumpUrl = "&finishDeepLink=clearmaster://" + packageName + "/tab%3Ffrom%3Dforeground_notification";
        Intent quickCleanIntent = getIntent("clearmaster://" + packageName + "/page?pageName=quick_clean&from=foreground_notification&notShowSplash=1" + finishJumpUrl);
        quickCleanIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent quickCleanPendingIntent = PendingIntent.getActivity(context, sNotificationId, quickCleanIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        //快速清理
        remoteViews.setOnClickPendingIntent(R.id.notification_layout, quickCleanPendingIntent);

        Intent memoryProcessIntent = getIntent("clearmaster://" + packageName + "/page?pageName=memory_speed&from=foreground_notification&notShowSplash=1" + finishJumpUrl);
        memoryProcessIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent memoryProcessPendingIntent = PendingIntent.getActivity(context, sNotificationId + 1, memoryProcessIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        //内存加速
        remoteViews.setOnClickPendingIntent(R.id.click_layout_1, memoryProcessPendingIntent);

        Intent fragmentCleanIntent = getIntent("clearmaster://" + packageName + "/page?pageName=fragment_clean&from=foreground_notification&notShowSplash=1" + finishJumpUrl);
        fragmentCleanIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent fragmentCleanPendingIntent = PendingIntent.getActivity(context, sNotificationId + 2, fragmentCleanIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        //碎片清理
        remoteViews.setOnClickPendingIntent(R.id.click_layout_2, fragmentCleanPendingIntent);
        return remoteViews;
    }

    /**
     * Only stored and returned; nothing in this class reads it.
     */
    public static boolean sNotificationCancelable;

    public static boolean isNotificationCancelable() {
        return sNotificationCancelable;
    }

    public static void setNotificationCancelable(boolean cancelable) {
        sNotificationCancelable = cancelable;
    }

    /**
     * The next startForeground in any service picks up this value; while it is null, a default
     * notification is built instead.
     */
    public static void setsNotification(Notification notification) {
        LogUtil.d("NotificationUtils", "setsNotification sNotification = " + notification);
        sNotification = notification;
    }

    /**
     * A non-default id makes the next getNotification cancel notification 1542 and stops the
     * services from detaching from the foreground.
     */
    public static void setsNotificationId(int sNotificationId) {
        LogUtil.d("NotificationUtils", "setsNotificationId sNotificationId = " + sNotificationId);
        NotificationUtils.sNotificationId = sNotificationId;
    }
}
