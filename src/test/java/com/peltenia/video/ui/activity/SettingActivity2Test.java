/*
 * Checks the settings screen and the two pages it leads to. Each row is clicked, and the next
 * start that Robolectric recorded is read back, so the target class and extras can be compared
 * without launching it. The web rows send a title and a url extra to WebActivity, and the feedback
 * url carries the device model and Android version as query parameters. The
 * personal-recommendation and about pages are each launched on their own.
 */
package com.peltenia.video.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.cectsan.kxcgm.R;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.peltenia.video.app.util.MmkvStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class SettingActivity2Test {

    /**
     * Returns null if the click started nothing; each call consumes one recorded start, so calls
     * must follow the click order.
     */
    private static Intent click(SettingActivity2 activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsOpenTheirPages() {
        // A model name containing a space lets the test see that the feedback url encodes it as
        // Pixel%205.
        ShadowBuild.setModel("Pixel 5");
        SettingActivity2 activity = Robolectric.buildActivity(SettingActivity2.class).setup().get();

        Intent agreement = click(activity, R.id.layout_yhxy);
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("用户协议", agreement.getStringExtra("title"));
        assertTrue(agreement.getStringExtra("url").endsWith("/contract/index.html"));

        assertEquals("隐私政策", click(activity, R.id.layout_yszc).getStringExtra("title"));

        Intent feedback = click(activity, R.id.layout_yjfk);
        assertEquals("意见反馈", feedback.getStringExtra("title"));
        assertTrue(feedback.getStringExtra("url").contains("&androidVersion="));
        assertTrue(feedback.getStringExtra("url").startsWith("https://"));
        // The & on both sides shows that the model is neither the first nor the last parameter.
        assertTrue(feedback.getStringExtra("url").contains("&phoneModel=Pixel%205&"));

        assertEquals(AboutActivity2.class.getName(), click(activity, R.id.layout_about).getComponent().getClassName());
        assertEquals(PersonRecommendActivity.class.getName(),
                click(activity, R.id.layout_gxhtj).getComponent().getClassName());

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void personalRecommendSwitchIsStoredAndBackCloses() {
        // Removing the key makes the switch start from its default, which is checked.
        MmkvStore.INSTANCE.removeKey("show_personal_recommend", true);
        PersonRecommendActivity activity = Robolectric.buildActivity(PersonRecommendActivity.class).setup().get();
        CompoundButton recommend = activity.findViewById(R.id.switch_recommend);
        assertTrue(recommend.isChecked());

        recommend.setChecked(false);
        // Reading with default true means a value missing from the store would fail, so only a
        // stored false passes.
        assertFalse(MmkvStore.INSTANCE.getBoolWithDefault("show_personal_recommend", true));
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutPageShowsAppAndVersionAndBackCloses() {
        AboutActivity2 activity = Robolectric.buildActivity(AboutActivity2.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.app_name),
                ((TextView) activity.findViewById(R.id.tv_app_name)).getText().toString());
        // Only checks that the version text contains 1.0.0, not its exact wording.
        assertTrue(((TextView) activity.findViewById(R.id.tv_version)).getText().toString().contains("1.0.0"));
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
