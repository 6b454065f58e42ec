/*
 * Runs the home quiz page as a vertical RecyclerView that snaps one video per page. Its feed comes
 * from homeViewModel.homeData, minus the questions listed in notShowVideoList, which is kept in
 * MmkvStore. An answer click updates the stored answer counts, reports the answer, calculates the
 * reward, plays sounds and animations, and posts an auto slide to the next page. The dialogs and
 * the cash, ingots and answerLogId state all live in HomeAnswerActions, which the observers feed.
 * onResume checks the static answerTarget, so a deep link opens its page once the fragment is
 * shown.
 */
package com.peltenia.video.ui.fragment.home

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.cectsan.kxcgm.R
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import com.blankj.utilcode.util.LogUtils
import com.google.gson.reflect.TypeToken
import com.peltenia.video.app.appViewModel
import com.peltenia.video.app.base.BaseFragment1
import com.peltenia.video.app.ext.showWhilePageShown
import com.peltenia.video.app.util.MmkvStore
import com.peltenia.video.app.util.SoundEffectPlayer
import com.peltenia.video.data.model.bean.UserInfoVo
import com.peltenia.video.databinding.FragmentVideoBinding
import com.peltenia.video.home.customview.AnswerItemView
import com.peltenia.video.home.play.adapter.VideoPlayAdapter
import com.peltenia.video.home.play.entity.HomeVideoEntity
import com.peltenia.video.support.ReportUtils
import com.peltenia.video.ui.widget.FirstGuideDialog
import com.peltenia.video.viewmodel.request.RequestHomeViewModel
import com.peltenia.video.viewmodel.request.RequestLoginViewModel
import com.peltenia.video.viewmodel.request.RequestMineViewModel
import com.peltenia.video.viewmodel.request.RequestUserInfoModel
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.util.setOnclickNoRepeat

/**
 * The home answer page on the app's own video feed: one full-page video per item with two answers.
 */
class HomeFragment : BaseFragment1<BaseViewModel, FragmentVideoBinding>(), VideoPlayAdapter.OnAnswerItemClickListener {

    /**
     * Log tag used when the ingots animation is logged.
     */
    val TAG = "HomeFragment"
    val homeViewModel: RequestHomeViewModel by lazy { ViewModelProvider(this)[RequestHomeViewModel::class.java] }
    val userInfoViewModel: RequestUserInfoModel by lazy { ViewModelProvider(this)[RequestUserInfoModel::class.java] }
    val mineViewModel: RequestMineViewModel by lazy { ViewModelProvider(this)[RequestMineViewModel::class.java] }
    private val loginViewModel: RequestLoginViewModel by lazy { ViewModelProvider(this)[RequestLoginViewModel::class.java] }
    /**
     * Built lazily on first use. It holds the cash, ingots and answerLogId values that the
     * observers below write and the dialogs read.
     */
    private val actions by lazy { HomeAnswerActions(this, homeViewModel) }

    /** Reward of the current right answer (CalculateGoldTask). */
    var rewardAmount = 0.0

    /** Question ids answered already; the feed leaves them out. */
    val notShowVideoList: ArrayList<Double> = MmkvStore.instance.getObjectByType<ArrayList<Double>>(
        "local_video_list", object : TypeToken<ArrayList<Double>>() {}.type
    ) ?: ArrayList()
    /**
     * While true, saveNotShowVideoList posts no new save task, so a burst of answers queues only
     * one SaveNotShowVideoListTask.
     */
    var savingLocalVideos = false

    /**
     * Backs the adapter: a refresh page replaces its contents, while a load-more page is appended
     * to it.
     */
    private val dataList = ArrayList<HomeVideoEntity.RespData>()
    private val adapter by lazy { VideoPlayAdapter(dataList) }
    /**
     * Runs the delayed auto slides and tip fades on the main thread; onDestroyView drops all of
     * them.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Index of the last settled page. onPageSelected and slideTo compare against it.
     */
    private var currentPosition = 0
    /**
     * Both counts start from MmkvStore and are written back on every answer, so they survive
     * restarts.
     */
    private var rightCount = MmkvStore.instance.getInt("rightAnswerNum")
    private var totalAnswer = MmkvStore.instance.getInt("userTotalAnswer")
    /**
     * Reset on each page change; the answer time reported is measured from here.
     */
    private var pageShownAt = System.currentTimeMillis()
    /**
     * True when the last delivered page had no items left after filtering, which keeps a second
     * empty page from starting another request.
     */
    private var emptyPage = false
    /**
     * Set only when the user or a deep link asks for the daily withdraw, so a daily list loaded
     * for another reason does not pop the dialog.
     */
    private var everydayAsked = false

    override fun initView(savedInstanceState: Bundle?) {
        val recyclerView = mViewBind.answerRecyclerView
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The snap helper settles the list on exactly one item, which is why one fully visible
        // item marks the page.
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView.adapter = adapter
        adapter.setOnAnswerItemClickListener(this)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                // Reads only once scrolling is idle. The position is -1 while no item is fully
                // visible, and that case is ignored.
                val position = (rv.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                if (position >= 0) onPageSelected(position)
            }
        })
        mViewBind.swipeRefreshLayout.setOnRefreshListener { refresh() }
        setOnclickNoRepeat(mViewBind.withdrawLeftLayout) { actions.openWithdraw() }
        setOnclickNoRepeat(mViewBind.centerLeftAnswerWithdrawLayout) { actions.openLottery(rightCount) }
        setOnclickNoRepeat(mViewBind.centerRightEverydayLayout) { openEverydayWithdraw() }
        setOnclickNoRepeat(mViewBind.centerRightIngotsLayout) { homeViewModel.getIngotsWithdrawConfig() }
        setOnclickNoRepeat(mViewBind.continuousLayout) { actions.openContinuousTips() }
        mViewBind.barrageButton.setOnCheckedChangeListener { _, checked ->
            if (checked) mViewBind.barrageView.start() else mViewBind.barrageView.stop()
        }
        mViewBind.barrageView.setData(HomeBarrage.lines(requireContext()))
        refreshCashView()
        // The flag is cleared before the dialog is shown, so the guide appears at most once per
        // install, even if showing it fails.
        if (MmkvStore.instance.getBoolWithDefault("isFirstGuide", true)) {
            MmkvStore.instance.putBool("isFirstGuide", false)
            showWhilePageShown(FirstGuideDialog(requireContext()))
        }
    }

    override fun createObserver() {
        homeViewModel.homeData.observe(viewLifecycleOwner) { state ->
            mViewBind.swipeRefreshLayout.isRefreshing = false
            // A failed load only stops the refresh spinner; the list keeps what it had.
            if (!state.isSuccess) return@observe
            val items = state.listData.filter { !notShowVideoList.contains(it.questionId) }
            if (state.isRefresh) {
                dataList.clear()
                dataList.addAll(items)
                // A refresh swaps the whole list, and currentPosition goes back to 0 so that the
                // first page is not taken as a new selection.
                adapter.notifyDataSetChanged()
                currentPosition = 0
            } else {
                val start = dataList.size
                dataList.addAll(items)
                adapter.notifyItemRangeInserted(start, items.size)
            }
            // a short page switches the view model to the random feed: an empty one is asked for once more
            if (dataList.size < PRELOAD && (items.isNotEmpty() || !emptyPage)) homeViewModel.getHomeData(false)
            // Two empty pages in a row stop the chain: the first one still asks again because
            // emptyPage was false, and the second sees it true.
            emptyPage = items.isEmpty()
        }
        homeViewModel.userCash.observe(viewLifecycleOwner) {
            actions.cash = it.cashAmount
            // A non-positive id leaves the previous answerLogId in place.
            if (it.answerLogId > 0) actions.answerLogId = it.answerLogId
        }
        homeViewModel.answerWithdraw.observe(viewLifecycleOwner) {
            // Lottery images are cached ahead, and the progress bar is redrawn with the interval
            // this config may have stored.
            it.answerExtractConfig?.let { config -> PreCacheLotteryImagesTask(config, this)() }
            updateLotteryProgress()
        }
        homeViewModel.lottery.observe(viewLifecycleOwner) {
            actions.cash = it.cashAmount
            actions.onLotteryPaid(it.winningAmount)
        }
        // the refresh after a login loads the daily tasks too: the dialog shows only when asked for
        homeViewModel.everydayWithdrawList.observe(viewLifecycleOwner) {
            // The flag is cleared on every delivery, so only the first list after a request opens
            // the dialog.
            if (everydayAsked) actions.openEverydayWithdraw(it)
            everydayAsked = false
        }
        // A status change reloads the daily list through openEverydayWithdraw, so the dialog
        // reopens with fresh data.
        homeViewModel.everydayWithdrawStatus.observe(viewLifecycleOwner) { openEverydayWithdraw() }
        homeViewModel.ingotsWithdraw.observe(viewLifecycleOwner) { actions.openIngotsWithdraw(it, rightCount) }
        homeViewModel.adReward.observe(viewLifecycleOwner) {
            actions.ingots = it.userHaveYuanBaoNum
            flyIngots(it.yuanBao)
        }
        appViewModel().everydayWithdrawEvent.observeInFragment(this) { actions.onEverydayWithdrawEvent(it) }
        appViewModel().openLottery.observeInFragment(this) { if (it) actions.openLottery(rightCount) }
        appViewModel().loginLiveData.observeInFragment(this) { info ->
            info.userInfoVo?.let { RefreshAfterLoginTask(this, it)() }
        }
        // Every cash change reported by HomeAnswerActions redraws the cash entry.
        actions.followCash { refreshCashView() }
        actions.followWxCode()
    }

    override fun lazyLoadData() {
        // Already logged in: load the feed, the account and the reward configs at once.
        if (MmkvStore.instance.getBool("wx_login_status")) {
            homeViewModel.getHomeData(true)
            userInfoViewModel.getUserAccountInfo()
            loadAnswerRewards()
            return
        }
        // No login yet: log in as a visitor; the app-wide login runs the refresh after a login
        loginViewModel.visitorLogin(object : RequestLoginViewModel.LoginCallback {
            override fun onSuccess(userInfo: UserInfoVo?) = loadAnswerRewards()

            // A failed visitor login is ignored; the page stays empty until a later login.
            override fun onFailure(errorMessage: String?) {}
        })
    }

    private fun loadAnswerRewards() {
        homeViewModel.getAnswerWithdrawConfig()
        actions.loadNewUserReward()
    }

    private fun openEverydayWithdraw() {
        everydayAsked = true
        homeViewModel.requestDailyTaskInfo()
    }

    /** Right answers towards the next lottery. */
    private fun updateLotteryProgress() {
        // The interval is held at 1 or more so the remainder is never taken by zero. For example,
        // 23 right answers with an interval of 10 show 3/10.
        val interval = MmkvStore.instance.getIntWithDefault("lotteryIntervalAnswer", 10).coerceAtLeast(1)
        mViewBind.centerLeftAnswerProgress.max = interval
        mViewBind.centerLeftAnswerProgress.progress = rightCount % interval
        mViewBind.centerLeftAnswerText.text = "${rightCount % interval}/$interval"
    }

    private fun refresh() {
        // The view model's paging goes back to the first page before a refresh request.
        homeViewModel.pageNo = 1
        homeViewModel.getHomeData(true)
    }

    private fun onPageSelected(position: Int) {
        // Re-settling on the same page changes nothing, so the answer timer keeps running.
        if (position == currentPosition) return
        currentPosition = position
        pageShownAt = System.currentTimeMillis()
        // More data is requested near the end of the list: with 10 items, settling on position 7
        // or later asks for the next page.
        if (position >= dataList.size - 3) homeViewModel.getHomeData(false)
    }

    override fun onAnswerItemClick(position: Int, itemIndex: Int, answerContent: String) {
        // A click for a position no longer in the list does nothing.
        val item = dataList.getOrNull(position) ?: return
        val right = answerContent == item.rightAnswer
        val itemView = mViewBind.answerRecyclerView.findViewHolderForAdapterPosition(position)?.itemView
        // The red bag state is read from the item on screen. A holder that is not laid out gives
        // null, and the answer then counts as without a red bag.
        val redBag = itemView?.findViewById<AnswerItemView>(if (itemIndex == 0) R.id.item1 else R.id.item2)?.isShowRedBag == true
        // 1 marks a right answer and 2 a wrong one on the item itself.
        item.answerState = if (right) 1 else 2
        totalAnswer++
        MmkvStore.instance.putInt("userTotalAnswer", totalAnswer)
        appViewModel().userTotalAnswer.value = totalAnswer
        // The question is listed before the save is posted, so the next refresh filters it out
        // even if the save has not run yet.
        notShowVideoList.add(item.questionId)
        saveNotShowVideoList()
        val answerTime = System.currentTimeMillis() - pageShownAt
        if (right) {
            rightCount++
            AnswerItemView.sRightNumber++
            MmkvStore.instance.putInt("rightAnswerNum", rightCount)
            appViewModel().rightAnswerNum.value = rightCount
            // The report, the tip and the dialog below read rewardAmount after this task has run
            // for the new count.
            CalculateGoldTask(rightCount, this)()
            SoundEffectPlayer.instance.play(0)
            SoundEffectPlayer.instance.play(5)
            // A right answer is reported with the reward and the red bag flag, in both flag slots,
            // plus the answer time and the question id.
            homeViewModel.reportUserAnswerData(1, rewardAmount, if (redBag) 1 else 0, answerTime, 0, if (redBag) 1 else 0, item.questionId.toLong())
            showRewardTips(rewardAmount)
            flyRedPacket()
            // Captured so that the double report after the reward video uses this answer's amount,
            // even if rewardAmount changes meanwhile.
            val reward = rewardAmount
            if (redBag) {
                actions.showRewardVideo(HomeAnswerActions.REWARD_PLACE) { actions.reportDouble(reward, false) }
            } else {
                actions.showAnswerResult(false, reward, rightCount)
            }
            val lotteryInterval = MmkvStore.instance.getIntWithDefault("lotteryIntervalAnswer", 10)
            // The lottery opens on every multiple of the interval: with 10, the 10th, 20th and
            // 30th right answers open it. An interval of 0 or less turns this off.
            if (lotteryInterval > 0 && rightCount % lotteryInterval == 0) actions.openLottery(rightCount)
            updateLotteryProgress()
        } else {
            SoundEffectPlayer.instance.play(1)
            homeViewModel.reportUserAnswerData(0, 0.0, 0, answerTime, 0, 0, item.questionId.toLong())
            // A wrong answer computes the reward for the next right answer, which the relive
            // dialog shows.
            CalculateGoldTask(rightCount + 1, this)()
            actions.showAnswerResult(true, rewardAmount, rightCount)
        }
        ReportUtils.reportEventWithParams("report_home_answer_item_click", hashMapOf("answer_result" to if (right) "正确" else "错误"))
        // From the 19th answer on, every answer asks for a WeChat login until is_bind_wx is set.
        if (totalAnswer >= WX_LOGIN_ANSWERS && !MmkvStore.instance.getBool("is_bind_wx")) actions.showWxLogin()
        // The auto slide fires 1.5 s later; slideTo drops it if the user has already moved.
        handler.postDelayed({ slideTo(position + 1) }, AUTO_SLIDE_MS)
    }

    private fun slideTo(position: Int) {
        // A slide runs only if the view still exists, the target is in the list, and the user is
        // still on the previous page. An answer on page 4 slides to 5 only while currentPosition
        // is still 4.
        if (view == null || position >= dataList.size || currentPosition != position - 1) return
        mViewBind.answerRecyclerView.smoothScrollToPosition(position)
    }

    private fun saveNotShowVideoList() {
        if (savingLocalVideos) return
        savingLocalVideos = true
        // Posting defers the save until the click handling has finished.
        handler.post { SaveNotShowVideoListTask(this)() }
    }

    private fun refreshCashView() {
        mViewBind.withdrawLeftText.text = "${actions.cash}元"
    }

    /** "+X元" over the cash entry, hidden again after a short while. */
    private fun showRewardTips(amount: Double) {
        val tips = mViewBind.rewardCashLayout
        mViewBind.currentCashGainText.text = "+${amount}元"
        tips.visibility = View.VISIBLE
        // The tip fades in over 300 ms, stays for 1800 ms, then fades out over 300 ms and is
        // hidden by the listener.
        tips.startAnimation(AlphaAnimation(0f, 1f).apply { duration = 300 })
        handler.postDelayed({
            // The delayed fade-out checks the view first, since the view may be gone by then.
            if (view != null) tips.startAnimation(AlphaAnimation(1f, 0f).apply {
                duration = 300
                setAnimationListener(HideOnAnimationEndListener(tips))
            })
        }, 1800)
    }

    /** A red packet flies from the screen centre to the cash entry. */
    private fun flyRedPacket() {
        val parent = mViewBind.redPackedAnimationParent
        val packet = ImageView(context).apply { setImageResource(R.drawable.home_red_packed) }
        // The image is added fresh for each flight; the listener on the animator removes it from
        // the parent afterwards.
        parent.addView(packet, RelativeLayout.LayoutParams(FLY_SIZE, FLY_SIZE))
        fly(packet, mViewBind.centerLocationImage, mViewBind.withdrawLeftLayout)
            .apply { addListener(RemoveViewAnimatorListener(0, parent, packet)) }.start()
    }

    /** Ingots won by a reward video fly to the ingots entry, then "+N" shows there. */
    private fun flyIngots(count: Int) {
        if (count <= 0) return
        val parent = mViewBind.ingotsAnimationParent
        val ingot = ImageView(context).apply { setImageResource(R.drawable.dialog_ingots_withdraw_ingots_view) }
        parent.addView(ingot, RelativeLayout.LayoutParams(FLY_SIZE, FLY_SIZE))
        fly(ingot, mViewBind.centerLocationImage, mViewBind.ingotsLocationImage)
            .apply {
                // Both listeners get the same parent, image and count; the second differs only in
                // its first argument.
                addListener(RemoveAndNotifyAnimatorListener(0, parent, ingot, this@HomeFragment, count))
                addListener(RemoveAndNotifyAnimatorListener(9, parent, ingot, this@HomeFragment, count))
            }.start()
    }

    private fun fly(view: View, from: View, to: View): AnimatorSet {
        // Both anchors are read in window coordinates, and those raw values become the start and
        // end translations of the flying view.
        val start = IntArray(2).also { from.getLocationInWindow(it) }
        val end = IntArray(2).also { to.getLocationInWindow(it) }
        return AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(view, "translationX", start[0].toFloat(), end[0].toFloat()),
                ObjectAnimator.ofFloat(view, "translationY", start[1].toFloat(), end[1].toFloat())
            )
            // X and Y move together over 600 ms, so the view travels in a straight line.
            duration = 600
        }
    }

    /** "+N" ingots over the ingots entry. */
    fun showIngotsAddAnimation(count: Int) {
        val text = mViewBind.ingotsAddAnimationText
        text.text = "+$count"
        text.visibility = View.VISIBLE
        // Sound effect 9 plays with the "+N" text.
        SoundEffectPlayer.instance.play(9)
        text.startAnimation(AlphaAnimation(1f, 0f).apply {
            duration = 1200
            setAnimationListener(HideOnAnimationEndListener(text))
        })
        LogUtils.i(TAG, "ingots +$count")
    }

    override fun onPause() {
        super.onPause()
        // Video playback follows the fragment's pause and resume.
        Jzvd.goOnPlayOnPause()
    }

    override fun onResume() {
        super.onResume()
        Jzvd.goOnPlayOnResume()
        // A pending deep link target is acted on every time the page resumes.
        openAnswerTarget()
    }

    /** A deep link's page type: 1 the lottery, 2 the daily withdraw, 3 the ingots withdraw. */
    private fun openAnswerTarget() {
        when (answerTarget) {
            1 -> actions.openLottery(rightCount)
            2 -> openEverydayWithdraw()
            3 -> homeViewModel.getIngotsWithdrawConfig()
        }
        // Cleared after use, so the target fires once.
        answerTarget = 0
    }

    override fun onDestroyView() {
        // Pending slides and tip fades are dropped before the view goes, and all videos are
        // released.
        handler.removeCallbacksAndMessages(null)
        Jzvd.releaseAllVideos()
        super.onDestroyView()
    }

    companion object {
        private const val PRELOAD = 3
        private const val AUTO_SLIDE_MS = 1500L
        /**
         * The number of answers after which the WeChat login prompt starts.
         */
        private const val WX_LOGIN_ANSWERS = 19
        private const val FLY_SIZE = 120
        /** Question page a deep link asked for (MainActivity tab switch). */
        private var answerTarget = 0

        /**
         * answerTarget is static, so it can be set before this fragment exists and is read on the
         * next onResume of any instance.
         */
        @JvmStatic
        fun setAnswerTarget(target: Int) {
            answerTarget = target
        }
    }
}
