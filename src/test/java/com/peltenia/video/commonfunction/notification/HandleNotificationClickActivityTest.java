/*
 * Starts HandleNotificationClickActivity with intents from getOngoingIntent and checks the
 * ACTION_VIEW intent it opens. notice_type is appended to the link, and a null link opens nothing.
 * Each click also adds one to the NotificationDisplayLimiter record for the item's key, so the
 * show side's check, which only reads the count, turns false after the second of two allowed
 * clicks.
 */
package com.peltenia.video.commonfunction.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HandleNotificationClickActivityTest {
    private static final String LINK = "clearmaster://com.dorsatia.video.cgnr/tab?tabType=1";

    /** The link the click opened (other starts, such as the app's own splash on coming to the front, are skipped). */
    private static Intent click(Intent intent) {
        Robolectric.buildActivity(HandleNotificationClickActivity.class, intent).setup();
        Intent started;
        // Every recorded start is drained, and the first ACTION_VIEW intent is returned; null
        // means no link was opened.
        while ((started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(started.getAction())) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void clickOpensTheLinkAndCountsTowardsTheItemsFlagLimit() {
        // a multi-status item of config 7 whose flag may show on 2 clicks a day
        String key = NotificationDisplayLimiter.buildNotificationKey("_multi_status_" + 7, LINK, null);
        // The last argument 0 only reads the count. A limit of 2 within a 24 h cycle still holds
        // before any click.
        assertTrue(NotificationDisplayLimiter.isWithinDisplayLimit(2, 24, key, 0));

        Intent opened = click(HandleNotificationClickActivity.getOngoingIntent(LINK, "report_ongoing_notice_button_click", 7, 2, 24));
        // The link already has a query, so notice_type joins it with '&'.
        assertEquals(LINK + "&notice_type=通知", opened.getDataString());
        // One click leaves the count at 1 of 2, so the check still passes.
        assertTrue(NotificationDisplayLimiter.isWithinDisplayLimit(2, 24, key, 0));

        click(HandleNotificationClickActivity.getOngoingIntent(LINK, "report_ongoing_notice_button_click", 7, 2, 24));
        // the show side now hides the flag
        assertFalse(NotificationDisplayLimiter.isWithinDisplayLimit(2, 24, key, 0));
    }

    @Test
    public void noticeTypeIsAddedAsTheFirstParameterAndAMissingLinkOpensNothing() {
        // A link without a query gets notice_type as its first parameter, after '?'.
        String bare = "clearmaster://com.dorsatia.video.cgnr/tab";
        assertEquals(bare + "?notice_type=通知",
                click(HandleNotificationClickActivity.getOngoingIntent(bare, "report_ongoing_notice_content_click", 1)).getDataString());

        // With a null link, no VIEW intent is started and click returns null.
        assertNull(click(HandleNotificationClickActivity.getOngoingIntent(null, "report_ongoing_notice_content_click", 1)));
    }
}
