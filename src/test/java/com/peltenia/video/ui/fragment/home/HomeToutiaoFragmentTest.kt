/*
 * Runs the home answer page on the content feed with a logged-in fresh user. Each test hosts
 * HomeToutiaoFragment and waits for the quiz views to bind. It then answers through the views and
 * checks what the answer triggers: cash text, the swipe-up guide, the new-user reward dialog, and
 * the WeChat login prompt. The DrawWidget records the answer it is told and the current page,
 * which is how the tests check what the fragment did to the feed.
 */
package com.peltenia.video.ui.fragment.home

import android.cectsan.kxcgm.R
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.bytedance.sdk.dp.DrawWidget
import com.peltenia.video.app.util.MmkvStore
import com.peltenia.video.ui.fragment.home.HomeTestSupport.host
import com.peltenia.video.ui.fragment.home.HomeTestSupport.shownDialog
import com.peltenia.video.ui.fragment.home.HomeTestSupport.waitFor
import com.peltenia.video.ui.UiTestSupport
import com.peltenia.video.ui.widget.NewUserCashDialog
import com.peltenia.video.ui.widget.RewardDialog
import com.peltenia.video.ui.widget.WxLoginDialog
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home answer page on the content feed (content SDK stand-in over the local backend). */
@RunWith(RobolectricTestRunner::class)
class HomeToutiaoFragmentTest {

    @Before
    fun setUp() {
        // Every test starts from a new visitor with the first-time flags set, including
        // isFirstVideoAnswer, which the guide test relies on.
        HomeTestSupport.loggedIn()
    }

    @Test
    fun quizAnswerReportsRaisesCashAndTheGuideSwipesOn() {
        val fragment = host(HomeToutiaoFragment())
        // Both the answer views and the withdraw reward table must be loaded, or the click below
        // could run before the fragment can report it.
        waitFor("quiz bound and reward table") {
            fragment.getAnswerViewLeft() != null && fragment.getHomeViewModelOf().answerWithdraw.value != null
        }
        val widget = fragment.getDpWidget() as DrawWidget
        val video = widget.videos[0]
        // The correct side is taken from the video's answer: 0 means the left view, anything else
        // the right.
        val right = if (video.answer == 0) fragment.getAnswerViewLeft()!! else fragment.getAnswerViewRight()!!
        right.performClick()
        assertEquals("the SDK is told the answer", video.answer, video.lastAnswer)
        assertEquals(1, right.answerModule.answerState)
        // The withdraw text updates only after the backend answers the report, so the test polls
        // for it.
        waitFor("cash") { fragment.mViewBind.tvWithdrawLeft.text.toString() == "0.08元" }

        // first answer: the swipe-up guide; swiping up moves the feed on
        val guide = shownDialog() as RewardDialog
        val step = guide.findViewById<View>(R.id.ll_step_three)
        val t = SystemClock.uptimeMillis()
        // a tap does not swipe
        step.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 500f, 0))
        step.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100f, 500f, 0))
        assertEquals(0, widget.getCurrentPage())
        assertEquals(true, guide.isShowing)
        // This gesture moves from y 500 to y 300, 200 px upward, which the guide treats as a swipe
        // and answers by moving the feed to page 1.
        step.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 500f, 0))
        step.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 110f, 300f, 0))
        step.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 110f, 300f, 0))
        assertEquals(1, widget.getCurrentPage())
        // Swiping through the guide clears the first-answer flag. The default of true means a
        // missing key would fail the test.
        assertEquals(false, MmkvStore.getBoolWithDefault("isFirstVideoAnswer", true))
    }

    @Test
    fun aNewUserGetsTheNewUserRewardWithItsDialog() {
        // Reopens the new-user reward that loggedIn marked as done, under the same uuid-suffixed
        // key.
        MmkvStore.putBool("new_user_reward_done" + MmkvStore.getString("uuid"), false)
        val fragment = host(HomeToutiaoFragment())
        waitFor("new-user reward") { shownDialog() is NewUserCashDialog }
        // The 0.5 balance is the new-user reward, the only cash a fresh user has.
        waitFor("the balance") { fragment.mViewBind.tvWithdrawLeft.text.toString() == "0.5元" }
        // After the reward is granted the fragment writes the done flag back, so it is not offered
        // again.
        assertEquals(true, MmkvStore.getBool("new_user_reward_done" + MmkvStore.getString("uuid")))
    }

    @Test
    fun theAnswerThatMakesNineteenBringsTheWeChatPromptOnTheNextVideo() {
        // Eighteen right answers are reported beforehand, so the single click below makes the
        // count nineteen.
        UiTestSupport.answerRight(18)
        val fragment = host(HomeToutiaoFragment())
        waitFor("quiz bound and answer count") { fragment.getAnswerViewLeft() != null && fragment.getUserTotalAnswer() == 18 }
        val widget = fragment.getDpWidget() as DrawWidget
        (if (widget.videos[0].answer == 0) fragment.getAnswerViewLeft()!! else fragment.getAnswerViewRight()!!).performClick()
        waitFor("answer counted") { fragment.getUserTotalAnswer() == 19 }
        // The prompt appears only when the feed moves to the next video, not when the answer is
        // given.
        widget.setCurrentPage(1)
        assertEquals(true, UiTestSupport.dialog<WxLoginDialog>().isShowing)
    }
}
