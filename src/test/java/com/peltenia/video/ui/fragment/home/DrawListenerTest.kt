/*
 * Calls DrawListener by hand in the order the feed would: it creates the quiz view in the hosted
 * fragment's root, binds two answers with a handler that records the reported index, then
 * announces page 0. Clicking the left answer must report index 0, mark that item wrong with answer
 * state 2, and send the answer on so that the view model's userCash fills in.
 */
package com.peltenia.video.ui.fragment.home

import com.bytedance.sdk.dp.IDPQuizHandler
import com.peltenia.video.home.customview.AnswerItemView
import com.peltenia.video.ui.fragment.home.HomeTestSupport.host
import com.peltenia.video.ui.fragment.home.HomeTestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A quiz whose feed item carries no group id is still answered and reported. */
@RunWith(RobolectricTestRunner::class)
class DrawListenerTest {

    @Test
    fun quizWithoutGroupIdIsAnswered() {
        HomeTestSupport.loggedIn()
        val fragment = host(HomeToutiaoFragment())
        val listener = DrawListener(fragment)
        val view = listener.onCreateQuizView(fragment.mViewBind.root as android.view.ViewGroup)!!
        var reported = -1
        listener.onQuizBindData(view, listOf("甲", "乙"), 1, -1, object : IDPQuizHandler {
            override fun reportResult(index: Int) {
                reported = index
            }
        }, null)
        // Binding comes before the page change, the same order the feed uses, so the click acts on
        // a bound quiz.
        listener.onDPPageChange(0, emptyMap())
        val wrong = fragment.getAnswerViewLeft()!!
        wrong.performClick()
        assertEquals(0, reported)
        assertEquals(2, wrong.answerModule.answerState)
        waitFor("answer reported") { fragment.getHomeViewModelOf().userCash.value != null }
    }
}
