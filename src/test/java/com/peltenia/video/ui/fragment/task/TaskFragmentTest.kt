/*
 * Tests the daily-task tab against the local backend. setUp logs in, sets up the reward video for
 * ad place 7, reports five right answers so task 1 is unlocked, and hosts TaskFragment until its
 * three rows arrive. The unlocked-task test also hosts HomeFragment and checks that the paid
 * reward reaches the shared app view model and the home page's balance text. The locked-task test
 * checks that the row's button switches the app to the answer tab.
 */
package com.peltenia.video.ui.fragment.task

import android.cectsan.kxcgm.R
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peltenia.video.app.appViewModel
import com.peltenia.video.ui.UiTestSupport
import com.peltenia.video.ui.fragment.home.HomeFragment
import com.peltenia.video.ui.fragment.home.HomeTestSupport
import com.peltenia.video.ui.UiTestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.peltenia.video.support.ConfigManager
import com.vallaria.ad.bean.AdSourceConfigListBean
import com.vallaria.ad.main.YoYoAdManager

/** The daily-task tab against the local backend: list, reward video, task report. */
@RunWith(RobolectricTestRunner::class)
class TaskFragmentTest {

    /**
     * Hosted again for each test in setUp.
     */
    private lateinit var fragment: TaskFragment

    @Before
    fun setUp() {
        UiTestSupport.loggedIn()
        // the reward video of place 7 comes from the ad config and the ad platform's slot for its ad id
        val app = RuntimeEnvironment.getApplication()
        YoYoAdManager.init(app, "app-1", false, null, "")
        ConfigManager.getInstance().loadLocalData(app)
        // The !! throws if place 7 has no ad config, so the ad source insert below always gets a
        // real ad id.
        val adId = ConfigManager.getInstance().getAdConfigBean(7)!!.adId
        YoYoAdManager.getDaoSession().adSourceConfigListBeanDao.insertOrReplace(AdSourceConfigListBean(adId, "VIVO", "vivo-reward", 1, 100))
        // 5 right answers today unlock task 1 (5 answers); task 2 needs 20
        UiTestSupport.answerRight(5)
        fragment = HomeTestSupport.host(TaskFragment())
        // Three rows come back: task 1, task 2 and one more.
        waitFor("task list") { fragment.mViewBind.recyclerViewTask.adapter!!.itemCount == 3 }
        // A further idle lets the adapter bind the rows it has just received.
        UiTestSupport.idle()
    }

    /**
     * Measures and lays out the list at an exact 1080×1920 so the view holders for the visible
     * positions are bound before the lookup. The !! throws if the position is not on screen.
     */
    private fun goButton(position: Int): View {
        val recycler: RecyclerView = fragment.mViewBind.recyclerViewTask
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.sll_go_answer)
    }

    @Test
    fun unlockedTaskPaysAfterTheRewardVideoAndTheHomePageShowsTheBalance() {
        // A second host activity carries the home page, which shares the app view model with the
        // task page.
        val home = HomeTestSupport.host(HomeFragment())
        waitFor("home page's account") { home.userInfoViewModel.getUserInfo().value != null }
        // An unlocked task offers "领取", claim.
        assertEquals("领取", (goButton(0).findViewById<TextView>(R.id.tv_go_answer)).text.toString())
        goButton(0).performClick()
        // The reward text starts with "+" once the video has finished and the task report has been
        // answered.
        waitFor("task reward") { fragment.mViewBind.tvRewardCash.text.startsWith("+") }
        val balance = appViewModel().cashLiveData.value!!.money
        assertTrue(balance > 0.0)
        // The expected text is the Double's own string with "元" appended; a balance of 0.3 gives
        // "0.3元".
        assertEquals("${balance}元", home.mViewBind.withdrawLeftText.text.toString())
        // the claimed task goes to the end of the list and nothing stays pending
        waitFor("list re-sorted") {
            (goButton(2).findViewById<TextView>(R.id.tv_go_answer)).text.toString() == "已领取"
        }
        // The delta of 0.0 requires the pending amount to be exactly zero.
        assertEquals(0.0, appViewModel().totalMaxAmountLiveData.value!!, 0.0)
        assertTrue(fragment.mViewBind.tvWithdrawLeft.text.endsWith("元"))
    }

    @Test
    fun lockedTaskSwitchesToTheAnswerTab() {
        // Set to 1 first, so that the value 0 afterwards can only have come from the click.
        appViewModel().switchTab.value = 1
        // Row 1 is task 2, still locked because it needs 20 answers.
        goButton(1).performClick()
        UiTestSupport.idle()
        assertEquals(0, appViewModel().switchTab.value)
    }
}
