/*
 * Helper built with a home answer fragment and its RequestHomeViewModel; those pages run their
 * reward videos, answer offers, lottery, withdraw dialogs and WeChat prompt through it. The
 * balance is not held here but in the app-wide cashLiveData, read and written through cash, so a
 * write here reaches every followCash observer. showRewardVideo is the shared step: the offers,
 * the extra red packet and the lottery retry pass their follow-up into it. answerLogId and ingots
 * are plain values kept for later reports and dialogs.
 */
package com.peltenia.video.ui.fragment.home

import android.cectsan.kxcgm.R
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.LogUtils
import com.peltenia.video.app.appViewModel
import com.peltenia.video.app.ext.showWhilePageShown
import com.peltenia.video.app.util.AppUtil
import com.peltenia.video.app.util.MmkvStore
import com.peltenia.video.app.util.SoundEffectPlayer
import com.peltenia.video.data.model.bean.CurrentCashBean
import com.peltenia.video.data.model.bean.EcpmBean
import com.peltenia.video.data.model.bean.EverydayWithdrawBean
import com.peltenia.video.data.model.bean.IngotsWithdrawBean
import com.peltenia.video.support.AdManager
import com.peltenia.video.support.ReportUtils
import com.peltenia.video.ui.widget.CashResultDialog
import com.peltenia.video.ui.widget.DoubleRewardDialog
import com.peltenia.video.ui.widget.EverydayWithdrawDialog
import com.peltenia.video.ui.widget.IngotsWithdrawDialog
import com.peltenia.video.ui.widget.LotteryDialog
import com.peltenia.video.ui.widget.NewUserCashDialog
import com.peltenia.video.ui.widget.ReliveTipsDialog
import com.peltenia.video.ui.widget.WithdrawFastDialog
import com.peltenia.video.ui.widget.WithdrawRedPackedDialog
import com.peltenia.video.ui.widget.WithdrawTipsDialog
import com.peltenia.video.ui.widget.WxLoginDialog
import com.peltenia.video.viewmodel.request.RequestHomeViewModel
import com.peltenia.video.viewmodel.request.RequestLoginViewModel
import com.peltenia.video.viewmodel.request.RequestUserInfoModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction

/**
 * What both home answer pages do alike: reward videos, the relive / double offer after an answer, the
 * lottery, the daily and ingots withdraw dialogs, the withdraw entry and the WeChat login prompt.
 */
class HomeAnswerActions(private val fragment: Fragment, private val homeViewModel: RequestHomeViewModel) {

    /**
     * The open daily dialog is kept so that a new one replaces it, and a row whose quota is not
     * met can close it.
     */
    private var everydayDialog: EverydayWithdrawDialog? = null
    /**
     * Kept so that the prompt shows one at a time, and a WeChat code is acted on only while the
     * prompt is up.
     */
    private var wxLoginDialog: WxLoginDialog? = null

    /** The user's cash: the last balance told app-wide; this page's reports tell theirs. */
    var cash: Double
        get() = appViewModel().cashLiveData.value?.money ?: 0.0
        set(value) { appViewModel().cashLiveData.value = CurrentCashBean(value, true) }

    /** Each balance told app-wide (task claims, withdrawals, the account, this page) is put on the page by [show]. */
    fun followCash(show: () -> Unit) = appViewModel().cashLiveData.observeInFragment(fragment) { show() }

    /** The new-user reward, asked once per login (the backend pays it once per user), with its dialog while the page is shown. */
    fun loadNewUserReward() {
        // The flag key carries the stored uuid, so each login has its own flag: uuid abc gives
        // new_user_reward_doneabc.
        val rewardDone = "new_user_reward_done" + MmkvStore.instance.getString("uuid")
        if (MmkvStore.instance.getBool(rewardDone)) return
        homeViewModel.newUserReward().observe(fragment.viewLifecycleOwner) {
            // The flag is written only inside the observer, once a result is delivered, so no
            // later call asks again.
            MmkvStore.instance.putBool(rewardDone, true)
            cash = it.cashAmount
            // an account answer read before the payment may still land; the balance after it comes last
            ViewModelProvider(fragment)[RequestUserInfoModel::class.java].getUserAccountInfo()
            // The dialog appears only for a positive reward; a zero reward still sets the flag and
            // the balance.
            if (it.rewardAmount > 0) fragment.showWhilePageShown(NewUserCashDialog(fragment.requireContext(), it.rewardAmount))
        }
    }

    /** Log id of the last reported answer; its double / relive report names it. */
    var answerLogId = 0L

    /** Ingots as the last ad report or ingots config gave them. */
    var ingots = 0

    /** Shows the reward video of [place]; a video watched to the end is reported (ingots) and runs [onRewarded]. */
    fun showRewardVideo(place: Int, onRewarded: () -> Unit) {
        AdManager.showAdById(fragment.activity, place, object : AdManager.ShowCallback {
            override fun onClick() {}

            override fun onFail(message: String?) {
                LogUtils.i(TAG, "reward video $place failed: $message")
            }

            override fun onShow() {}

            override fun onDismiss(adReportBean: EcpmBean?, isCompleted: Boolean) {
                // Only a video watched to the end rewards; a skipped one neither reports nor runs
                // the continuation.
                if (isCompleted) {
                    // With no EcpmBean the report is skipped, but onRewarded still runs.
                    adReportBean?.let { homeViewModel.reportAdReward(it) }
                    onRewarded()
                }
            }

            override fun onReport(reportBean: EcpmBean?) {}
        })
    }

    /**
     * After an answer: a wrong one offers the relive, every answersDoubleInterval-th right one the double
     * reward. The first offer of each kind is explained by ReliveTipsDialog first.
     */
    fun showAnswerResult(isRelive: Boolean, amount: Double, rightCount: Int) {
        // With the default interval 3, right count 6 gives 6 % 3 = 0 and offers the double, while
        // 7 returns here. An interval of 0 or less turns the double off but never the relive.
        val interval = MmkvStore.instance.getIntWithDefault("answersDoubleInterval", DEFAULT_DOUBLE_INTERVAL)
        if (!isRelive && (interval <= 0 || rightCount % interval != 0)) return
        // A fragment no longer attached has no context, so nothing is shown.
        val context = fragment.context ?: return
        // A missing first-time key counts as true, so the tips dialog comes first until the stored
        // flag is false.
        if (MmkvStore.instance.getBoolWithDefault(if (isRelive) "isFirstRelive" else "isFirstDouble", true)) {
            ReliveTipsDialog(context, isRelive, object : ReliveTipsDialog.BackListener {
                override fun onBack(isRelive: Boolean) {
                    // The tips dialog delays the offer rather than replacing it: closing it opens
                    // the same offer.
                    showDoubleOffer(isRelive, amount)
                }
            }).show()
        } else {
            showDoubleOffer(isRelive, amount)
        }
    }

    private fun showDoubleOffer(isRelive: Boolean, amount: Double) {
        val context = fragment.context ?: return
        // Type 1 is passed for relive and 0 for double. The dialog's callback plays the reward
        // video, and the report follows only a completed video.
        DoubleRewardDialog(context, if (isRelive) 1 else 0, amount) {
            showRewardVideo(REWARD_PLACE) {
                if (isRelive) SoundEffectPlayer.instance.play(11)
                reportDouble(amount, isRelive)
            }
        }.show()
    }

    /** Pays [amount] once more for the last answer: doubled, or (relive) as if it had been right. */
    fun reportDouble(amount: Double, isRelive: Boolean) {
        // Exactly one of the last two flags is set: relive sends 1, 0 and double sends 0, 1. The
        // log id is read at call time, so the report names the answer reported last.
        homeViewModel.reportDouble(amount, answerLogId.toInt(), if (isRelive) 1 else 0, if (isRelive) 0 else 1)
    }

    /** The extra red packet of every N-th right answer: a reward video doubles [amount]. */
    fun showExtraReward(place: Int, amount: Double) {
        val context = fragment.context ?: return
        WithdrawRedPackedDialog(context, false, amount, object : WithdrawTipsDialog.OnTipsActionListener {
            override fun onAction() {
                // The red packet is always reported as a double, never as a relive, and only after
                // the video at the caller's place completes.
                showRewardVideo(place) { reportDouble(amount, false) }
            }
        }).show()
    }

    /** The lottery board on the stored prize list; a prize is reported, no prize offers another try. */
    fun openLottery(rightCount: Int) {
        val context = fragment.context ?: return
        // The prize list comes from the withdraw config cached in the view model.
        val config = homeViewModel.answerWithdraw.value?.answerExtractConfig
        if (config.isNullOrEmpty()) {
            // Without a prize list, the config is requested and this call returns without opening
            // the board.
            homeViewModel.getAnswerWithdrawConfig()
            return
        }
        val score = MmkvStore.instance.getInt("user_has_score_number")
        LotteryDialog(context, config, 1, score, rightCount, ingots, cash, object : LotteryDialog.LotteryListener {
            override fun onLotteryResult(id: Int, amount: Double, prizeType: Int) {
                // A zero prize type or a non-positive amount counts as no prize. The retry
                // dialog's video reopens the board with the same right count, so the config check
                // runs again.
                if (prizeType == 0 || amount <= 0.0) {
                    WithdrawTipsDialog(context, cash.toString(), "0", 4, null, object : WithdrawTipsDialog.OnTipsActionListener {
                        override fun onAction() {
                            showRewardVideo(REWARD_PLACE) { openLottery(rightCount) }
                        }
                    }).show()
                } else {
                    homeViewModel.reportLotteryInfo(id, amount)
                }
            }

            override fun onDismiss() {}
        }).show()
    }

    /** The lottery report came back: the amount is paid out. */
    fun onLotteryPaid(amount: Double) {
        val context = fragment.context ?: return
        SoundEffectPlayer.instance.play(14)
        CashResultDialog(context, amount).show()
    }

    fun openEverydayWithdraw(list: ArrayList<EverydayWithdrawBean>) {
        val context = fragment.context ?: return
        // The previous dialog is dismissed first, so at most one daily dialog is open and the
        // field holds the newest.
        everydayDialog?.dismiss()
        everydayDialog = EverydayWithdrawDialog(context, list).also { it.show() }
    }

    /**
     * A row button of the daily withdraw dialog: still answering → back to the feed; quota reached →
     * claim the task; claimed → the withdraw countdown; expired → a toast.
     */
    fun onEverydayWithdrawEvent(item: EverydayWithdrawBean) {
        val context = fragment.context ?: return
        when {
            // Branch order matters: status is checked before the counts, so an expired or claimed
            // row never reaches the quota test.
            item.status == 4 -> Toast.makeText(context, "该提现机会已过期", Toast.LENGTH_SHORT).show()
            item.status == 3 -> WithdrawTipsDialog(
                context, (item.currentMoney + item.addAmount).toString(), item.addAmount.toString(), 2, item,
                object : WithdrawTipsDialog.OnTipsActionListener {
                    override fun onAction() {
                        appViewModel().switchTab.value = 2
                    }
                }).show()
            // Below the quota the dialog is only closed. At or above it, including a count past
            // the limit, the daily task is claimed.
            item.currentNum < item.limitNum -> everydayDialog?.dismiss()
            else -> homeViewModel.reportDailyTaskInfo(item.taskId)
        }
    }

    fun openIngotsWithdraw(bean: IngotsWithdrawBean, rightCount: Int) {
        val context = fragment.context ?: return
        // Ingots are refreshed from the config before the dialog opens, so a later openLottery
        // draws with this count.
        ingots = bean.userHaveYuanBaoNum
        IngotsWithdrawDialog(context, bean, rightCount, bean.yuanBaoTemplate.yuanBaoExchangeRate,
            object : IngotsWithdrawDialog.IngotsWithdrawListener {
                override fun onWithdraw(money: Double, moneyType: Int) {
                    // withdrawals are made on the mine tab
                    appViewModel().switchTab.value = 2
                }

                override fun onRecordClick() {
                    fragment.nav().navigateAction(R.id.action_mainfragment_to_withdrawRecordFragment)
                }
            }).show()
    }

    /** The cash entry: enough for the next withdraw amount → quick withdraw, else how much is missing. */
    fun openWithdraw() {
        val context = fragment.context ?: return
        // With cash 1.0 and a next amount of 3.0, the tips dialog shows 3.0 with 2.0 missing. A
        // next amount of 0 or less always leads to the quick withdraw.
        val next = AppUtil.getNextWithdrawAmount(cash)
        // The click is reported on every tap that has a context, before either dialog opens.
        ReportUtils.reportEvent("report_home_withdraw_click")
        if (next > 0.0 && cash < next) {
            SoundEffectPlayer.instance.play(10)
            WithdrawTipsDialog(context, next.toString(), (next - cash).toString(), 1, null, null).show()
        } else {
            WithdrawFastDialog(context, cash, object : WithdrawFastDialog.OnWithdrawListener {
                override fun onWithdraw(isQuickWithdraw: Boolean) {
                    appViewModel().switchTab.value = 2
                }
            }).show()
        }
    }

    /** The streak bonuses. */
    fun openContinuousTips() {
        val context = fragment.context ?: return
        WithdrawTipsDialog(context, cash.toString(), "0", 3, null, null).show()
    }

    /** The WeChat login prompt, once at a time. */
    fun showWxLogin() {
        val context = fragment.context ?: return
        if (wxLoginDialog?.isShowing == true) return
        wxLoginDialog = WxLoginDialog(context).also { it.show() }
    }

    /** The WeChat code that comes while the prompt is up closes it and binds this login to WeChat, as the mine tab does. */
    fun followWxCode() = appViewModel().wxAuthCode.observeInFragment(fragment) { code ->
        val dialog = wxLoginDialog?.takeIf { it.isShowing } ?: return@observeInFragment
        dialog.dismiss()
        // Binding happens only when wx_login_status is true and is_bind_wx is false; otherwise the
        // code just closes the prompt.
        if (MmkvStore.instance.getBool("wx_login_status") && !MmkvStore.instance.getBool("is_bind_wx")) {
            ViewModelProvider(fragment)[RequestLoginViewModel::class.java].bindWx(code)
        }
    }

    companion object {
        private const val TAG = "HomeAnswerActions"
        /** Ad place of the answer reward videos (red bag, double, relive). */
        const val REWARD_PLACE = 5
        private const val DEFAULT_DOUBLE_INTERVAL = 3
    }
}
