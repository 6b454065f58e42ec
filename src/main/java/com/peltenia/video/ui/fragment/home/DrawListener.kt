/*
 * Connects the video feed's draw callbacks to the home fragment's two-option quiz. onQuizBindData
 * caches each quiz by its group_id, and onDPPageChange (or onDPVideoPlay on page 0) sets
 * currentGroupId and calls bindAnswers. bindAnswers fills the fragment's left and right answer
 * views and wires their clicks to dispatchAnswerClick. dispatchAnswerClick scores a tap once,
 * drives fragment dialogs, sounds, rewards and reports, and stores first-use flags in MmkvStore.
 * toutiaoBeans and currentGroupId are the shared state, and onDPRefreshFinish resets them along
 * with the fragment's views.
 */
package com.peltenia.video.ui.fragment.home

import android.cectsan.kxcgm.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPQuizHandler
import com.peltenia.video.app.util.MmkvStore
import com.peltenia.video.app.util.SoundEffectPlayer
import com.peltenia.video.support.ConfigManager
import com.peltenia.video.support.ReportUtils
import com.peltenia.video.data.model.bean.ToutiaoBean
import com.peltenia.video.home.customview.AnswerItemView
import com.peltenia.video.home.play.entity.AnswerModule
import com.peltenia.video.ui.widget.RewardDialog

class DrawListener(private val fragment: HomeToutiaoFragment) : IDPDrawListener() {

    /**
     * Quizzes keyed by the group_id string from their bind params; values are ToutiaoBean stored
     * as Any and cast back on read, and the map is emptied only by onDPRefreshFinish.
     */
    private val toutiaoBeans: MutableMap<String, Any> = HashMap()

    /**
     * Group id of the video on screen, read by bindAnswers and the answer reports; empty until a
     * page change or page-0 play event sets it.
     */
    private var currentGroupId: String = ""

    private fun bindAnswers() {
        // The cast throws if no quiz is cached for currentGroupId, so both callers check the map
        // first.
        val toutiaoBean = toutiaoBeans[currentGroupId] as ToutiaoBean
        fragment.setAnswered(
            toutiaoBean.lastAnswer != -1
        )
        toutiaoBean.let {
            fragment.setGuideView(it.view)
            fragment.setAnswerViewLeft(
                it.view.findViewById(R.id.item1)
            )
            fragment.setAnswerViewRight(
                it.view.findViewById(R.id.item2)
            )
            val answerButtons: MutableList<AnswerItemView> = mutableListOf<AnswerItemView>()
            val answerModule = AnswerModule()
            // Only options[0] and options[1] are read, so a quiz needs at least two options.
            // wrongFlag is 0 for the option whose index equals answer and 1 for the other.
            answerModule.answerName = it.options[0]
            if (it.answer == 0) {
                answerModule.wrongFlag = 0
            } else {
                answerModule.wrongFlag = 1
            }
            val answerModule2 = AnswerModule()
            answerModule2.answerName = it.options[1]
            if (it.answer == 1) {
                answerModule2.wrongFlag = 0
            } else {
                answerModule2.wrongFlag = 1
            }

            fragment.getAnswerViewLeft()?.updateAnswerView(answerModule)
            fragment.getAnswerViewRight()
                ?.updateAnswerView(answerModule2)
            answerButtons.add(
                fragment.getAnswerViewLeft()!!
            )
            answerButtons.add(
                fragment.getAnswerViewRight()!!
            )

            // Read once at bind time and captured by each click listener, while
            // dispatchAnswerClick also rereads the fragment's current red bag state for other
            // steps.
            val isAnswerRedBagShowing =
                fragment.isAnswerRedBagShowing()
            for (index in 0 until answerButtons.size) {
                // Fixed when binding: true only for the button at the correct index, e.g. answer 1
                // makes the right button checked.
                val checked = it.answer == index
                val button = answerButtons[index]
                button.setOnClickListener { v: View? ->
                    dispatchAnswerClick(
                        toutiaoBean,
                        index,
                        checked,
                        button,
                        isAnswerRedBagShowing
                    )
                }
                // Restores an earlier answer: the chosen button shows state 1 when it was correct
                // and 2 when wrong, and the other button keeps its bound look.
                if (it.lastAnswer == index) {
                    if (it.answer == index) {
                        button.answerModule.answerState = 1
                    } else {
                        button.answerModule.answerState = 2
                    }
                    button.updateAnswerView()
                }
            }
        }
        fragment.startCountdown()
        // On page 0, while neither option is selected, each option with isShowHandGuide gets the
        // guide image on its side; binding on any other page clears isFirstVideo, and later binds
        // call updateFirstVideoState instead.
        if (MmkvStore.instance.getBoolWithDefault("isFirstVideo", true)) {
            if (fragment.getCurrentPage() == 0) {
                if (fragment.getAnswerViewLeft() != null && !fragment.getAnswerViewLeft()!!.isItemSelect) {
                    if (fragment.getAnswerViewRight() != null && !fragment.getAnswerViewRight()!!.isItemSelect) {
                        if (fragment.getAnswerViewLeft()!!.isShowHandGuide) {
                            fragment.showHandGuide(
                                fragment.getGuideView()?.findViewById<ImageView>(R.id.img_guide_item_1)!!
                            )
                        }
                        if (fragment.getAnswerViewRight()!!.isShowHandGuide) {
                            fragment.showHandGuide(
                                fragment.getGuideView()
                                    ?.findViewById<ImageView>(R.id.img_guide_item_2)!!
                            )
                        }
                    }
                }
            } else {
                MmkvStore.instance.putBool("isFirstVideo", false)
            }
        } else {
            fragment.updateFirstVideoState()
        }
    }

    /**
     * Handles one tap: index is the tapped position, checked says whether it is correct, and
     * isAnswerRedBagShowing is the snapshot taken at bind time.
     */
    internal fun dispatchAnswerClick(
        toutiaoBean: ToutiaoBean,
        index: Int,
        checked: Boolean,
        button: AnswerItemView,
        isAnswerRedBagShowing: Boolean
    ) {
        // A quiz is scored only once; later taps show a short toast and return without changing
        // state.
        if (toutiaoBean.lastAnswer != -1) {
            ToastUtils.showShort("\u8be5\u9898\u5df2\u7b54\u8fc7\uff0c\u6ed1\u52a8\u53bb\u7b54\u4e0b\u4e00\u9898\uff01")
            return
        }
        fragment.setAnswered(true)
        toutiaoBean.lastAnswer = index
        fragment.startCountdown()
        if (checked) {
            button.answerModule.answerState = 1
            // Passes the right-answer count plus one and the red bag state as it is now.
            fragment.onRightAnswer(fragment.getRightAnswerCount() + 1, fragment.isAnswerRedBagShowing())
            fragment.getHomeViewModelOf().reportUserAnswerData(
                1,
                fragment.getRewardAmount(),
                0,
                fragment.getPlayTime(),
                fragment.getGuideGestureFlag(toutiaoBean.view),
                fragment.getRedPacketFlag(),
                currentGroupId.toLongOrNull() ?: 0L
            )
            // Reward tips, cash refresh and sounds play only while no red bag is showing at this
            // moment.
            if (!fragment.isAnswerRedBagShowing()) {
                fragment.showRewardTips(fragment.mViewBind.rewardCashView)
                fragment.refreshCashView()
                SoundEffectPlayer.instance.play(0)
                SoundEffectPlayer.instance.play(5)
            }
            // Uses the bind-time snapshot: no red bag then means the result dialog, otherwise the
            // red bag at REWARD_PLACE.
            if (!isAnswerRedBagShowing) {
                LogUtils.i(fragment.getLogTag(), "not isShowRedBag")
                fragment.showAnswerResultDialog(false)
                ReportUtils.reportEvent("report_home_answer_double_show")
            } else {
                LogUtils.i(fragment.getLogTag(), "isShowRedBag")
                fragment.showRedBag(HomeAnswerActions.REWARD_PLACE)
            }
            val rewardInterval = ConfigManager.getInstance().getAnswerAdInterval()
            // Short-circuit && increments sRightNumber only when the interval is positive; with
            // interval 3 it goes 0 to 1 and (1+2)%3 is 0, so the extra reward shows on the 1st,
            // 4th, 7th right answer.
            if (rewardInterval > 0 && (++AnswerItemView.sRightNumber + 2) % rewardInterval == 0) {
                fragment.showExtraReward(HomeAnswerActions.REWARD_PLACE)
            }
            fragment.getReportParams().put("answer_result", "\u6b63\u786e")
            ReportUtils.reportEventWithParams("report_home_answer_item_click", fragment.getReportParams())
            // On the very first answer this flag is still true, so no auto-slide starts and the
            // RewardDialog below takes over.
            if (!MmkvStore.instance.getBoolWithDefault("isFirstVideoAnswer", true)) {
                fragment.startAutoSlide(10)
            }
        } else {
            button.answerModule.answerState = 2
            fragment.getHomeViewModelOf().reportUserAnswerData(
                0,
                0.0,
                0,
                fragment.getPlayTime(),
                fragment.getGuideGestureFlag(toutiaoBean.view),
                fragment.getRedPacketFlag(),
                currentGroupId.toLongOrNull() ?: 0L
            )
            SoundEffectPlayer.instance.play(1)
            fragment.showAnswerResultDialog(true)
            // The fragment's count is saved, the reports are sent, then it is reset to 0, so a
            // wrong answer leaves the stored streak at 0.
            MmkvStore.instance.putInt("continuousNum", fragment.getContinuousNum())
            fragment.getReportParams().put("answer_result", "\u9519\u8bef")
            ReportUtils.reportEventWithParams("report_home_answer_item_click", fragment.getReportParams())
            ReportUtils.reportEvent("report_home_answer_relive_show")
            MmkvStore.instance.putInt("continuousNum", 0)
            if (!MmkvStore.instance.getBoolWithDefault("isFirstVideoAnswer", true)) {
                fragment.startAutoSlide(10)
            }
        }
        // Redraws the tapped button with the state set in either branch, then passes the chosen
        // index to the quiz handler if there is one.
        button.updateAnswerView()
        toutiaoBean.quizHandler?.reportResult(index)
        // Runs while isFirstVideoAnswer is true (its default when unset): it clears the flag and
        // opens a RewardDialog whose swipe-up moves the feed one page forward.
        if (MmkvStore.instance.getBoolWithDefault("isFirstVideoAnswer", true)) {
            MmkvStore.instance.putBool("isFirstVideoAnswer", false)
            RewardDialog(fragment.requireContext(), object : RewardDialog.RewardDialogListener {
                override fun onSwipeUp() {
                    fragment.getDpWidget()!!.setCurrentPage(fragment.getCurrentPage() + 1)
                }
            }).show()
        }
    }

    override fun onCreateQuizView(container: ViewGroup): View? {
        return LayoutInflater.from(container.context)
            .inflate(R.layout.media_layout_quiz, container, false)
    }

    override fun onDPPageChange(
        position: Int,
        params: Map<String, Any>
    ) {
        LogUtils.dTag("wxy", "onDPPageChange: " + position + ", map = " + params)
        // The outgoing quiz is reported before currentGroupId changes; the flag is true when
        // moving forward, e.g. position 3 from page 2.
        val beanOld = toutiaoBeans[currentGroupId]
        if (beanOld != null) {
            fragment.onVideoSwitched(
                position > fragment.getCurrentPage(),
                beanOld as ToutiaoBean,
                currentGroupId
            )
        }
        // A missing group_id becomes the string null, the same key onQuizBindData uses for such
        // quizzes.
        currentGroupId = params["group_id"].toString()
        fragment.setCurrentPage(position)
        if (toutiaoBeans[currentGroupId] != null) {
            bindAnswers()
        }
    }

    override fun onDPRefreshFinish() {
        super.onDPRefreshFinish()
        fragment.setCurrentPage(0)
        fragment.setGuideView(null)
        fragment.setAnswerViewLeft(null)
        fragment.setAnswerViewRight(null)
        toutiaoBeans.clear()
        fragment.onVideoSwitched(
            false,
            null,
            ""
        )
    }

    override fun onDPVideoPlay(params: Map<String, Any>) {
        super.onDPVideoPlay(params)
        LogUtils.dTag("wxy", "onDPVideoPlay map = $params")
        // With 19 or more total answers, every play calls showWxLogin until is_bind_wx is stored
        // true.
        if (fragment.getUserTotalAnswer() >= 19) {
            if (!MmkvStore.instance.getBool("is_bind_wx")) {
                fragment.showWxLogin()
            }
        }
        // On the first page the play event also sets currentGroupId and binds the cached quiz, the
        // same way onDPPageChange does.
        if (fragment.getCurrentPage() == 0) {
            val beanOld = toutiaoBeans[(params["group_id"].toString().apply {
                currentGroupId = this
            })]
            if (beanOld != null) {
                bindAnswers()
            }
        }
        fragment.setLastPlayStart(System.currentTimeMillis())
    }

    override fun onQuizBindData(
        view: View,
        options: List<String>,
        answer: Int,
        lastAnswer: Int,
        quizHandler: IDPQuizHandler,
        params: Map<String, Any>?
    ) {
        super.onQuizBindData(
            view,
            options,
            answer,
            lastAnswer,
            quizHandler,
            params
        )
        LogUtils.dTag(
            "wxy", "onQuizBindData: options:" + options + ", answer = " + answer +
                    ", last answer = " + lastAnswer + ",feedParamsForCallback = " + params
        )
        // Only caches; the answer views are filled when this group id becomes current.
        val toutiaoBean = ToutiaoBean(view, options, answer, lastAnswer, quizHandler, params)
        toutiaoBeans[params?.get("group_id").toString()] = toutiaoBean
    }

    override fun onDPRequestFail(
        errCode: Int,
        errMsg: String,
        map: Map<String, Any>?
    ) {
    }

    override fun onDPRequestSuccess(list: List<Map<String, Any>>) {
    }
}
