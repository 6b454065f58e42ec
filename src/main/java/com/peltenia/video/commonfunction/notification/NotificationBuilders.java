/*
 * Creates and fills NotificationCompat builders. The two create methods register a high-importance
 * channel on Android O and later when a manager is given, and otherwise use the context-only
 * constructor with no channel id. Each apply or with method returns the same builder it received,
 * so these methods can be chained after a create call.
 */
package com.peltenia.video.commonfunction.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.yanzhenjie.recyclerview.x.R;
import com.peltenia.video.app.YoYoApplication;

public class NotificationBuilders {

    // 推送消息 Notification Builder
    public static NotificationCompat.Builder createPushBuilder(NotificationManager manager, boolean hasSound) {
        // Channel setup needs a non-null manager even on O and later; without one, the code takes
        // the same branch as older versions.
        int version = Build.VERSION.SDK_INT;
        final NotificationCompat.Builder notificationBuilder;
        if (manager != null && version >= Build.VERSION_CODES.O) {
            // Two channel ids are used because the app cannot change an existing channel's sound
            // after creating it, so sound and silent notifications need separate channels.
            if (hasSound) { // 声音通知
                NotificationChannel notificationChannel = new NotificationChannel(" com.systanti.fraud.notifySound", "推送消息", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(false);
                // Vibration is disabled and a pattern of {0} is set.
                notificationChannel.setVibrationPattern(new long[]{0});
                manager.createNotificationChannel(notificationChannel);
                notificationBuilder = new NotificationCompat.Builder(
                        YoYoApplication.instance.getApplicationContext(), " com.systanti.fraud.notifySound");
            } else {
                NotificationChannel notificationChannel = new NotificationChannel(" com.systanti.fraud.notify", "推送消息", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationChannel.setVibrationPattern(new long[]{0});
                // setSound(null, null) makes this channel soundless, while the sound channel above
                // keeps the default sound.
                notificationChannel.setSound(null, null);
                manager.createNotificationChannel(notificationChannel);
                notificationBuilder = new NotificationCompat.Builder(
                        YoYoApplication.instance.getApplicationContext(), " com.systanti.fraud.notify");
            }
        } else {
            notificationBuilder = new NotificationCompat.Builder(
                    YoYoApplication.instance.getApplicationContext());
            // Before O there is no channel, so sound is requested per notification through the
            // defaults.
            if (hasSound) {
                notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
            }
        }


        // API 21 added lock-screen visibility. PUBLIC shows the full content on the lock screen.
        if (version >= 21) {
            notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }
        return notificationBuilder;
    }

    // 防诈骗通知 Notification Builder
    public static NotificationCompat.Builder createAntiFraudBuilder(NotificationManager manager) {
        int version = Build.VERSION.SDK_INT;
        final NotificationCompat.Builder notificationBuilder;
        if (manager != null && version >= Build.VERSION_CODES.O) {
            // Same settings as the silent push channel, under its own id and name.
            NotificationChannel notificationChannel = new NotificationChannel(" com.systanti.fraud.ant", "防诈骗通知", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(new long[]{0});
            notificationChannel.setSound(null, null);
            manager.createNotificationChannel(notificationChannel);
            notificationBuilder = new NotificationCompat.Builder(
                    YoYoApplication.instance.getApplicationContext(), " com.systanti.fraud.ant");
        } else {
            notificationBuilder = new NotificationCompat.Builder(
                    YoYoApplication.instance.getApplicationContext());
        }


        if (version >= 21) {
            notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }
        return notificationBuilder;
    }

    // 设置 Intent
    public static NotificationCompat.Builder withContentIntent(NotificationCompat.Builder builder, final PendingIntent pendingIntent) {

        // A null PendingIntent leaves any content intent set earlier untouched.
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        return builder;
    }

    // 设置 Content，常驻属性和高优先级
    public static NotificationCompat.Builder applyOngoingContent(NotificationCompat.Builder builder, String title, String text, RemoteViews contentView) {
        // An ongoing notification cannot be swiped away. PRIORITY_MAX affects only devices before
        // O, where there is no channel.
        builder
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setLargeIcon(BitmapFactory.decodeResource(
                        YoYoApplication.instance.getApplicationContext().getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContent(contentView);
        // The one RemoteViews serves as the legacy content, the collapsed layout and the expanded
        // layout.
        builder.setCustomBigContentView(contentView);
        builder.setCustomContentView(contentView);
        return builder;
    }

    public static NotificationCompat.Builder applyAutoCancelContent(NotificationCompat.Builder builder, String title, String text, RemoteViews contentView) {
        // Differs from applyOngoingContent only in using auto-cancel instead of ongoing, so a tap
        // dismisses the notification.
        builder
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(text)
                .setPriority(Notification.PRIORITY_MAX)
                .setLargeIcon(BitmapFactory.decodeResource(
                        YoYoApplication.instance.getApplicationContext().getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContent(contentView);
        builder.setCustomBigContentView(contentView);
        builder.setCustomContentView(contentView);
        return builder;
    }


}
