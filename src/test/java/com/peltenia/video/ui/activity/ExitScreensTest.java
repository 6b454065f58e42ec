/*
 * Checks the two screens that end a session. Set-up stores a logged-in state before every test,
 * and each test proves its screen cleared the flag, token and uuid again. The tip screen shows the
 * text from its tips extra and ignores back, while the account-exception screen logs out and
 * closes on its login-again button.
 */
package com.peltenia.video.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.cectsan.kxcgm.R;
import android.content.Intent;
import android.widget.TextView;

import com.peltenia.video.app.util.MmkvStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitScreensTest {

    @Before
    public void loggedIn() {
        MmkvStore.INSTANCE.putBool("wx_login_status", true);
        MmkvStore.INSTANCE.putString("token", "t-1");
        MmkvStore.INSTANCE.putString("uuid", "42");
    }

    /**
     * Empty strings, not null, are expected for token and uuid, so a logout that keeps or writes
     * any other value fails here.
     */
    private static void assertLoggedOut() {
        assertFalse(MmkvStore.INSTANCE.getBool("wx_login_status"));
        assertEquals("", MmkvStore.INSTANCE.getString("token"));
        assertEquals("", MmkvStore.INSTANCE.getString("uuid"));
    }

    @Test
    public void tipExitShowsTipsLogsOutAndSwallowsBack() {
        Intent intent = new Intent().putExtra("tips", "账号存在风险");
        TipExitAppActivity activity = Robolectric.buildActivity(TipExitAppActivity.class, intent).setup().get();
        assertEquals("账号存在风险", ((TextView) activity.findViewById(R.id.tv_tips)).getText().toString());
        assertLoggedOut();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void accountExceptionLoginAgainLogsOutAndCloses() {
        AccountExceptionActivity activity = Robolectric.buildActivity(AccountExceptionActivity.class).setup().get();
        activity.findViewById(R.id.tv_login_again).performClick();
        assertLoggedOut();
        assertTrue(activity.isFinishing());
    }
}
