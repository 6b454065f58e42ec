/*
 * Checks, under Robolectric, that NotificationsControl posts the ongoing notification under id
 * 3022 in two ways: from the bundled config when no server config is stored, and from a parsed
 * multi-icon bean that holds a null item. Each test calls into the singleton, runs the main looper
 * through idle() so the work queued there happens, and reads the result back with the
 * NotifyTestSupport helpers. reset() clears the singletons and stored keys, which outlive a single
 * test.
 */
package com.peltenia.video.commonfunction.notification;

import static com.peltenia.video.commonfunction.notification.NotifyTestSupport.content;
import static com.peltenia.video.commonfunction.notification.NotifyTestSupport.idle;
import static com.peltenia.video.commonfunction.notification.NotifyTestSupport.manager;
import static com.peltenia.video.commonfunction.notification.NotifyTestSupport.posted;
import static com.peltenia.video.commonfunction.notification.NotifyTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.cectsan.kxcgm.R;
import android.content.Intent;
import android.view.View;

import com.peltenia.video.commonfunction.notification.bean.MultiIconOngoingNotificationBean;
import com.vallaria.ad.service.ForegroundService;
import com.vallaria.yoyoplat.util.GsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationsControlTest {

    @Before
    @After
    public void reset() {
        NotifyTestSupport.reset();
    }

    @Test
    public void residentNotificationComesFromTheBundledConfigWithoutServerConfig() {
        Application app = RuntimeEnvironment.getApplication();

        NotificationsControl.getInstance().showNotification(app);
        // The post is read only after the main looper clock has moved 100 ms, so work that
        // showNotification queued there, delayed or not, has run.
        idle();

        Notification resident = posted(3022);
        assertNotNull(resident);
        assertEquals("mind_often_notification", resident.getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager().getNotificationChannel("mind_often_notification").getImportance());
        assertTrue((resident.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The notification uses the custom ongoing layout through contentView, which content()
        // below inflates so its labels can be read.
        assertEquals(R.layout.custom_meltiple_ongoing_notification_layout, resident.contentView.getLayoutId());

        View view = content(resident);
        assertEquals("答题赚钱", text(view, R.id.tv_title1));
        assertEquals("提现", text(view, R.id.tv_title4));
        // status types of the bundled config: 2 text, 4 percentage, 3 size, 1 icon
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_status_text1).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.top_percentage2).getVisibility());
        String unit = text(view, R.id.tv_clean_data_unit3);
        // Either unit is accepted, so the check holds whatever size the bundled item shows.
        assertTrue(unit, unit.equals("MB") || unit.equals("GB"));
        assertEquals(View.VISIBLE, view.findViewById(R.id.top_icon4).getVisibility());

        // the services get this notification and start in the foreground with it
        assertEquals(3022, com.vallaria.ad.service.NotificationUtils.getNotificationId());
        // The started service is the first one queued on the shadow application, so this relies on
        // reset() having left no earlier start.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), service.getComponent().getClassName());

        // an item opens the click activity with its link, the package filled in
        view.findViewById(R.id.top_wrapper1).performClick();
        Intent click = shadowOf(app).getNextStartedActivity();
        assertEquals(HandleNotificationClickActivity.class.getName(), click.getComponent().getClassName());
        // The expected extra is built from getPackageName(), so the check holds under any
        // application id.
        assertEquals("clearmaster://" + app.getPackageName() + "/tab?tabType=1&from=ongoing_notification",
                click.getStringExtra("click_url"));
    }

    @Test
    public void multiIconConfigWithANullItemIsStillPosted() {
        String link = "clearmaster://com.dorsatia.video.cgnr/tab?tabType=1";
        // Gson keeps the null array entry, so items holds three entries with the middle one null;
        // the titles are expected in text views 1 and 3, so the null keeps its slot and later
        // items do not shift down.
        MultiIconOngoingNotificationBean bean = GsonUtils.fromJson("{\"id\":7,\"action\":\"" + link + "\",\"highlightMaxNum\":1,"
                + "\"items\":[{\"title\":\"答题\",\"action\":\"" + link + "\"},null,{\"title\":\"提现\",\"action\":\"" + link + "\"}]}",
                MultiIconOngoingNotificationBean.class);

        // The bean's id 7 does not become the notification id: the read below still uses 3022.
        NotificationsControl.getInstance().getCustomNotification(RuntimeEnvironment.getApplication(), bean, null, true, null);
        idle();

        View view = content(posted(3022));
        assertEquals("答题", text(view, R.id.tv_notification_text_1));
        assertEquals("提现", text(view, R.id.tv_notification_text_3));
    }
}
