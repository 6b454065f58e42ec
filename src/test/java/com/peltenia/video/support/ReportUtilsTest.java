package com.peltenia.video.support;

import com.peltenia.video.app.YoYoApplication;
import com.peltenia.video.app.util.MmkvStore;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Events wait in a queue until the user agrees, then reach the analytics SDK in their order. */
@RunWith(RobolectricTestRunner.class)
public class ReportUtilsTest {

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
        YoYoApplication.instance.init(false, true);
        ReportUtils.reportEvent("after_consent");

        List<String> ids = sent();
        assertTrue(ids.toString(), ids.contains("before_consent"));
        assertTrue(ids.toString(), ids.indexOf("before_consent") < ids.indexOf("after_consent"));
    }
}
