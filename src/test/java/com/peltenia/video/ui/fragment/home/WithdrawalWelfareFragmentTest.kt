/*
 * Checks the WeChat-withdrawal welfare page against the local backend. After a login, a bindWx
 * backend setup and five right answers, the test opens the page from the main navigation graph and
 * claims the first task. It then tries to withdraw everything. The claim must update the button,
 * show a toast and raise the shown amount. The withdraw attempt must name the amount still
 * missing, and dismissing that message returns to the main page.
 */
package com.peltenia.video.ui.fragment.home

import android.cectsan.kxcgm.R
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.peltenia.video.ui.UiTestSupport
import com.peltenia.video.ui.UiTestSupport.waitFor
import com.peltenia.video.ui.activity.MainActivity
import com.peltenia.video.ui.widget.ExtractTipDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The WeChat-withdrawal welfare page against the local backend. */
@RunWith(RobolectricTestRunner::class)
class WithdrawalWelfareFragmentTest {

    @Test
    fun claimPaysIntoTheWeChatAmountAndWithdrawAllNamesTheMissingAmount() {
        UiTestSupport.loggedIn()
        // The bindWx endpoint is given a code pair before the page loads.
        UiTestSupport.backend("yoyo-earn/account/bindWx", "code" to "welfare-test")
        // 5 right answers complete task 1 (5 answers, no video)
        UiTestSupport.answerRight(5)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        UiTestSupport.idle()
        val nav = Navigation.findNavController(activity, R.id.host_fragment)
        nav.navigate(R.id.action_mainfragment_to_withdrawalWelfareFragment)
        // The list is filled asynchronously, and three rows mean the task list has arrived.
        waitFor("tasks") { activity.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount == 3 }
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // The !! throws if the row at that position is not laid out, which is why the wait below
        // comes first.
        fun button(position: Int) = recycler.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.stv_confirm)
        waitFor("rows laid out") { recycler.findViewHolderForAdapterPosition(0) != null }
        assertEquals("立即领取", button(0).text.toString())

        button(0).performClick()
        // The button text switches only after the backend confirms the claim.
        waitFor("claimed") { button(0).text.toString() == "已领取" }
        assertTrue(ShadowToast.shownToastCount() > 0)
        // The first task pays 0.3, and the amount label shows it once the account reloads.
        waitFor("amount") { activity.findViewById<TextView>(R.id.tv_amount).text.toString() == "0.3元" }

        activity.findViewById<View>(R.id.stv_withdraw_all).performClick()
        val tip = UiTestSupport.dialog<ExtractTipDialog>()
        // The tip names a 1.8 yuan threshold, which the 0.3 just claimed does not reach.
        assertEquals("当前微信提现金额未达到1.8元，请继续答题完成任务", tip.findViewById<TextView>(R.id.tv_msg).text.toString())
        tip.dismiss()
        UiTestSupport.idle()
        // Dismissing the tip leaves the welfare page and returns to the main page.
        assertEquals(R.id.MainFragment, nav.currentDestination!!.id)
    }
}
