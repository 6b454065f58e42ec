/*
 * Loads a task list and a balance through requestTaskViewModel.getWxAndTask, then shows them: the
 * observer fills the adapter and the header texts, animates the balance, and publishes it to
 * appViewModel. Fields wxAndTaskBean, timeStamp, newbieTaskDone and money hold the latest load for
 * the click handlers and the next animation. A status-2 item click calls completeWxTask, and its
 * observer reloads everything. The withdraw-all button checks its conditions in a fixed order and
 * shows at most one dialog; dismissing that dialog navigates back.
 */
package com.peltenia.video.ui.fragment.home

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.cectsan.kxcgm.R
import android.os.Bundle
import android.view.animation.LinearInterpolator
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.peltenia.video.app.appViewModel
import com.peltenia.video.app.base.BaseFragment1
import com.peltenia.video.app.ext.setupRecyclerView
import com.peltenia.video.app.util.MmkvStore
import com.peltenia.video.app.util.SoundEffectPlayer
import com.peltenia.video.app.util.TextSpanUtils
import com.peltenia.video.app.util.TimeUtil
import com.peltenia.video.data.model.bean.WxAndTaskBean
import com.peltenia.video.data.model.bean.WxTaskInfoBean
import com.peltenia.video.databinding.FragmentWithdrawalWelfareBinding
import com.peltenia.video.support.ReportUtils
import com.peltenia.video.ui.adapter.WithdrawalWelfareAdapter
import com.peltenia.video.ui.widget.ExtractTipDialog
import com.peltenia.video.viewmodel.request.RequestTaskViewModel
import com.peltenia.video.viewmodel.state.WithdrawalWelfareViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.util.setOnclick

class WithdrawalWelfareFragment : BaseFragment1<WithdrawalWelfareViewModel, FragmentWithdrawalWelfareBinding>() {
    private val requestTaskViewModel: RequestTaskViewModel by viewModels()
    private lateinit var mAdapter: WithdrawalWelfareAdapter
    /**
     * Only the first list the adapter is built with; each load replaces the adapter's list through
     * setList.
     */
    private var taskList: ArrayList<WxTaskInfoBean>? = null
    private var wxAndTaskBean: WxAndTaskBean? = null
    private var dialog: ExtractTipDialog? = null
    /**
     * The response's own time, used as "now" in the 24-hour check, so the device clock plays no
     * part.
     */
    private var timeStamp: Long? = null
    /**
     * The balance shown last and the start value of the next animation; it begins at 0, so the
     * first load counts up from zero.
     */
    private var money = 0f
    private var animator: ValueAnimator? = null
    // false while any task of the last load still has status 1
    private var newbieTaskDone = true

    /**
     * Shared by both click handlers and cleared before each report, so no key leaks from one event
     * into the next.
     */
    private val reportParams: MutableMap<String, String> = HashMap()

    override fun createObserver() {
        requestTaskViewModel.let { viewModel ->
            viewModel.wxAndTaskLiveData.observe(this) {
                val wxAndTaskBean = it.respData
                wxAndTaskBean?.wxExtractConfig?.let { t1 ->
                    // Set on every load, so a refresh with no status-1 task sets it back to true.
                    newbieTaskDone = !t1.any { bean: WxTaskInfoBean ->  bean.status == 1 }

                }
                this.wxAndTaskBean = it.respData
                this.timeStamp = it.timeStamp
                mAdapter.setList(wxAndTaskBean?.wxExtractConfig)
                mViewBind.tvTitle.text = wxAndTaskBean?.wxExtractTemplat?.extractTitleText
                mViewBind.tvExplain.text = wxAndTaskBean?.wxExtractTemplat?.extractExplainText

                // Animates from the previous value before money is updated. For example, a first
                // load of 12.5 runs 0 to 12.5, and a reload giving 15 runs 12.5 to 15.
                showMoneyIncreaseAnimation(money, wxAndTaskBean!!.wxMoneyHave.toFloat())
                appViewModel().getWxMoneyLiveData().value = wxAndTaskBean.wxMoneyHave
                money = wxAndTaskBean.wxMoneyHave.toFloat()
            }

            viewModel.completeWxTaskLiveData.observe(this) {
                ToastUtils.showShort("领取成功")
                // Reloading after a claim re-runs the wxAndTask observer, which refreshes
                // statuses, newbieTaskDone and the balance.
                requestTaskViewModel.getWxAndTask()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setOnclick(mViewBind.imgBack) {
            if (TimeUtil.isRepeatCall(800)) return@setOnclick
            nav().navigateUp()
        }
        ReportUtils.reportEvent("report_withdrawal_welfare_exposure")
    }

    override fun lazyLoadData() {
        requestTaskViewModel.getWxAndTask()
        taskList = ArrayList()
        mAdapter = WithdrawalWelfareAdapter(taskList!!)
        mViewBind.recyclerView.setupRecyclerView(LinearLayoutManager(context), mAdapter)
        // The item child listener only receives clicks from ids registered here.
        mAdapter.addChildClickViewIds(R.id.stv_confirm)
        mAdapter.setOnItemChildClickListener{_,view,position ->
            if (view.id== R.id.stv_confirm) {
                if (TimeUtil.isNotDuplicateClick()) {
                    reportParams.clear()
                    reportParams["amount"] = mAdapter.data[position].reward.toString()
                    // Status 3 returns before reporting, so only statuses 1 and 2 send the event.
                    // Status 1 sends just "amount", and status 2 also adds "status".
                    when (mAdapter.data[position].status) {
                        1 -> {
                            nav().navigateUp()
                            //去完成
                            SoundEffectPlayer.play(4)
                        }
                        2 -> {
                            requestTaskViewModel.completeWxTask(mAdapter.data[position].id)
                            reportParams["status"] = "领取成功"
                            //立即领取
                        }
                        3 -> {
                            //领取成功
                            return@setOnItemChildClickListener
                        }
                    }
                    ReportUtils.reportEventWithParams("report_withdrawal_welfare_withdrawal",reportParams)
                }
            }
        }
        setOnclick(mViewBind.stvWithdrawAll) {
            if (TimeUtil.isRepeatCall(800)) return@setOnclick
            // Does nothing until the first load has filled wxAndTaskBean.
            var bean = wxAndTaskBean ?: return@setOnclick
            reportParams.clear()
            // Only the first matching branch runs. If none matches, no dialog is created, but the
            // report is still sent with empty params.
            when {
                bean.wxMoneyHave!! < 200 -> {
                    reportParams["status"] = "答题数量不足"
                    dialog = ExtractTipDialog(requireContext(), bean.wxMoneyHave!!, "当前微信提现金额未达到${TextSpanUtils.trimNumberString(bean.wxExtractTemplat?.extractExplainAmount.toString())}元，请继续答题完成任务")
                    dialog!!.show()
                }
                (timeStamp!!-bean.wxBindTime!!)/1000/60/60 < 24 -> {
                    reportParams["status"] = "登录时间不足"
                    dialog = ExtractTipDialog(requireContext(), bean.wxMoneyHave!!, "登录时间未满24小时，提现审核未通过，请明天再来")
                    dialog!!.show()
                }
                // Uses the flag from the most recent load, so it is only as current as the last
                // getWxAndTask response.
                !newbieTaskDone -> {
                    reportParams["status"] = "完成任务不足"
                    dialog = ExtractTipDialog(requireContext(), bean.wxMoneyHave!!, "今日新人任务未达成，还有奖金未领取，请完成任务后申请提现")
                    dialog!!.show()
                }
                // A missing stored level reads as 0, so this branch blocks.
                MmkvStore.getIntWithDefault("wx_degree", 0) < 30 -> {
                    reportParams["status"] = "用户等级不足"
                    dialog = ExtractTipDialog(requireContext(), bean.wxMoneyHave!!, "等级还未达到30级，快去答题升级吧")
                    dialog!!.show()
                }
            }
            ReportUtils.reportEventWithParams("report_withdrawal_welfare_all_withdrawal",reportParams)
            // The dialog field keeps an earlier dialog after it is dismissed; isShowing is false
            // then, so only a dialog shown by this click gets the back-navigation listener.
            if (dialog?.isShowing == true) {
                dialog!!.setOnDismissListener { nav().navigateUp() }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        LogUtils.dTag("wxy222","onStop")
        // Listeners are removed before cancel and end, so those calls do not run onAnimationCancel
        // or onAnimationEnd and write to the views after the fragment has stopped.
        animator?.removeAllUpdateListeners()
        animator?.removeAllListeners()
        animator?.cancel()
        animator?.end()
    }
    private fun showMoneyIncreaseAnimation(fromNum: Float, toNum: Float) {
        // Each call builds a new animator and replaces the field, so onStop only reaches the
        // latest one.
        animator = ValueAnimator.ofFloat(fromNum, toNum)
        animator!!.apply {
            duration = 1000
            interpolator = LinearInterpolator()
            addUpdateListener { updateMoneyText(it) }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                @SuppressLint("SetTextI18n")
                override fun onAnimationEnd(animation: Animator) {
                    LogUtils.i("Pengphy", "class = HomeFragment,method = showTextIncreaseAnimation onAnimationEnd")
                    // End and cancel both set the exact target value, so the text settles on toNum
                    // even when intermediate frames were rounded.
                    mViewBind.tvAmount.text = "${String.format("%.1f", toNum)}元"
                }

                @SuppressLint("SetTextI18n")
                override fun onAnimationCancel(animation: Animator) {
                    mViewBind.tvAmount.text = "${String.format("%.1f", toNum)}元"
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            start()
        }
    }
    @SuppressLint("SetTextI18n")
    private fun updateMoneyText(animator: ValueAnimator) {
        // The animated Float is turned into a Double through its string form and then shown with
        // one decimal, so 12.46 displays as "12.5元".
        val result = animator.animatedValue.toString().toDouble()
        LogUtils.i("Pengphy", "class = HomeFragment,method = showTextIncreaseAnimation $result")
        mViewBind.tvAmount.text = "${String.format("%.1f", result)}元"
    }
}
