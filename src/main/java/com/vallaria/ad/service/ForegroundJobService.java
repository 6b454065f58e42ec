/*
 * A JobService kept only for its foreground step, which it runs on Android O and later at creation
 * and on start commands, like the two other services. onStartJob returns false, so each job counts
 * as finished at once. onStopJob also returns false, so no job is asked to be rescheduled.
 */
package com.vallaria.ad.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;

public class ForegroundJobService extends JobService {
    /**
     * Same rule as the other services: detach at once when the id is 1542, stay in the foreground
     * for any other id.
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
        startAndStopForeground();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
