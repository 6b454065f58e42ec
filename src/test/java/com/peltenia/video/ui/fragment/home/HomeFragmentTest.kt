/*
 * Hosts HomeFragment with a logged-in user against the local backend and answers on the first feed
 * page, then checks the cash, prompts and dialogs that follow. feedShown also waits for the
 * answerWithdraw reward table, because the expected payouts are entries of that table. Stored
 * counters such as rightAnswerNum and userTotalAnswer are set before launch to reach a given
 * answer number. Later dialogs are found with shownDialog and awaited with waitFor.
 */
package com.peltenia.video.ui.fragment.home

import android.cectsan.kxcgm.R
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peltenia.video.app.appViewModel
import com.peltenia.video.app.util.MmkvStore
import com.peltenia.video.data.model.bean.EverydayWithdrawBean
import com.peltenia.video.support.ConfigManager
import com.peltenia.video.home.customview.AnswerItemView
import com.peltenia.video.home.play.VideoPlayer
import com.peltenia.video.home.play.adapter.VideoPlayAdapter
import com.peltenia.video.ui.UiTestSupport
import com.peltenia.video.ui.fragment.home.HomeTestSupport.find
import com.peltenia.video.ui.fragment.home.HomeTestSupport.host
import com.peltenia.video.ui.fragment.home.HomeTestSupport.shownDialog
import com.peltenia.video.ui.fragment.home.HomeTestSupport.texts
import com.peltenia.video.ui.fragment.home.HomeTestSupport.waitFor
import com.peltenia.video.ui.widget.CashResultDialog
import com.peltenia.video.ui.widget.DoubleRewardDialog
import com.peltenia.video.ui.widget.EverydayWithdrawDialog
import com.peltenia.video.ui.widget.LotteryDialog
import com.peltenia.video.ui.widget.ReliveTipsDialog
import com.peltenia.video.ui.widget.WxLoginDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.yanzhenjie.recyclerview.SwipeRecyclerView

/** The home answer page on the own video feed, against the local backend. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    @Before
    fun setUp() {
        HomeTestSupport.loggedIn()
    }

    private fun feedShown(): HomeFragment {
        val fragment = host(HomeFragment())
        waitFor("feed and reward table") {
            fragment.mViewBind.answerRecyclerView.findViewHolderForAdapterPosition(0) != null &&
                fragment.homeViewModel.answerWithdraw.value != null
        }
        return fragment
    }

    private fun answer(fragment: HomeFragment, id: Int): AnswerItemView {
        val recycler: RecyclerView = fragment.mViewBind.answerRecyclerView
        // Always clicks inside the holder at position 0, so the first feed page must already be
        // bound.
        val item = recycler.findViewHolderForAdapterPosition(0)!!.itemView.find<AnswerItemView>(id)
        item.performClick()
        return item
    }

    @Test
    fun rightAnswerReportsAndRaisesCash() {
        val fragment = feedShown()
        // page 0 keeps the right answer in item1; one right answer pays reward-table entry 1
        answer(fragment, R.id.item1)
        waitFor("cash") { fragment.mViewBind.withdrawLeftText.text.toString() == "0.08元" }
        // The count rises both in the store and in the shared view model.
        assertEquals(1, MmkvStore.getInt("rightAnswerNum"))
        assertEquals(1, appViewModel().rightAnswerNum.value)
    }

    @Test
    fun theWeChatPromptAfterEnoughAnswersBindsTheVisitor() {
        // Presets the answer total so that this one answer reaches the WeChat prompt.
        MmkvStore.putInt("userTotalAnswer", 18)
        val fragment = feedShown()
        answer(fragment, R.id.item1)
        val dialog = UiTestSupport.dialog<WxLoginDialog>()
        UiTestSupport.pressWeChatLogin(dialog)
        // Binding stores is_bind_wx, and the prompt must then close itself.
        waitFor("WeChat bound") { MmkvStore.getBool("is_bind_wx") }
        assertFalse(dialog.isShowing)
    }

    @Test
    fun rightAnswerPastTheFirstSevenTableEntriesIsPaid() {
        // the 8th right answer, one past the 7 entries that the table file lists
        MmkvStore.putInt("rightAnswerNum", 7)
        val fragment = feedShown()
        answer(fragment, R.id.item1)
        // An answer past the listed entries still pays, here 0.02.
        waitFor("cash") { fragment.mViewBind.withdrawLeftText.text.toString() == "0.02元" }
    }

    @Test
    fun aVideoBoundIntoAnotherHolderIsSetUpThereToo() {
        val recycler: RecyclerView = feedShown().mViewBind.answerRecyclerView
        // The adapter is taken from inside SwipeRecyclerView's wrapper so that holders can be
        // created and bound directly.
        val adapter = (recycler as SwipeRecyclerView).originAdapter as VideoPlayAdapter
        // Binds position 0 into two new holders, so the second player is set up although the same
        // video is already bound elsewhere.
        val players = List(2) {
            adapter.createViewHolder(recycler, 0).also { adapter.bindViewHolder(it, 0) }.getView<VideoPlayer>(R.id.video_layout)
        }
        // The ?. lets an unset data source compare as null and fail the assert instead of
        // throwing.
        assertEquals(players[0].jzDataSource.currentUrl, players[1].jzDataSource?.currentUrl)
    }

    @Test
    fun wrongAnswerOffersReliveThatPaysAfterTheRewardVideo() {
        HomeTestSupport.rewardVideoServed(1002)
        val fragment = feedShown()
        val item = answer(fragment, R.id.item2)
        assertEquals("the wrong answer shows wrong", 2, item.answerModule.answerState)
        val tips = shownDialog() as ReliveTipsDialog
        // Tapping the tips header uses up the first relive and leads to the double-reward offer.
        tips.findViewById<android.view.View>(R.id.shape_llt_double_award_head).performClick()
        assertFalse(MmkvStore.getBoolWithDefault("isFirstRelive", true))
        val offer = shownDialog() as DoubleRewardDialog
        // The wrong answer is reported before confirming, so the relive payout lands on a known
        // cash value.
        waitFor("answer reported") { fragment.homeViewModel.userCash.value != null }
        offer.findViewById<android.view.View>(R.id.sll_confirm).performClick()
        waitFor("relive paid") { fragment.mViewBind.withdrawLeftText.text.toString() == "0.08元" }
    }

    @Test
    fun lotteryDrawsThePriorPrizeAndPaysIt() {
        // 50 right answers meet prize 1 (red bag, 10 answers) and prize 2 (money, 50): the red bag goes first
        MmkvStore.putInt("rightAnswerNum", 50)
        feedShown()
        // Setting openLottery in the shared view model is what brings up the lottery dialog here.
        appViewModel().openLottery.value = true
        (shownDialog() as LotteryDialog).findViewById<android.view.View>(R.id.rlt_btn).performClick()
        // Waits up to 15 s for the result dialog that shows the paid prize.
        waitFor("prize paid", 15_000) { shownDialog() is CashResultDialog }
        val paid = (shownDialog() as CashResultDialog).findViewById<TextView>(R.id.tv_wx_money).text.toString()
        // The drawn amount may be any of three values, and the shown text is the failure message.
        assertTrue(paid, listOf("0.1", "0.2", "0.5").any { paid.contains(it) })
    }

    @Test
    fun dailyWithdrawListsTheTasksAndSendsBackToAnswering() {
        val fragment = feedShown()
        fragment.mViewBind.centerRightEverydayLayout.performClick()
        waitFor("daily withdraw dialog") { shownDialog() is EverydayWithdrawDialog }
        val dialog = shownDialog() as EverydayWithdrawDialog
        val list = dialog.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("rows") { list.childCount == 2 }
        val row = list.getChildAt(0)
        assertTrue(texts(row).toString(), texts(row).contains("去答题"))
        // Its go-answer button must close the dialog so that answering resumes.
        row.find<android.view.View>(R.id.btn_go_answer).performClick()
        waitFor("back to answering") { !dialog.isShowing }
    }

    @Test
    fun dailyWithdrawRowsCountDownTheirMinutesAndStopWhenClosed() {
        val activity = Robolectric.buildActivity(HomeHostActivity::class.java).setup().get()
        val now = ConfigManager.getServerTimeMillis()
        // Both rows start at the server clock's now with 600 000 ms, ten minutes each.
        val rows = arrayListOf(EverydayWithdrawBean(10, 10, 1, 0.2, 600_000, now, 3, 0.3),
            EverydayWithdrawBean(20, 20, 2, 0.5, 600_000, now, 3, 0.5))
        val dialog = EverydayWithdrawDialog(activity, rows).apply { show() }
        val list = dialog.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("rows") { list.childCount == 2 }
        dialog.dismiss()
        val countdowns = { (0..1).map { list.getChildAt(it).find<TextView>(R.id.tv_count_down).text.toString() } }
        val shown = countdowns()
        // A ten-minute span starting now is already under ten minutes when drawn, so the label
        // starts with 剩余09:.
        assertTrue(shown[0], shown[0].startsWith("剩余09:"))
        // Moving the looper 3 s on after dismiss must leave both labels unchanged, which shows
        // that the countdown stopped with the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(shown, countdowns())
    }
}
