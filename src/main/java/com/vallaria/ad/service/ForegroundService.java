/*
 * A plain started Service whose only behaviour, on Android O and later, is to enter the foreground
 * through NotificationUtils. It does this at creation and again on each start command, and it
 * refuses binding by returning null.
 */
package com.vallaria.ad.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class ForegroundService extends Service {

    private void startAndStopForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                int notificationId = NotificationUtils.getNotificationId();
                startForeground(notificationId, NotificationUtils.getNotification(getApplicationContext()));
                if (notificationId == 1542) {
                    //用完才停掉的 做保活的不要停掉
                    stopForeground(false);
                }
            } catch (Exception e) {
                stopForeground(false);
            }

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startAndStopForeground();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeating this on each start picks up any id or notification changed through the
        // NotificationUtils setters since onCreate.
        startAndStopForeground();
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
