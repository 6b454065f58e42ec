/*
 * Opens LaunchHelperActivity with ACTION_VIEW deep links and checks which activity it starts next.
 * setUp sets DeepLinkHelper's static splashPending flag to true by reflection, so each test begins
 * as if no splash had run in this process yet. The first link goes to SplashActivity, carrying
 * tabType and pageType as int extras. A later link goes straight to MainActivity.
 */
package com.peltenia.video.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.peltenia.video.account.LoginStatus;
import com.peltenia.video.ui.activity.LaunchHelperActivity;
import com.peltenia.video.ui.activity.MainActivity;
import com.peltenia.video.ui.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkHelperTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field pending = DeepLinkHelper.class.getDeclaredField("splashPending");
        pending.setAccessible(true);
        pending.setBoolean(null, true);
    }

    private LaunchHelperActivity open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // setup() takes the activity to resumed, so it has handled the link by the time the test
        // reads it.
        return Robolectric.buildActivity(LaunchHelperActivity.class, intent).setup().get();
    }

    @Test
    public void firstTabLinkGoesThroughSplashThenStraightToMain() {
        LaunchHelperActivity helper = open("clearmaster://com.dorsatia.video.cgnr/tab?tabType=2&pageType=1");
        // The helper finishes itself once it has forwarded the link.
        assertTrue(helper.isFinishing());
        Intent first = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(2, first.getIntExtra("tabType", 0));
        assertEquals(1, first.getIntExtra("pageType", 0));

        // The second link is opened after the first one used up the pending splash, so it is
        // expected to go to MainActivity with its tabType.
        open("clearmaster://com.dorsatia.video.cgnr/tab?tabType=3");
        Intent second = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), second.getComponent().getClassName());
        assertEquals(3, second.getIntExtra("tabType", 0));
    }

    @Test
    public void linkWithoutPositiveTabOpensNothingButNotShowSplashIsKept() {
        // The time is taken before opening, so any skip time set during the call passes the check.
        long before = System.currentTimeMillis();
        open("clearmaster://com.dorsatia.video.cgnr/tab?tabType=x&notShowSplash=1");
        // tabType=x is not a positive number, so no activity is started, yet notShowSplash=1 still
        // records a skip-splash time.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(LoginStatus.INSTANCE.getSkipSplashTime() >= before);
    }
}
