/*
 * Tests the launch screen's two paths, chosen by the is_user_agree flag that set-up clears before
 * every test. Without the flag a consent dialog shows two links in its text, and agreeing stores
 * the flag, opens MainActivity2 and finishes the splash. With the flag no dialog shows, and
 * MainActivity2 starts after a delay, keeping the tabType extra. Pausing and resuming before the
 * splash closes must not add a dialog or start the quiz twice.
 */
package com.peltenia.video.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.cectsan.kxcgm.R;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.peltenia.video.app.util.MmkvStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        MmkvStore.INSTANCE.removeKey("is_user_agree", true);
    }

    @Test
    public void firstRunShowsConsentAndAgreeOpensQuiz() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.str_dialog_user_title),
                ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        TextView content = dialog.findViewById(R.id.tv_content);
        // Exactly two clickable spans are expected in the dialog text, and the second opens the
        // privacy page.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // Calling the span's onClick runs the link's action without locating its text on screen.
        links[1].onClick(content);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私政策", privacy.getStringExtra("title"));

        dialog.findViewById(R.id.btn_ok).performClick();
        // Idling lets any work the click posted to the main looper run before the flag and the
        // next start are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(MmkvStore.INSTANCE.getBool("is_user_agree"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreedUserGoesToQuizAfterOneSecond() throws Exception {
        MmkvStore.INSTANCE.putBool("is_user_agree", true);
        ActivityController<SplashActivity> controller =
                Robolectric.buildActivity(SplashActivity.class, new Intent().putExtra("tabType", 2)).setup();
        SplashActivity activity = controller.get();
        Intent next = null;
        // Sleeping between idles lets real time pass for the splash delay, at most 200 rounds of
        // 50 ms, about 10 s.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
        // The tabType value of 2 given to the splash is passed on to MainActivity2.
        assertEquals(2, next.getIntExtra("tabType", 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No dialog was shown at all, or the latest one is not showing.
        assertTrue(dialog == null || !dialog.isShowing());
    }

    private static int startedWithin(SplashActivity activity, int ms) throws Exception {
        // Runs ms / 50 rounds, so 1500 gives 30 rounds of 50 ms; afterwards every recorded start
        // is counted and drained.
        for (int i = 0; i < ms / 50; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int started = 0;
        while (shadowOf(activity).getNextStartedActivity() != null) started++;
        return started;
    }

    @Test
    public void returningBeforeTheSplashClosesShowsOneConsentAndOpensTheQuizOnce() throws Exception {
        // Pausing and resuming on the first run must not stack a second consent dialog, and only
        // dialogs still showing are counted.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().resume();
        int showing = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) showing++;
        assertEquals(1, showing);

        MmkvStore.INSTANCE.putBool("is_user_agree", true);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.pause().resume();
        // 1.5 s covers the one-second delay, and exactly one start shows that the resume did not
        // schedule another.
        assertEquals(1, startedWithin(controller.get(), 1500));
    }
}
