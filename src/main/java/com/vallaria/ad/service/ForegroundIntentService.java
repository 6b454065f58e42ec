/*
 * An IntentService that does no intent work of its own. On Android O and later it enters the
 * foreground on creation and on every start command, using the id and notification held in
 * NotificationUtils. The base class still receives each intent, but onHandleIntent is empty and
 * binding returns null.
 */
package com.vallaria.ad.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class ForegroundIntentService extends IntentService {
    public ForegroundIntentService() {
        this("ForegroundIntentService");
    }

    public ForegroundIntentService(String name) {
        super(name);
    }

    /**
     * startForeground runs first. If the id is still the default 1542, stopForeground(false) takes
     * the service out of the foreground but leaves the notification posted; any other id keeps it
     * in the foreground. An exception also ends in that same detach.
     */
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
        // Runs before super so that a start made through startForegroundService reaches
        // startForeground without waiting on the base class.
        startAndStopForeground();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
