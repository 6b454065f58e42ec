/*
 * Tests the mine tab of MainActivity against the local backend. setUp logs in, turns off the
 * first-show flag, moves the pager to the mine page and waits for its withdraw grid.
 * loginWithWeChat is the shared path through the login dialog to a bound account. The other tests
 * build on it to withdraw by WeChat or Alipay, to open the records page and return, and to hit
 * each unmet withdrawal rule. Balances come from the backend's new-user reward and from reported
 * right answers, so the tests poll until the shown text matches.
 */
package com.peltenia.video.ui.fragment.me

import android.cectsan.kxcgm.R
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.peltenia.video.app.appViewModel
import com.peltenia.video.app.util.MmkvStore
import com.peltenia.video.ui.UiTestSupport
import com.peltenia.video.ui.activity.MainActivity
import com.peltenia.video.ui.adapter.MineWithdrawAdapter
import com.peltenia.video.ui.fragment.home.HomeTestSupport
import com.peltenia.video.ui.UiTestSupport.waitFor
import com.peltenia.video.ui.widget.AliSignDialog
import com.peltenia.video.ui.widget.CashRewardDialog
import com.peltenia.video.ui.widget.ReliveRewardDialog
import com.peltenia.video.ui.widget.WithdrawConditionsNotMetDialog
import com.peltenia.video.ui.widget.WxLoginDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import com.yanzhenjie.recyclerview.SwipeRecyclerView

/** The mine tab against the local backend: WeChat login, withdrawal and the withdraw records. */
@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {

    /**
     * Built fresh in setUp for every test.
     */
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        UiTestSupport.loggedIn()
        // Set before the activity is built, so the mine page opens without its first-time
        // behaviour.
        MmkvStore.putBool("isFirstShowMine", false)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        UiTestSupport.idle()
        // Page 2 of the main pager is the mine tab. Scrolling is off so the page is selected at
        // once.
        activity.findViewById<ViewPager2>(R.id.mainViewpager).setCurrentItem(2, false)
        waitFor("mine page") { activity.findViewById<View>(R.id.img_withdraw_btn) != null }
        // The grid is filled from the backend. Tests that select an option need at least one row.
        waitFor("withdraw options") { activity.findViewById<RecyclerView>(R.id.recycler_view_withdraw).adapter!!.itemCount > 0 }
    }

    private fun tap(id: Int) {
        // The idle runs whatever the click posted to the main looper before the caller asserts.
        activity.findViewById<View>(id).performClick()
        UiTestSupport.idle()
    }

    /** The WeChat login from the mine tab: dialog, the WeChat stand-in, WXEntryActivity, bindWx on the backend. */
    private fun loginWithWeChat() {
        // The login entry is visible only while the account is not bound.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_click_login).visibility)
        tap(R.id.tv_click_login)
        val dialog = UiTestSupport.dialog<WxLoginDialog>()
        UiTestSupport.pressWeChatLogin(dialog)
        // The bind flag is written when the backend's bindWx answers. The profile views update
        // after that, so both are waited for in turn.
        waitFor("WeChat bound") { MmkvStore.getBool("is_bind_wx") }
        waitFor("profile shown") { activity.findViewById<View>(R.id.tv_user_nick_name).visibility == View.VISIBLE }
        assertFalse(dialog.isShowing)
    }

    @Test
    fun weChatLoginBindsTheAccount() {
        loginWithWeChat()
        // A bound profile shows the user id with an "ID: " prefix.
        assertTrue(activity.findViewById<TextView>(R.id.tv_user_id).text.startsWith("ID: "))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_click_login).visibility)
    }

    @Test
    fun withdrawPaysOutAndShowsInTheRecords() {
        // The new-user reward gives this account 0.5 once it logs in.
        UiTestSupport.backend("yoyo-earn/account/newUserReward")
        loginWithWeChat()
        waitFor("balance") { activity.findViewById<TextView>(R.id.tv_current_overage).text.toString() == "0.5" }
        tap(R.id.img_withdraw_btn)
        // The confirm dialog appears at once. Its close button continues the withdrawal, and the
        // payout dialog follows when the backend answers.
        val confirm = UiTestSupport.dialog<ReliveRewardDialog>()
        confirm.findViewById<View>(R.id.iv_close).performClick()
        waitFor("paid") { ShadowDialog.getShownDialogs().any { it is CashRewardDialog && it.isShowing } }
        // 0.3 is the preselected option, so that is the amount paid.
        assertEquals("0.3", UiTestSupport.dialog<CashRewardDialog>().findViewById<TextView>(R.id.tv_amount).text.toString())
        UiTestSupport.dialog<CashRewardDialog>().findViewById<View>(R.id.stv_confirm).performClick()

        // The records link navigates within the main graph.
        tap(R.id.tv_withdraw_history)
        val nav = Navigation.findNavController(activity, R.id.host_fragment)
        assertEquals(R.id.withdrawRecordFragment, nav.currentDestination!!.id)
        // Exactly one record, the withdrawal just made.
        waitFor("record row") { activity.findViewById<SwipeRecyclerView>(R.id.record_recyclerview).originAdapter!!.itemCount == 1 }
    }

    @Test
    fun amountGridSelectsAfterComingBackFromTheRecords() {
        // No login is needed to open the records and come back.
        tap(R.id.tv_withdraw_history)
        val nav = Navigation.findNavController(activity, R.id.host_fragment)
        assertEquals(R.id.withdrawRecordFragment, nav.currentDestination!!.id)
        nav.navigateUp()
        // After navigateUp the grid is rebuilt. Position 1 has no view holder until it is laid out
        // again.
        waitFor("grid shown again") { activity.findViewById<RecyclerView>(R.id.recycler_view_withdraw)?.findViewHolderForAdapterPosition(1) != null }
        activity.findViewById<RecyclerView>(R.id.recycler_view_withdraw).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Selecting the second option, the 1 yuan one, replaces the note text under the grid.
        assertEquals("1元提现说明", activity.findViewById<TextView>(R.id.tv_notation_content).text.toString())
    }

    @Test
    fun alipayWithdrawBindsTheAlipayAccountFirst() {
        UiTestSupport.backend("yoyo-earn/account/newUserReward")
        loginWithWeChat()
        waitFor("balance") { activity.findViewById<TextView>(R.id.tv_current_overage).text.toString() == "0.5" }
        // Choosing Alipay stores payType 1.
        tap(R.id.rl_type_alipay)
        assertEquals(1, MmkvStore.getInt("payType"))
        tap(R.id.img_withdraw_btn)
        // An unbound Alipay account makes withdraw show the sign dialog first.
        waitFor("sign dialog") { ShadowDialog.getShownDialogs().any { it is AliSignDialog && it.isShowing } }
        UiTestSupport.dialog<AliSignDialog>().findViewById<View>(R.id.tv_bind).performClick()
        // Binding brings up the same confirm dialog as the WeChat path. Its close button goes on
        // to the payout.
        waitFor("account added") { ShadowDialog.getShownDialogs().any { it is ReliveRewardDialog && it.isShowing } }
        UiTestSupport.dialog<ReliveRewardDialog>().findViewById<View>(R.id.iv_close).performClick()
        waitFor("paid") { ShadowDialog.getShownDialogs().any { it is CashRewardDialog && it.isShowing } }
        // The payout dialog names the Alipay channel.
        assertEquals("支付宝打款已到账", UiTestSupport.dialog<CashRewardDialog>().findViewById<TextView>(R.id.tv_withdraw_type_value).text.toString())
    }

    @Test
    fun withdrawWithTooLittleBalanceShowsTheCondition() {
        loginWithWeChat()
        tap(R.id.img_withdraw_btn)
        // last() picks the newest dialog of that type, in case earlier tests or taps left others
        // in the shown list.
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<WithdrawConditionsNotMetDialog>().last()
        // The balance is 0 here, since there is no new-user reward, so the balance rule is the
        // first one that fails.
        assertTrue(dialog.findViewById<TextView>(R.id.tv_content).text.startsWith("您的余额不足"))
        // the copy under the grid names the same first unmet rule for the preselected 0.3 option
        assertEquals("[提现条件] ： 余额满足0.3元", activity.findViewById<TextView>(R.id.tv_current_answer_notify).text.toString())
    }

    @Test
    fun enoughBalanceButTooFewAnswersNamesTheAnswersRule() {
        // 0.5 new-user reward + 6 right answers of 0.1 = 1.1, enough for the 1.0 option, which needs 10 answers today
        UiTestSupport.backend("yoyo-earn/account/newUserReward")
        // Six right answers: 6 of the 10 needed today.
        UiTestSupport.answerRight(6)
        val grid = activity.findViewById<RecyclerView>(R.id.recycler_view_withdraw)
        // A reference to the options list and its first element, taken before login. The identity
        // check below detects the reload that replaces the elements.
        val options = (grid.adapter as MineWithdrawAdapter).data
        val before = options.first()
        loginWithWeChat()
        waitFor("balance") { activity.findViewById<TextView>(R.id.tv_current_overage).text.toString() == "1.1" }
        // the bound account reloads the options (0.3 preselected again); a click before that would be undone
        waitFor("options reloaded") { options.first() !== before && grid.findViewHolderForAdapterPosition(1) != null }
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        UiTestSupport.idle()
        tap(R.id.img_withdraw_btn)
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<WithdrawConditionsNotMetDialog>().last()
        // 10 answers needed minus 6 given leaves 4, the number the message names.
        assertEquals("您今日的答题数不足10题，还差4题，还需加把劲", dialog.findViewById<TextView>(R.id.tv_content).text.toString())
    }
}
