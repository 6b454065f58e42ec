/*
 * Tests the NotificationUtils singleton through the NotifyTestSupport helpers. The remote notice
 * config is fetched from LocalBackend, saved under notification_local_config and read back with
 * polling restarted. Heads-up notices are chosen by priority, have their templates filled and
 * respect the global gap. The ongoing notification is rendered, gets a refresh timer and is closed
 * by its own delete button. reset runs before and after each test, so whatever
 * NotifyTestSupport.reset restores is fresh at both ends of every test.
 */
package com.peltenia.video.commonfunction.notification;

import static com.peltenia.video.commonfunction.notification.NotifyTestSupport.content;
import static com.peltenia.video.commonfunction.notification.NotifyTestSupport.get;
import static com.peltenia.video.commonfunction.notification.NotifyTestSupport.idle;
import static com.peltenia.video.commonfunction.notification.NotifyTestSupport.posted;
import static com.peltenia.video.commonfunction.notification.NotifyTestSupport.set;
import static com.peltenia.video.commonfunction.notification.NotifyTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.cectsan.kxcgm.R;
import android.text.TextUtils;
import android.view.View;

import com.peltenia.video.app.util.MmkvStore;
import com.peltenia.video.commonfunction.notification.bean.NoticeConfigResp;
import com.peltenia.video.commonfunction.notification.bean.OngoingNotificationBean;
import com.vallaria.yoyoplat.util.GsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimerTask;

import backend.LocalBackend;

@RunWith(RobolectricTestRunner.class)
public class NotificationUtilsTest {
    private static final String LINK = "clearmaster://com.dorsatia.video.cgnr/tab?tabType=1";
    /**
     * Notice 4002 comes first in the list with priorLevel 9, and 4001 second with priorLevel 1;
     * the test expects 4001, so the lower level wins. noticeTimeInterval 60 is the gap checked at
     * the end.
     */
    private static final String HEADS_UP = "{\"noticeConfig\":{\"pollingMonitorTime\":30,\"noticeTimeInterval\":60},"
            + "\"notificationList\":["
            + "{\"noticeId\":4002,\"id\":2,\"noticeType\":2,\"priorLevel\":9,\"noticeStartTime\":0,\"noticeEndTime\":24,"
            + "\"noticeBoardDisplay\":true,\"displayUserStatus\":[7,8,9,10],\"title\":\"later\",\"subtitle\":\"later\"},"
            + "{\"noticeId\":4001,\"id\":1,\"noticeType\":1,\"noticeTemplateType\":2,\"priorLevel\":1,\"noticeStartTime\":0,"
            + "\"noticeEndTime\":24,\"noticeBoardDisplay\":true,\"displayUserStatus\":[7,8,9,10],"
            + "\"title\":\"已答__ANSWER_NUM__题\",\"subtitle\":\"__APP_NAME__还差__NEXT_TX_ANSWER_NUM__题\",\"buttonText\":\"去答题\","
            + "\"landingUrl\":\"" + LINK + "\"}]}";

    private final NotificationUtils utils = NotificationUtils.getInstance();

    @Before
    @After
    public void reset() {
        NotifyTestSupport.reset();
    }

    /**
     * Same polling as elsewhere, but it drains through NotifyTestSupport.idle between checks.
     */
    private static void waitFor(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    @Test
    public void noticeConfigFromTheServerIsKeptAndRestoredAtStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalBackend.startAndPoint();

        utils.requestRemoteConfig(app, true);
        waitFor("notice config", () -> !TextUtils.isEmpty(MmkvStore.INSTANCE.getString("notification_local_config")));

        set(utils, "configResp", null);
        utils.stopNormalTask();
        utils.loadLocalConfig(app);

        NoticeConfigResp restored = (NoticeConfigResp) get(utils, "configResp");
        assertEquals("答题赚现金", restored.getNotificationList().get(0).getTitle());
        assertEquals(60, restored.getNoticeConfig().getNoticeTimeInterval());
        assertNotNull("polling started", get(utils, "normalTask"));
    }

    @Test
    public void headsUpNoticeTakesTheFirstByPriorityFillsItsTemplateAndKeepsTheGap() {
        Application app = RuntimeEnvironment.getApplication();
        // 12 fills __ANSWER_NUM__, and __NEXT_TX_ANSWER_NUM__ becomes demand minus progress: 20 −
        // 5 = 15.
        MmkvStore.INSTANCE.putInt("userTotalAnswer", 12);
        MmkvStore.INSTANCE.putInt("answerTaskDemand", 20);
        MmkvStore.INSTANCE.putInt("answerTaskProgress", 5);
        set(utils, "configResp", GsonUtils.fromJson(HEADS_UP, NoticeConfigResp.class));

        utils.showDelayedNoticeIfNeed();
        idle();

        // posted returns the notification shown under an id, or null when none is showing.
        Notification notice = posted(4001);
        assertNotNull(notice);
        assertNull(posted(4002));
        assertEquals(" com.systanti.fraud.notify", notice.getChannelId());
        assertEquals("已答12题", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("答题视频还差15题", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Template type 2 gives the custom button layout, whose title and button views carry the
        // filled title and buttonText.
        assertEquals(R.layout.custom_button_text_notification_layout, notice.contentView.getLayoutId());
        View view = content(notice);
        assertEquals("已答12题", text(view, com.yanzhenjie.recyclerview.x.R.id.title));
        assertEquals("去答题", text(view, R.id.tv_btn));

        // the global gap (60 min) holds back the other notice
        utils.showDelayedNoticeIfNeed();
        idle();
        assertNull(posted(4002));
        // The first send stored its time under last_send_time_1 in notifyConfig.
        assertTrue((long) SharedPrefsHelper.getValue(app, "last_send_time_1", 0L, "notifyConfig") > 0);
    }

    @Test
    public void ongoingNotificationShowsTheRenderedContentRefreshesAndClosesById() {
        // titleTemplate is rendered in place of title, so "raw" never shows. No answer count is
        // stored in this test, so __ANSWER_NUM__ renders as 0.
        OngoingNotificationBean bean = GsonUtils.fromJson("{\"id\":5,\"notificationId\":1235,\"notificationType\":3,"
                + "\"startTime\":0,\"lastTime\":24,\"statusList\":[10],\"action\":\"" + LINK + "\",\"clickUrl\":\"" + LINK + "\","
                + "\"titleTemplate\":\"今日已答__ANSWER_NUM__题\",\"title\":\"raw\",\"content\":\"继续答题\",\"showDelete\":true}",
                OngoingNotificationBean.class);
        // Status 10 is listed, and the window runs from hour 0 to 24, so the bean passes the
        // delivery check.
        assertTrue(utils.isOngoingDeliverable(bean));

        utils.sendOngoingIfNeed(bean, null);
        idle();

        Notification ongoing = posted(1235);
        assertNotNull(ongoing);
        // FLAG_NO_CLEAR keeps the notification from being removed by a clear-all.
        assertTrue((ongoing.flags & Notification.FLAG_NO_CLEAR) != 0);
        View view = content(ongoing);
        assertEquals("今日已答0题", text(view, com.yanzhenjie.recyclerview.x.R.id.title));
        assertEquals("继续答题", text(view, com.yanzhenjie.recyclerview.x.R.id.text));
        assertEquals(View.GONE, view.findViewById(R.id.click_layout_1).getVisibility());
        // the refresh timer is really scheduled (a scheduled repeating task can be cancelled)
        assertTrue(((TimerTask) get(utils, "ongoingTask")).cancel());

        // the close button cancels the notification it belongs to
        view.findViewById(R.id.iv_delete).performClick();
        // The click removes notification 1235 and stores a hide time under
        // notification_click_hide_time_ in notifyConfig.
        idle();
        assertNull(posted(1235));
        assertTrue((long) SharedPrefsHelper.getValue(RuntimeEnvironment.getApplication(), "notification_click_hide_time_", 0L, "notifyConfig") > 0);
    }
}
