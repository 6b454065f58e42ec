/*
 * Checks ReportUtils against the events recorded by the analytics agent, read in send order
 * through MobclickAgent.getEvents(). The test reports one event before consent, then stores the
 * agree flag and initializes the application, then reports again. It expects the early event to go
 * out first. It then checks how a parameter map with the key page is rewritten.
 */
package com.peltenia.video.support;

import com.peltenia.video.app.YoYoApplication;
import com.peltenia.video.app.util.MmkvStore;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Events wait in a queue until the user agrees, then reach the analytics SDK in their order, reserved names wrapped. */
@RunWith(RobolectricTestRunner.class)
public class ReportUtilsTest {

    /**
     * Collects only the event ids, in send order, so tests can check presence and relative order.
     */
    private static List<String> sent() {
        List<String> ids = new ArrayList<>();
        for (MobclickAgent.Event e : MobclickAgent.getEvents()) ids.add(e.id);
        return ids;
    }

    @Test
    public void eventsBeforeConsentAreQueuedAndSentFirstAfterIt() {
        ReportUtils.reportEvent("before_consent");
        assertFalse(sent().contains("before_consent"));

        // the consent dialog's Agree, as SplashActivity does it
        MmkvStore.INSTANCE.putBool("is_user_agree", true);
        // init runs after the agree flag is stored, and the queued event is expected to go out by
        // the time after_consent is reported.
        YoYoApplication.instance.init(false, true);
        ReportUtils.reportEvent("after_consent");

        List<String> ids = sent();
        assertTrue(ids.toString(), ids.contains("before_consent"));
        // indexOf returns -1 for a missing id, so this order check relies on the contains check
        // above.
        assertTrue(ids.toString(), ids.indexOf("before_consent") < ids.indexOf("after_consent"));

        // a reserved parameter name goes out wrapped
        ReportUtils.reportEventWithParams("reserved_name", new HashMap<>(Map.of("page", "home")));
        MobclickAgent.Event last = MobclickAgent.getEvents().get(MobclickAgent.getEvents().size() - 1);
        assertEquals("reserved_name", last.id);
        // page goes out as _page_, wrapped in underscores on both sides, and the original key is
        // no longer present.
        assertEquals("home", last.attributes.get("_page_"));
        assertFalse(last.attributes.containsKey("page"));
    }
}
