/*
 * Robolectric tests for NotificationUtils and the three foreground services it starts. When a
 * notification and id are handed over, startForegroundServices must start ForegroundService and
 * ForegroundIntentService and schedule ForegroundJobService, and all three must go into the
 * foreground with that notification. Without one, ForegroundService must post a default
 * notification with id 1542 on the foreground channel, then leave the foreground without removing
 * that notification.
 */
package com.vallaria.ad.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.job.JobScheduler;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForegroundServiceTest {

    @After
    public void reset() {
        // The notification and id are static, so they go back to null and 1542 after each test;
        // 1542 is also the id the default-notification test expects.
        NotificationUtils.setsNotification(null);
        NotificationUtils.setsNotificationId(1542);
    }

    @Test
    public void handedNotificationKeepsAllThreeServicesInTheForeground() {
        Application app = RuntimeEnvironment.getApplication();
        Notification resident = new Notification.Builder(app, "mind_often_notification")
                .setSmallIcon(android.R.drawable.ic_dialog_info).build();
        NotificationUtils.setsNotification(resident);
        NotificationUtils.setsNotificationId(3022);

        NotificationUtils.startForegroundServices(app);

        // Started services are returned in start order, so ForegroundService comes first and
        // ForegroundIntentService second.
        Intent first = shadowOf(app).getNextStartedService();
        Intent second = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), first.getComponent().getClassName());
        assertEquals(ForegroundIntentService.class.getName(), second.getComponent().getClassName());
        JobScheduler scheduler = (JobScheduler) app.getSystemService(JobScheduler.class);
        assertEquals(ForegroundJobService.class.getName(),
                scheduler.getAllPendingJobs().get(0).getService().getClassName());

        // Each service is created with the intent it was started with, and must report the
        // handed-over id 3022 as its foreground id.
        ShadowService service = shadowOf(Robolectric.buildService(ForegroundService.class, first).create().get());
        assertEquals(3022, service.getLastForegroundNotificationId());
        assertFalse(service.isForegroundStopped());
        ShadowService intentService = shadowOf(Robolectric.buildService(ForegroundIntentService.class, second).create().get());
        assertEquals(3022, intentService.getLastForegroundNotificationId());
        // The job service is built directly because it is only scheduled; its foreground
        // notification must be the very object that was handed over.
        ShadowService jobService = shadowOf(Robolectric.buildService(ForegroundJobService.class).create().get());
        assertEquals(resident, jobService.getLastForegroundNotification());
    }

    @Test
    public void defaultNotificationLeavesTheForegroundButStaysPosted() {
        ShadowService service = shadowOf(Robolectric.buildService(ForegroundService.class).create().get());

        assertEquals(1542, service.getLastForegroundNotificationId());
        assertTrue(service.isForegroundStopped());
        assertFalse(service.getNotificationShouldRemoved());
        Notification notification = service.getLastForegroundNotification();
        assertNotNull(notification.contentView);
        assertEquals("foreground", notification.getChannelId());
        assertEquals("发现手机垃圾", notification.extras.getString(Notification.EXTRA_TITLE));
    }
}
