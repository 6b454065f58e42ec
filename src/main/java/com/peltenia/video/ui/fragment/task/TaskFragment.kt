/*
 * Shows the daily answer-count reward tasks, the current cash balance and how much more is needed
 * for the next withdrawal tier. lazyLoadData shows the stored balance and requests the task
 * config, and the config observer fills the adapter. Tapping a ready item shows a rewarded ad
 * through loadAndShowAd. When that ad is dismissed with a reward, the task is reported with a
 * random amount. The maxAmountLiveData reply then plays the tips, flying red-packet and counting
 * animations. cashMoney is captured before the ad and selectedTaskId after it, and
 * refreshTaskEvent uses selectedTaskId to mark the item received. The adapter built in initView
 * must exist before the observers and click handlers touch it.
 */
package com.peltenia.video.ui.fragment.task

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.cectsan.kxcgm.R
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import cn.jzvd.Jzvd

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.peltenia.video.app.YoYoApplication
import com.peltenia.video.app.appViewModel
import com.peltenia.video.app.base.BaseFragment1
import com.peltenia.video.app.ext.setupRecyclerView
import com.peltenia.video.app.util.AppUtil
import com.peltenia.video.app.util.MmkvStore
import com.peltenia.video.app.util.SoundEffectPlayer
import com.peltenia.video.app.util.TextSpanUtils
import com.peltenia.video.app.util.TimeUtil
import com.peltenia.video.app.util.ViewAnimHelper
import com.peltenia.video.data.model.bean.EcpmBean
import com.peltenia.video.data.model.bean.TaskConfig
import com.peltenia.video.databinding.FragmentTaskBinding
import com.peltenia.video.support.AdManager
import com.peltenia.video.support.ConfigManager
import com.peltenia.video.support.ReportUtils
import com.peltenia.video.support.ToastHelper
import com.peltenia.video.ui.adapter.TaskReceiveAdapter
import com.peltenia.video.ui.fragment.home.HideOnAnimationEndListener
import com.peltenia.video.viewmodel.request.RequestTaskViewModel
import com.peltenia.video.viewmodel.state.TaskViewModel

import me.hgj.jetpackmvvm.ext.util.dp2px
import me.hgj.jetpackmvvm.ext.util.setOnclick

class TaskFragment : BaseFragment1<TaskViewModel, FragmentTaskBinding>() {
    /**
     * Request view model that loads the task config and reports finished tasks; it is separate
     * from the TaskViewModel type parameter.
     */
    private val viewModel: RequestTaskViewModel by viewModels()
    /**
     * Only used as the initial backing list handed to the adapter in initView.
     */
    private var taskList: ArrayList<TaskConfig>? = null
    /**
     * Answer count taken from the first config item; onResume compares it with currentNum to
     * decide whether to reload.
     */
    private var userRightAnswerDay:Int = 0
    /**
     * Latest app-wide answer count; 0 means no value has been observed yet, which onResume treats
     * as nothing to compare.
     */
    private var currentNum:Int = 0
    private lateinit var mAdapter: TaskReceiveAdapter
    /**
     * Shared across reports, so keys accumulate: the answerNum put in on click is still present
     * when the reward observer adds status.
     */
    private val reportParams = HashMap<String, String>()
    /**
     * 0 means no task; set only after a rewarded ad is dismissed.
     */
    private var selectedTaskId:Int = 0
    /**
     * Balance parsed from the withdraw label just before the ad is shown; used as the base for the
     * reward difference and the counting animation.
     */
    private var cashMoney: Double = 0.0
    private var lastShownAmount = 0.0
    /**
     * Kept so onDestroyView can cancel the countdown.
     */
    private var redPacketTimer: CountDownTimer? = null
    private fun getScreenLocation(view: View): IntArray {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location
    }

    override fun createObserver() {
        viewModel.taskConfigLiveData.observe(this) {
            // An empty list leaves the previous userRightAnswerDay unchanged.
            if (it.size > 0) {
                userRightAnswerDay = it[0].userRightAnswerDay
            }
            mAdapter.setList(it)
            // setList alone keeps server order; this re-sorts and moves received items to the end.
            refreshAdapterList()
        }

        viewModel.maxAmountLiveData.observe(this) { maxAmount ->
            reportParams["status"] = "领取成功"
            ReportUtils.reportEventWithParams("report_task_task_receive_click", reportParams)
            showRewardTips(mViewBind.rewardCashView)
            startRedPacketAnimation()
            SoundEffectPlayer.play(0)
            SoundEffectPlayer.play(5)

            // Shows the gain as the new total minus the pre-ad balance, e.g. maxAmount 13.3 and
            // cashMoney 12.5 give formatDecimal(0.8).
            mViewBind.tvRewardCash.text = "+"+ TextSpanUtils.formatDecimal(maxAmount - cashMoney)+"元"

            lastShownAmount = maxAmount

            // The 2500 ms delay roughly matches the 2525 ms red-packet countdown, so the balance
            // starts counting up as the packets finish flying.
            mViewBind.tvRewardCash.postDelayed({
                val cashNum = cashMoney.toFloat()
                animateTextIncrease(cashNum, maxAmount.toFloat(), mViewBind.tvWithdrawLeft)
                updateCashText(maxAmount)
            }, 2500)
        }

        appViewModel().currentCash.observeInFragment(this) {
            mViewBind.tvWithdrawLeft.text = it.money.toString() + "元"
            updateCashText(it.money)
        }

        appViewModel().rightAnswerNum.observeInFragment(this) {
            LogUtils.i("Tavik", "class = TaskFragment,method = createObserver userRightAnswerNum = $userRightAnswerDay,currentNumb = $it")
            currentNum = it
        }

        // Any change to login info reloads the task config.
        appViewModel().userLoginInfo.observeInFragment(this){
            viewModel.requestTaskConfig()
        }
        appViewModel().refreshTaskEvent.observeInFragment(this) { refreshTask->
            if(refreshTask){
                // Marks the rewarded item received locally instead of reloading the config.
                if (selectedTaskId > 0) {
                    val selectedItem = mAdapter.data.find { it.id == selectedTaskId }
                    selectedItem?.hasReceived = true
                }
                // Sums only ready, unreceived items, e.g. (5 answers ≥ 3, not received, 0.5), (5 <
                // 10, 0.8) and (received, 0.3) give 0.5.
                var totalAmount = 0.0
                mAdapter.data.forEach { item ->
                    if (item.userRightAnswerDay >= item.receiveAnswerNum && !item.hasReceived) {
                        totalAmount += item.showMaximumAmount
                    }
                }
                appViewModel().receivableAmount.value = totalAmount
                refreshAdapterList()
            }

        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        activity?.let {
            if (!it.isFinishing) {
                ViewAnimHelper.playAnimation(mViewBind.llTopHint)
            }
        }
        taskList = arrayListOf()
        // The let always runs because taskList was just assigned, so mAdapter is always
        // initialized here.
        taskList?.let { list ->
            list.clear()
            mAdapter = TaskReceiveAdapter(list)
        }
        mViewBind.recyclerViewTask.setupRecyclerView(
            LinearLayoutManager(context),
            mAdapter
        )
    }

    /**
     * When getNextWithdrawAmount returns 0 or less, the previous tip text stays as it is. Example:
     * cash 7.2 with next tier 10 shows 2.8 to earn and 10 to withdraw, each number highlighted at
     * 12dp.
     */
    private fun updateCashText(cash:Double){
        // 计算下一个提现档位
        val nextAmount = AppUtil.getNextWithdrawAmount(cash)
        if (nextAmount > 0) {
            val needMoney = nextAmount - cash
            val formatNeedMoney = TextSpanUtils.formatDecimal(needMoney)
            mViewBind.tvWithdrawTip.text = SpanUtils()
                .append("再赚 ")
                .append("${formatNeedMoney}元")
                .setSpans(ForegroundColorSpan(Color.parseColor("#FFFC643B")),AbsoluteSizeSpan(requireContext().dp2px(12)))
                .append("\n提现 ")
                .append("${TextSpanUtils.trimNumberString(nextAmount.toString())}元")
                .setSpans(ForegroundColorSpan(Color.parseColor("#FFFC643B")),AbsoluteSizeSpan(requireContext().dp2px(12)))
                .create()
        }
    }

    override fun lazyLoadData() {
        //更新余额
        val num = MmkvStore.getDouble("userHaveCashNum")
        mViewBind.tvWithdrawLeft.text = "${num}元"
        updateCashText(num)
        viewModel.requestTaskConfig()
        mAdapter.addChildClickViewIds(R.id.sll_go_answer)
        mAdapter.setOnItemChildClickListener { _: BaseQuickAdapter<*, *>, view, position: Int ->
            if (view.id == R.id.sll_go_answer) {
                // Drops taps that TimeUtil treats as duplicates.
                if (!TimeUtil.isNotDuplicateClick()) {
                    return@setOnItemChildClickListener
                }
                if(mAdapter.data[position].hasReceived){
                    return@setOnItemChildClickListener
                }
                // Enough answers leads to the ad-and-reward flow; otherwise the app-wide tab
                // switches to index 0.
                if (mAdapter.data[position].userRightAnswerDay >= mAdapter.data[position].receiveAnswerNum) {
                    //领取奖励
                    receiveTaskReward(mAdapter.data[position])
                    reportParams["answerNum"] = mAdapter.data[position].userRightAnswerDay.toString()
                    ReportUtils.reportEventWithParams("report_task_task_receive_click", reportParams)
                    SoundEffectPlayer.play(8)
                }else{
                    //跳去答题
                    appViewModel().switchTab.value = 0
                    SoundEffectPlayer.play(4)
                    ReportUtils.reportEvent("report_task_task_go_answer")
                }
            }
        }
        setOnclick(mViewBind.btnWithdraw) {
            appViewModel().switchTab.value = 2
            SoundEffectPlayer.play(4)
            ReportUtils.reportEvent("report_task_task_withdraw_click")
        }
    }


    /**
     * Sorts by TaskOrderComparator, then puts unreceived items before received ones. partition
     * keeps the sorted order inside each group, so [A received, B, C] becomes [B, C, A].
     */
    fun refreshAdapterList(){
        // 先排序
        val sortedList = mAdapter.data.sortedWith(TaskOrderComparator())
        val splitResult = sortedList.partition { !it.hasReceived }
        mAdapter.setList(splitResult.toList().flatten())
    }

    override fun onHiddenChanged(hidden: Boolean) {
        LogUtils.i("Tavik", "class = TaskFragment,method = onHiddenChanged222 $hidden")
        super.onHiddenChanged(hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        LogUtils.i("Tavik", "class = TaskFragment,method = onHiddenChanged111 $isVisibleToUser")
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Resumes the paused video player. If the answer count changed since the config was loaded
     * (e.g. config 3, now 5), the config is reloaded. userRightAnswerDay is then set to 5 so the
     * next resume does not reload again.
     */
    override fun onResume() {
        super.onResume()
        LogUtils.i("Tavik", "class = TaskFragment,method = onHiddenChanged333 $userRightAnswerDay,currentNumb = $currentNum ")
        Jzvd.goOnPlayOnPause()
        if (currentNum > 0 && userRightAnswerDay != currentNum){
            LogUtils.i("Tavik", "class = TaskFragment,method = onHiddenChanged444 $userRightAnswerDay,currentNumb = $currentNum ")
            viewModel.requestTaskConfig()
            userRightAnswerDay = currentNum
        }
    }

    /**
     * A null config switches to tab 0 instead of showing an ad; otherwise the reward ad for
     * position 7 is shown for this task.
     */
    private fun receiveTaskReward(config: TaskConfig?) {
        if(config == null){
            appViewModel().switchTab.value = 0
            return
        }
        loadAndShowAd(7,config)
        ReportUtils.reportEvent("report_task_task_receive_dialog_get_click")
    }

    private fun showRewardAd() {
        // Returns without a request when no ad config exists for position 7.
        val adConfigBean = ConfigManager.getInstance().getAdConfigBean(7) ?: return
        AdManager.requestAd(mActivity, adConfigBean, null)
    }

    /**
     * Clears earlier packets and stacks 10 packet images at imgRedPacket's window position. The
     * countdown then launches them one per tick.
     */
    private fun startRedPacketAnimation() {
        mViewBind.rltRedPackedAnimationParentView.removeAllViews()
        val pos = IntArray(2)
        mViewBind.imgRedPacket.getLocationInWindow(pos)

        for (i in 0 until 10) {
            val iv = ImageView(context)
            iv.setBackgroundResource(R.drawable.home_red_packed)
            iv.x = pos[0].toFloat()
            iv.y = pos[1].toFloat()
            mViewBind.rltRedPackedAnimationParentView.addView(iv)
        }
        startRedPacketCountdown()
    }

    private fun startRedPacketCountdown() {
        try {
            // 2525 ms with 138 ms ticks gives about 18 ticks, so the 10 children are launched in
            // the first 10 ticks and the remaining ticks do nothing.
            val countDownTimer = object : CountDownTimer(2525, 138) {
                // Launches from the last child down to index 0.
                private var index = mViewBind.rltRedPackedAnimationParentView.childCount - 1
                override fun onTick(millisUntilFinished: Long) {
                    try {
                        if (index >= 0) {
                            val child = mViewBind.rltRedPackedAnimationParentView.getChildAt(index) as ImageView
                            startRedPacketFly(mViewBind.rltRedPackedAnimationParentView, child, mViewBind.imgWithdrawLeft, index)
                            index--
                        }
                    } catch (e: Throwable) {
                        LogUtils.dTag("Tavik", "class = HomeFragment,method = onTick " + e.message)
                    }
                }

                // Skipped when the activity is finishing. Otherwise it hides the source packet,
                // attaches the scale animation to the withdraw button and clears the packet layer.
                override fun onFinish() {
                    activity?.let { act ->
                        if (act.isFinishing) {
                            return
                        }
                        mViewBind.imgRedPacket.visibility = View.INVISIBLE
                        mViewBind.btnWithdraw.setAnimation(AnimationUtils.loadAnimation(act, R.anim.common_scale_view))
                        mViewBind.rltRedPackedAnimationParentView.removeAllViews()
                    }
                }
            }
            redPacketTimer = countDownTimer
            countDownTimer.start()
        } catch (e: Exception) {
            LogUtils.i("Exception = " + e.message)
        }
    }


    /**
     * Moves the packet with translationX and translationY from its own screen coordinates to the
     * target's screen coordinates over 1180 ms, both axes together.
     */
    private fun startRedPacketFly(
        layout: RelativeLayout,
        view: ImageView,
        target: ImageView,
        index: Int
    ) {
        layout.visibility = View.VISIBLE
        val animList = ArrayList<Animator>()
        val sStart = getScreenLocation(view)
        val sEnd = getScreenLocation(target)
        val animator1 = ObjectAnimator.ofFloat(
            view,
            "translationX",
            sStart[0].toFloat(),
            sEnd[0].toFloat()
        )
        animator1.duration = 1180
        animList.add(animator1)
        val animator2 = ObjectAnimator.ofFloat(
            view,
            "translationY",
            sStart[1].toFloat(),
            sEnd[1].toFloat()
        )
        animator2.duration = 1180
        animList.add(animator2)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animList)
        animatorSet.start()
        // When the packet at index 0, the last one launched, finishes, all children except the
        // last are removed. Every finished packet is set to GONE.
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(p0: Animator?) {
                val count: Int = layout.childCount
                if (index == 0 && count > 0) {
                    layout.removeViews(0, count - 1)
                }
                view.visibility = View.GONE
            }

            override fun onAnimationStart(p0: Animator?) {
            }

            override fun onAnimationCancel(animator: Animator?) {
            }

            override fun onAnimationRepeat(animator: Animator?) {
            }
        })
    }

    /**
     * Plays the entry animation; RewardTipsListener then schedules the exit animation.
     */
    private fun showRewardTips(rlTips: View) {
        rlTips.visibility = View.VISIBLE
        val anim = AnimationUtils.loadAnimation(activity, R.anim.fragment_home_reward_tips_anim)
        rlTips.startAnimation(anim)
        anim.setAnimationListener(RewardTipsListener(rlTips,this))
    }

    /**
     * The exit animation hides the view when it ends.
     */
    private fun animateRewardTipsOut(rlTips: View) {
        val anim: Animation =
            AnimationUtils.loadAnimation(activity, R.anim.fragment_home_reward_tips_anim_end)
        anim.setAnimationListener(HideOnAnimationEndListener(rlTips))
        rlTips.startAnimation(anim)
    }

    /**
     * 加载并展示激励广告
     */

    private fun loadAndShowAd(adPosition: Int,config: TaskConfig) {
        // Nothing happens, with no ad and no reward, when there is no config for the position or
        // its adId is not positive.
        val adConfigBean = ConfigManager.getInstance().getAdConfigBean(adPosition)
        if (adConfigBean != null && adConfigBean.adId > 0) {
            val cashText = mViewBind.tvWithdrawLeft.text.toString()
            // A label like "12.5元" becomes "12.5", giving 12.5. A label without 元 leaves cashMoney
            // at its previous value.
            if(cashText.contains("元")){
                val str = cashText.substring(0,cashText.length - 1)
                cashMoney = str.toDouble()
            }

            AdManager.showAdById(activity, adConfigBean.adPlace, object : AdManager.ShowCallback {
                override fun onShow() {
                    LogUtils.i("Tavik", "class = TaskFragment,method =showAd adShow")
                    // 广告展示回调
                    val maximumAmount = AppUtil.getNextWithdrawAmount(cashMoney)
                    if(maximumAmount > 0.0){
                        val formatNeedMoney = TextSpanUtils.formatDecimal(maximumAmount - cashMoney)
                        val title = "可提现" + TextSpanUtils.trimNumberString(maximumAmount.toString()) + "元"
                        val highlightText = TextSpanUtils.highlightText("再赚${formatNeedMoney}元\n${title}",title,"#f9d622")
                        ToastHelper.showToast(null,highlightText!!,4)
                    }else{
                        val highlightText = TextSpanUtils.highlightTextWithSize("看完视频\n获得额外奖励","获得额外奖励","#f9d622",24)
                        ToastHelper.showToast(null,highlightText,7)
                    }
                }

                // Brings the app back to the front if it went to the background and resumes the
                // video. Only a rewarded close reports the task; that reply arrives through
                // maxAmountLiveData.
                override fun onDismiss(ecpmBean: EcpmBean, rewarded: Boolean) {
                    LogUtils.i("Tavik", "class = TaskFragment,method =showAd adClose")
                    // 广告关闭回调

                    if (!AppUtil.isAppInForeground(YoYoApplication.instance.applicationContext)){
                        AppUtil.bringAppToFront(YoYoApplication.instance.applicationContext)
                    }
                    Jzvd.goOnPlayOnPause()
                    if (rewarded) {
                        viewModel.reportTask(config.id, getLuckNumber(config))
                        // Remembered so the next refreshTaskEvent marks this item received.
                        selectedTaskId = config.id
                    }
                }

                override fun onFail(s: String?) {
                    LogUtils.i("Tavik", "class = TaskFragment,method =showAd adShowFailed "+s)
                    // 广告展示失败回调
                }

                override fun onClick() {
                    LogUtils.i("Tavik", "class = TaskFragment,method =showAd adClick")
                    // 广告点击回调
                }


                override fun onReport(ecpmBean: EcpmBean) {
                    LogUtils.i("Tavik", "class = TaskFragment,method =showAd adRewardVerify")
                    // 奖励回调
                }
            })
        }
    }

    /**
     * Picks a whole number of cents in [min*100, max*100] and turns it back into yuan. Example:
     * min 0.3 and max 0.5 give a random value in 30..50, such as 42, which returns 0.42.
     */
    private fun getLuckNumber(config: TaskConfig):Double{
        val maxRandom = config.randomAmountMax
        val minRandom = config.randomAmountMin
        val multiply = 100
        val luckNum = (minRandom * multiply).toInt().rangeTo((maxRandom * multiply).toInt()).random()
        val div = luckNum / 100.0
        LogUtils.i("Tavik", "class = TaskFragment,method = getLuckNumber random =  $luckNum,div = $div")
        return div

    }

    override fun lazyLoadTime(): Long {
        return 50
    }

    /**
     * Counts the label linearly from the old to the new balance over one second. Each frame is
     * formatted by updateAnimatedText, and the end value is stored in lastShownAmount.
     */
    private fun animateTextIncrease(from: Float, to: Float, view: TextView) {
        view.clearAnimation()
        val animator = ValueAnimator.ofFloat(from, to).apply {
            duration = 1000
            interpolator = LinearInterpolator()
            addUpdateListener { animation  ->
                updateAnimatedText(view, animation)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator?) {

                }

                override fun onAnimationEnd(animator: Animator?) {
                    LogUtils.i("Tavik", "class = HomeFragment,method = showTextIncreaseAnimation onAnimationEnd")
                    lastShownAmount = to.toDouble()
                }

                override fun onAnimationCancel(animator: Animator?) {}

                override fun onAnimationRepeat(animator: Animator?) {}
            })
        }
        animator.start()
    }

    private fun updateAnimatedText(tvAnimation: TextView, animator: ValueAnimator) {
        // animatedValue is a Float and is turned into a Double through its string form before
        // formatting.
        val animatedValue = animator.animatedValue.toString()
        val animatedValueDouble = animatedValue.toDouble()
        LogUtils.i("Tavik", "class = HomeFragment,method = showTextIncreaseAnimation $animatedValueDouble")
        tvAnimation.text = TextSpanUtils.formatDecimal(animatedValueDouble) + "元"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops pending ticks so they do not touch the packet layer after the view is gone.
        redPacketTimer?.cancel()
    }

    /**
     * After the tips entry animation ends, waits 1800 ms and then starts the fragment's exit
     * animation on the same view.
     */
    class RewardTipsListener(private val view: View,private val fragment: TaskFragment) : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation?) {
            view.postDelayed({
                fragment.animateRewardTipsOut(view)
            }, 1800)
        }
        override fun onAnimationRepeat(animation: Animation?) {
        }

        override fun onAnimationStart(animation: Animation?) {
        }
    }
}
