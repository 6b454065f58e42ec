/*
 * Tests the quiz screen that plays a list of five videos with two answers each. The current
 * video's index is saved under the KEY store entry, so each test picks its start by writing that
 * key before launch. A click changes the button's background, and a one-second Rx timer then
 * advances the saved index and swaps the answers. The tests wait for that in real time while
 * idling the main looper. The index wraps from the last video to 0, and an out-of-range saved
 * index starts at the first video.
 */
package com.peltenia.video.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.cectsan.kxcgm.R;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.peltenia.video.app.util.MmkvStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {
    private static final String KEY = "start_play_index_appstore";

    private MainActivity2 start(int savedIndex) {
        MmkvStore.INSTANCE.putInt(KEY, savedIndex);
        return Robolectric.buildActivity(MainActivity2.class).setup().get();
    }

    private static TextView item(MainActivity2 activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * A set is used because the two answers may sit on either button.
     */
    private static HashSet<String> answers(MainActivity2 activity) {
        return new HashSet<>(Arrays.asList(item(activity, R.id.tv_item_1).getText().toString(),
                item(activity, R.id.tv_item_2).getText().toString()));
    }

    /** Waits (real time, for the 1 s Rx timer) until the saved index differs from before. */
    private static void waitForNext(int before) throws InterruptedException {
        // Runs at most 200 rounds of 50 ms, about 10 s, and stops without failing on timeout, so
        // the caller's next assert reports a missed advance.
        for (int i = 0; i < 200 && MmkvStore.INSTANCE.getInt(KEY) == before; i++) {
            Thread.sleep(50);
            // Each round idles the main looper so that work the timer posted back to the main
            // thread runs.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static int backgroundOf(TextView view) {
        // Robolectric records the resource a drawable was created from, so backgrounds compare
        // directly with mipmap ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void rightAnswerMarksButtonAndMovesToNextVideo() throws Exception {
        MainActivity2 activity = start(1);
        assertEquals(new HashSet<>(Arrays.asList("乒乓球", "羽毛球")), answers(activity));
        // The button holding the right answer is found by its text because its position is not
        // fixed.
        TextView right = "乒乓球".contentEquals(item(activity, R.id.tv_item_1).getText())
                ? item(activity, R.id.tv_item_1) : item(activity, R.id.tv_item_2);
        right.performClick();
        assertEquals(R.mipmap.answer_right_btn_2, backgroundOf(right));

        waitForNext(1);
        assertEquals(2, MmkvStore.INSTANCE.getInt(KEY));
        assertEquals(new HashSet<>(Arrays.asList("西红柿炒鸡蛋", "青椒炒肉")), answers(activity));
        // Once the next video loads, the clicked button's background is back to the normal one.
        assertEquals(R.mipmap.answer_btn_nor_bg_2, backgroundOf(right));
    }

    @Test
    public void wrongAnswerCountsOnceAndLastVideoWrapsToFirst() throws Exception {
        MainActivity2 activity = start(4);
        TextView wrong = "苏州".contentEquals(item(activity, R.id.tv_item_1).getText())
                ? item(activity, R.id.tv_item_1) : item(activity, R.id.tv_item_2);
        TextView other = wrong == item(activity, R.id.tv_item_1) ? item(activity, R.id.tv_item_2) : item(activity, R.id.tv_item_1);
        wrong.performClick();
        // A click on the other button after a wrong answer must change nothing, so each video
        // counts only one answer.
        other.performClick();
        assertEquals(R.mipmap.answer_error_btn_2, backgroundOf(wrong));
        assertEquals(R.mipmap.answer_btn_nor_bg_2, backgroundOf(other));

        waitForNext(4);
        // Index 4 is the last video, so the next index is 0; the extra 1.2 s and idle give the
        // screen time to show that video's answers.
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, MmkvStore.INSTANCE.getInt(KEY));
        assertTrue(answers(activity).contains("大熊猫"));
    }

    @Test
    public void afterAnsweringEveryVideoTheFirstCanBeAnsweredAgain() throws Exception {
        MainActivity2 activity = start(0);
        // One click per video on indices 0 to 4, right or wrong, so five advances from 0 wrap back
        // to 0.
        for (int i = 0; i < 5; i++) {
            int before = MmkvStore.INSTANCE.getInt(KEY);
            item(activity, R.id.tv_item_1).performClick();
            waitForNext(before);
        }
        assertEquals(0, MmkvStore.INSTANCE.getInt(KEY));
        TextView first = item(activity, R.id.tv_item_1);
        first.performClick();
        // Any background other than the normal one shows that the first video accepts an answer
        // again after a full round.
        assertTrue(backgroundOf(first) != R.mipmap.answer_btn_nor_bg_2);
    }

    @Test
    public void savedIndexBeyondListStartsAtFirstVideo() {
        // 99 is past the five videos, so the first video's answers are expected.
        MainActivity2 activity = start(99);
        assertEquals(new HashSet<>(Arrays.asList("大熊猫", "小浣熊")), answers(activity));
    }

    @Test
    public void settingsIconOpensSettings() {
        MainActivity2 activity = start(0);
        activity.findViewById(R.id.iv_settings).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity2.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void leavingForSettingsBeforePlaybackPausesAndComesBack() {
        MmkvStore.INSTANCE.putInt(KEY, 0);
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class).setup();
        controller.get().findViewById(R.id.iv_settings).performClick();
        // Coming back from settings runs the full pause, stop, restart, start and resume cycle
        // before the player and the first video's answers are checked.
        MainActivity2 activity = controller.pause().stop().restart().start().resume().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_player).getVisibility());
        assertEquals(new HashSet<>(Arrays.asList("大熊猫", "小浣熊")), answers(activity));
    }
}
