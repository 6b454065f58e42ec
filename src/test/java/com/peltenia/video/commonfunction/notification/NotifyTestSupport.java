/*
 * Gives the notification tests one place to clear shared state and to read back what was posted.
 * reset() stops both tasks, nulls private fields of the NotificationUtils singleton by reflection
 * through set(), removes stored keys and restores the service-side holder. posted() reads the
 * shadow NotificationManager, content() inflates the notification's RemoteViews, and text() reads
 * labels from the result.
 */
package com.peltenia.video.commonfunction.notification;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/** Resets the process-wide notification state between tests and reads posted notifications back. */
final class NotifyTestSupport {
    private NotifyTestSupport() {
    }

    static void reset() {
        NotificationUtils utils = NotificationUtils.getInstance();
        // The tasks are stopped while handler and notificationManager are still set, before the
        // loop below clears them.
        utils.stopNormalTask();
        utils.stopOngoingTask();
        // The names must match declared fields exactly; after a rename set() throws AssertionError
        // and every test fails at setup.
        for (String name : new String[]{"configResp", "notificationManager", "handler"}) {
            set(utils, name, null);
        }
        set(utils, "ongoingShown", false);
        // lastOngoingId is reachable from this package, so it is set directly rather than by
        // reflection.
        utils.lastOngoingId = -1;
        for (String key : new String[]{"notification_local_config", "userTotalAnswer", "answerTaskDemand", "answerTaskProgress"}) {
            com.peltenia.video.app.util.MmkvStore.INSTANCE.removeKey(key, true);
        }
        com.vallaria.ad.service.NotificationUtils.setsNotification(null);
        // 1542 is restored as the service-side id, so a test that then reads 3022 from it shows
        // the control set that id.
        com.vallaria.ad.service.NotificationUtils.setsNotificationId(1542);
    }

    /**
     * getDeclaredField looks only at the target's own class, not superclasses, so an inherited
     * field raises NoSuchFieldException, which is rethrown as AssertionError.
     */
    static Object get(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void set(Object target, String name, Object value) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        // idleFor advances the main looper clock by 100 ms and runs every task due by then,
        // including delayed ones that a plain idle() would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    static Notification posted(int id) {
        return shadowOf(manager()).getNotification(id);
    }

    /** The notification's custom view as it would be drawn. */
    static View content(Notification notification) {
        Context context = RuntimeEnvironment.getApplication();
        // apply inflates the RemoteViews into real views, using a new FrameLayout as the parent
        // for layout parameters.
        return notification.contentView.apply(context, new FrameLayout(context));
    }

    static String text(View root, int id) {
        // A view with that id that is not a TextView gives ClassCastException, and an id missing
        // from the layout gives NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
