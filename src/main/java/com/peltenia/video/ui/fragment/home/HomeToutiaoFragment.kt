/*
 * Runs the home quiz page on top of the content SDK's draw video widget, which is hosted as a
 * child fragment in fl_container. DrawListener receives the widget's events and uses the public
 * getters and setters here to share state with this fragment: the current page, the answered flag,
 * the quiz views, the reward and the right answer count. The fragment keeps that state, runs the
 * 15 s answer countdown, the hand guide pulse and the delayed auto slide, and sends dialogs and
 * cash through HomeAnswerActions. The widget is made in initView and destroyed in onDestroyView,
 * together with the timers and animators.
 */
package com.peltenia.video.ui.fragment.home

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.cectsan.kxcgm.R
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.LogUtils
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidget
import com.peltenia.video.app.appViewModel
import com.peltenia.video.app.base.BaseFragment1
import com.peltenia.video.app.util.MmkvStore
import com.peltenia.video.data.model.bean.ToutiaoBean
import com.peltenia.video.data.model.bean.UserInfoVo
import com.peltenia.video.databinding.FragmentToutiaoVideoBinding
import com.peltenia.video.home.customview.AnswerItemView
import com.peltenia.video.support.ReportUtils
import com.peltenia.video.viewmodel.request.RequestHomeViewModel
import com.peltenia.video.viewmodel.request.RequestLoginViewModel
import com.peltenia.video.viewmodel.request.RequestUserInfoModel
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.util.setOnclickNoRepeat

/**
 * The home answer page on the content SDK's video feed: DrawListener binds each video's quiz
 * (media_layout_quiz) and reports the answers through this fragment.
 */
class HomeToutiaoFragment : BaseFragment1<BaseViewModel, FragmentToutiaoVideoBinding>() {

    private val homeViewModel: RequestHomeViewModel by lazy { ViewModelProvider(this)[RequestHomeViewModel::class.java] }
    private val loginViewModel: RequestLoginViewModel by lazy { ViewModelProvider(this)[RequestLoginViewModel::class.java] }
    val userInfoViewModel: RequestUserInfoModel by lazy { ViewModelProvider(this)[RequestUserInfoModel::class.java] }
    /**
     * Holds the cash, ingots and answerLogId values shared by the observers and the dialogs.
     */
    val actions by lazy { HomeAnswerActions(this, homeViewModel) }
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Null until initView creates the widget; onDestroyView destroys it.
     */
    private var dpWidget: IDPWidget? = null
    private var guideView: View? = null
    private var answerViewLeft: AnswerItemView? = null
    private var answerViewRight: AnswerItemView? = null
    /**
     * Set from outside through setCurrentPage; the auto slide moves to the page after it.
     */
    private var currentPage = 0
    /**
     * Read by startCountdown: an answered quiz gets no countdown.
     */
    private var answered = false
    private var rewardAmount = 0.0
    private var rightAnswerCount = MmkvStore.instance.getInt("rightAnswerNum")
    private var lastPlayStart = System.currentTimeMillis()
    private var countDownTimer: CountDownTimer? = null
    private var handGuide: AnimatorSet? = null
    /**
     * One map handed out as is, so every change made by a caller is seen by all the others.
     */
    private val reportParams: MutableMap<String, String> = HashMap()
    /**
     * A single instance, so removeCallbacks can cancel a pending slide before a new one is posted.
     */
    private val autoSlide = Runnable { dpWidget?.setCurrentPage(currentPage + 1) }

    override fun initView(savedInstanceState: Bundle?) {
        // The draw listener gets this fragment, which lets the widget's callbacks reach the state
        // held here.
        val widget = DPSdk.createDraw(DrawListener(this))
        dpWidget = widget
        childFragmentManager.beginTransaction().replace(R.id.fl_container, widget.getFragment()).commit()
        setOnclickNoRepeat(mViewBind.cslWithdrawLeft) { actions.openWithdraw() }
        setOnclickNoRepeat(mViewBind.rltCenterLeftAnswerWithdraw) { actions.openLottery(rightAnswerCount) }
        setOnclickNoRepeat(mViewBind.rltCenterRightEverydayWithdraw) { homeViewModel.requestDailyTaskInfo() }
        setOnclickNoRepeat(mViewBind.rltCenterRightIngotsWithdraw) { homeViewModel.getIngotsWithdrawConfig() }
        setOnclickNoRepeat(mViewBind.rltCenterRightContinuous) { actions.openContinuousTips() }
        // The welfare entry leaves this page for the withdrawal welfare screen.
        setOnclickNoRepeat(mViewBind.cslWithdrawWelfare) {
            nav().navigateAction(R.id.action_mainfragment_to_withdrawalWelfareFragment)
        }
        mViewBind.imgBarrageButton.setOnCheckedChangeListener { _, checked ->
            if (checked) mViewBind.viewBarrage.start() else mViewBind.viewBarrage.stop()
        }
        mViewBind.viewBarrage.setData(HomeBarrage.lines(requireContext()))
        refreshCashView()
    }

    override fun createObserver() {
        homeViewModel.userCash.observe(viewLifecycleOwner) {
            actions.cash = it.cashAmount
            if (it.answerLogId > 0) {
                actions.answerLogId = it.answerLogId
                // this feed keeps no answer count of its own: the backend's (the WeChat prompt reads it) comes with the answer config
                homeViewModel.getAnswerWithdrawConfig()
            }
        }
        homeViewModel.answerWithdraw.observe(viewLifecycleOwner) {
            // Lottery images from the answer config are cached ahead.
            it.answerExtractConfig?.let { config -> PreCacheLotteryTask(config, this)() }
        }
        actions.followCash { refreshCashView() }
        actions.followWxCode()
        homeViewModel.lottery.observe(viewLifecycleOwner) {
            actions.cash = it.cashAmount
            actions.onLotteryPaid(it.winningAmount)
        }
        // Every delivery of the daily list opens the dialog; this page has no asked flag.
        homeViewModel.everydayWithdrawList.observe(viewLifecycleOwner) { actions.openEverydayWithdraw(it) }
        // A status change asks for the daily list again, which then reopens the dialog through the
        // observer above.
        homeViewModel.everydayWithdrawStatus.observe(viewLifecycleOwner) { homeViewModel.requestDailyTaskInfo() }
        homeViewModel.ingotsWithdraw.observe(viewLifecycleOwner) { actions.openIngotsWithdraw(it, rightAnswerCount) }
        // Only the stored ingots count changes; this page has no ingots flight.
        homeViewModel.adReward.observe(viewLifecycleOwner) { actions.ingots = it.userHaveYuanBaoNum }
        appViewModel().everydayWithdrawEvent.observeInFragment(this) { actions.onEverydayWithdrawEvent(it) }
        appViewModel().openLottery.observeInFragment(this) { if (it) actions.openLottery(rightAnswerCount) }
    }

    override fun lazyLoadData() {
        // Already logged in: the page refresh runs directly.
        if (MmkvStore.instance.getBool("wx_login_status")) return PageRefreshAction(this)()
        // No login yet: log in as a visitor, then load the page and the remote configs as after a login
        loginViewModel.visitorLogin(object : RequestLoginViewModel.LoginCallback {
            override fun onSuccess(userInfo: UserInfoVo?) {
                PageRefreshAction(this@HomeToutiaoFragment)()
                // After a visitor login the page is refreshed first, then the remote configs for
                // that user.
                RefreshAfterLoginTask.refreshRemoteConfigs(userInfo)
            }

            // A failed visitor login is ignored, and the page stays unloaded.
            override fun onFailure(errorMessage: String?) {}
        })
    }

    override fun onResume() {
        super.onResume()
        // A deep link target is handled on resume and then cleared, so it runs once: 1 opens the
        // lottery, 2 the daily withdraw, 3 the ingots withdraw.
        when (answerTarget) {
            1 -> actions.openLottery(rightAnswerCount)
            2 -> homeViewModel.requestDailyTaskInfo()
            3 -> homeViewModel.getIngotsWithdrawConfig()
        }
        answerTarget = 0
    }

    override fun onDestroyView() {
        // Pending slides, the countdown and the hand guide stop before the widget is destroyed, so
        // none of them touches a released view.
        handler.removeCallbacksAndMessages(null)
        countDownTimer?.cancel()
        handGuide?.cancel()
        dpWidget?.destroy()
        super.onDestroyView()
    }

    // ---- called by DrawListener ----

    fun getHomeViewModelOf(): RequestHomeViewModel = homeViewModel

    fun getDpWidget(): IDPWidget? = dpWidget

    fun getLogTag(): String = TAG

    fun getReportParams(): MutableMap<String, String> = reportParams

    fun getCurrentPage(): Int = currentPage

    fun setCurrentPage(page: Int) {
        currentPage = page
    }

    fun getGuideView(): View? = guideView

    fun setGuideView(view: View?) {
        guideView = view
    }

    fun getAnswerViewLeft(): AnswerItemView? = answerViewLeft

    fun setAnswerViewLeft(view: AnswerItemView?) {
        answerViewLeft = view
    }

    fun getAnswerViewRight(): AnswerItemView? = answerViewRight

    fun setAnswerViewRight(view: AnswerItemView?) {
        answerViewRight = view
    }

    /** Whether the current quiz is answered; an answered quiz shows the swipe hint instead of the countdown. */
    fun setAnswered(isAnswered: Boolean) {
        answered = isAnswered
        // The swipe hint shows only after the quiz is answered.
        mViewBind.stvHint.visibility = if (isAnswered) View.VISIBLE else View.GONE
    }

    fun isAnswerRedBagShowing(): Boolean =
        answerViewLeft?.isShowRedBag == true || answerViewRight?.isShowRedBag == true

    /** Seconds left to answer the current quiz; stopped once it is answered. */
    fun startCountdown() {
        // Any running countdown is cancelled first, so at most one timer drives the text.
        countDownTimer?.cancel()
        val view = mViewBind.tvCountDown
        if (answered) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        countDownTimer = object : CountDownTimer(COUNTDOWN_MS, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Seconds are rounded up: at 14,200 ms left, (14200 + 999) / 1000 gives 15s; the
                // first tick, at 15,000 ms, also shows 15s.
                view.text = "${(millisUntilFinished + 999) / 1000}s"
            }

            override fun onFinish() {
                view.visibility = View.GONE
            }
        }.start()
    }

    fun showHandGuide(view: ImageView) {
        view.visibility = View.VISIBLE
        // A previous pulse is cancelled first, so only one animator drives the guide.
        handGuide?.cancel()
        handGuide = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.15f, 1f).apply { repeatCount = ObjectAnimator.INFINITE },
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.15f, 1f).apply { repeatCount = ObjectAnimator.INFINITE }
            )
            duration = 500
            interpolator = DecelerateInterpolator()
            start()
        }
    }

    /** Past the first video: the hand guide goes. */
    fun updateFirstVideoState() {
        handGuide?.cancel()
        // Both hand images in the guide view are hidden, if that view is set.
        guideView?.findViewById<View>(R.id.img_guide_item_1)?.visibility = View.GONE
        guideView?.findViewById<View>(R.id.img_guide_item_2)?.visibility = View.GONE
    }

    fun getRightAnswerCount(): Int = rightAnswerCount

    /** A right answer: the count, the streak and the reward of this answer (CalculateRewardTask). */
    fun onRightAnswer(count: Int, isRedBagShowing: Boolean) {
        rightAnswerCount = count
        MmkvStore.instance.putInt("rightAnswerNum", count)
        // The streak goes up by one per right answer; nothing in this fragment resets it.
        MmkvStore.instance.putInt("continuousNum", getContinuousNum() + 1)
        appViewModel().rightAnswerNum.value = count
        // The reward for this count is recalculated and shows in rewardAmount, which the log line
        // reads right after.
        CalculateRewardTask(count, this)()
        LogUtils.i(TAG, "right answer $count, red bag $isRedBagShowing, reward $rewardAmount")
    }

    fun getContinuousNum(): Int = MmkvStore.instance.getInt("continuousNum")

    fun getRewardAmount(): Double = rewardAmount

    fun setRewardAmount(amount: Double) {
        rewardAmount = amount
    }

    /**
     * Milliseconds since the last recorded play start.
     */
    fun getPlayTime(): Long = System.currentTimeMillis() - lastPlayStart

    fun setLastPlayStart(time: Long) {
        lastPlayStart = time
    }

    /** 1 when the hand guide was showing on this quiz view. */
    fun getGuideGestureFlag(view: View): Int =
        if (view.findViewById<View>(R.id.img_guide_item_1)?.visibility == View.VISIBLE ||
            view.findViewById<View>(R.id.img_guide_item_2)?.visibility == View.VISIBLE
        ) 1 else 0

    /** 1 when the answer took the red bag. */
    fun getRedPacketFlag(): Int = if (isAnswerRedBagShowing()) 1 else 0

    fun showRewardTips(view: View) {
        mViewBind.tvCurrentCashGain.text = "+${rewardAmount}元"
        view.visibility = View.VISIBLE
        view.startAnimation(AlphaAnimation(0f, 1f).apply {
            duration = 300
            // The tip fades in over 300 ms; its listener takes care of hiding it later.
            setAnimationListener(HideRewardTipsLaterListener(view, this@HomeToutiaoFragment))
        })
    }

    fun hideRewardTips(view: View) {
        view.visibility = View.GONE
    }

    fun refreshCashView() {
        mViewBind.tvWithdrawLeft.text = "${actions.cash}元"
    }

    fun showAnswerResultDialog(isRelive: Boolean) {
        actions.showAnswerResult(isRelive, rewardAmount, rightAnswerCount)
    }

    /** The red bag on the answer: a reward video doubles this answer's reward. */
    fun showRedBag(place: Int) {
        // Captured so the double report uses this answer's reward, even if rewardAmount changes
        // before the video ends.
        val reward = rewardAmount
        actions.showRewardVideo(place) { actions.reportDouble(reward, false) }
    }

    fun showExtraReward(place: Int) {
        actions.showExtraReward(place, rewardAmount)
    }

    /** Moves on to the next video after [seconds] unless the user swiped first. */
    fun startAutoSlide(seconds: Int) {
        // A new call replaces any pending slide: calling with 3 after 5 slides 3000 ms from now,
        // once.
        handler.removeCallbacks(autoSlide)
        handler.postDelayed(autoSlide, seconds * 1000L)
    }

    fun onVideoSwitched(forward: Boolean, oldBean: ToutiaoBean?, groupId: String) {
        // Leaving a video stops its auto slide and countdown and hides the reward tip.
        handler.removeCallbacks(autoSlide)
        countDownTimer?.cancel()
        hideRewardTips(mViewBind.rewardCashView)
        // A video left with lastAnswer -1 counts as unanswered and is reported as skipped.
        if (oldBean != null && oldBean.lastAnswer == -1) {
            ReportUtils.reportEventWithParams("report_home_video_skip", hashMapOf("forward" to forward.toString(), "group_id" to groupId))
        }
    }

    /**
     * The app-wide live value comes first; the stored count is the fallback while it is unset.
     */
    fun getUserTotalAnswer(): Int = appViewModel().userTotalAnswer.value ?: MmkvStore.instance.getInt("userTotalAnswer")

    fun showWxLogin() {
        actions.showWxLogin()
    }

    companion object {
        private const val TAG = "HomeToutiaoFragment"
        private const val COUNTDOWN_MS = 15_000L
        /**
         * Kept apart from HomeFragment's deep link target; set through setAnswerTarget.
         */
        private var answerTarget = 0

        @JvmStatic
        fun setAnswerTarget(target: Int) {
            answerTarget = target
        }
    }
}
