/*
 * Shows a full-screen, non-cancelable prize wheel whose outcome is decided before the user spins.
 * onCreate sets the layout, configures the window and calls initView. initView binds the views,
 * starts a repeating pulse on the start button and runs initData. initData pads the prize configs,
 * gives each a slot number, marks which entries the user qualifies for, and picks resultMagicNum
 * and winningAmountText from the top-priority entry. Tapping the button spins LotteryView to
 * resultMagicNum, and its finish callback reports the matching winnerList entry through
 * LotteryListener; isLotteryStarted blocks overlapping spins.
 */
package com.peltenia.video.ui.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.cectsan.kxcgm.R
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.peltenia.video.app.ext.setupRecyclerView
import com.peltenia.video.app.util.SoundEffectPlayer
import com.peltenia.video.support.ReportUtils
import com.peltenia.video.data.model.bean.AnswerExtractConfig
import com.peltenia.video.home.customview.LotteryView
import com.peltenia.video.ui.adapter.LotteryAdapter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * Takes the prize configs (type codes listed beside the parameter), and the user's score,
 * correct-answer count and ingot count, which initData compares against each entry's thresholds.
 * When lotteryType is 6, physical-prize entries qualify outright and userMoney is reported as the
 * amount instead of the drawn winning amount.
 */
class LotteryDialog(
    context: Context,
    private val answerExtractConfig: ArrayList<AnswerExtractConfig>, //1 未中奖  2、红包  3、话费   4、金钱   5、谢谢参与  6、实物  7 抽奖次数
    private val lotteryType: Int,
    private val userScore: Int,
    private val correctAnswerCount: Int,
    private val ingotCount: Int,
    private val userMoney: Double,
    private val lotteryCallback: LotteryListener
) :
    Dialog(context, R.style.BaseDialog4Lottery) {
    private var lotteryView: LotteryView? = null
    private var buttonLayout: RelativeLayout? = null
    private var recyclerView: RecyclerView? = null
    private var animatorSet: AnimatorSet? = null
    private var timerDisposable: Disposable? = null
    private val lotteryAdapter: LotteryAdapter by lazy { LotteryAdapter(ArrayList()) }
    /**
     * Display order for the wheel and grid: eight prize entries after padding, plus a blank entry
     * inserted at index 4.
     */
    private var configList: MutableList<AnswerExtractConfig> = ArrayList()
    /**
     * Qualifying entries in payout priority order; onFinish searches it for the entry whose
     * magicNum equals resultMagicNum.
     */
    private var winnerList: MutableList<AnswerExtractConfig> = arrayListOf()
    /**
     * Scratch results reused on every pass of the loop in initData; each branch reassigns
     * currentLucky before it is copied into the entry's isLucky.
     */
    private var currentLucky = false
    private var scoreSatisfied = false
    private var answerSatisfied = false
    private var ingotsSatisfied = false
    /**
     * Slot number passed to LotteryView.startLottery; stays 31 unless initData picks an entry with
     * another magicNum.
     */
    private var resultMagicNum = 31
    private var winningAmountText = "0.0"
    /**
     * Set when a spin starts and cleared in onFinish, dismiss and onDetachedFromWindow; while it
     * is set, button taps are ignored.
     */
    private var isLotteryStarted = false

    @SuppressLint("ResourceAsColor")
    private fun initWindow() {
        // The dialog's window is available once the dialog is being created, which is why this
        // runs from onCreate.
        val window = this.window!!
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        //全屏显示
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // Back presses and outside touches cannot close the dialog; the close image is the only
        // exit wired here.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val params = window.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = params
    }

    private fun initView() {

        lotteryView = findViewById(R.id.lottery_view)
        buttonLayout = findViewById(R.id.rlt_btn)
        recyclerView = findViewById(R.id.recycler_view)
        // Must run after buttonLayout is bound above, because the animators take buttonLayout as
        // their target when they are built.
        startAnimation()
        // Needs lotteryView and recyclerView already bound, since it hands the slot ids and the
        // item list to them.
        initData()
        lotteryView?.setOnFinishListener(object : LotteryView.OnFinishListener {
            override fun onFinish(info: Int) {
                SoundEffectPlayer.stop(6)
                SoundEffectPlayer.play(0)

                LogUtils.i("LotteryTag", "class = LotteryDialog,method = onFinish $info")
                LogUtils.i(
                    "LotteryTag",
                    "class = LotteryDialog,method = onFinish ${configList.filter { it.isLucky }}"
                )

                // Takes the first winnerList entry whose slot matches the one the wheel stopped
                // on; for lotteryType 6 it reports userMoney as the amount, otherwise
                // winningAmountText parsed as a double.
                winnerList.filter {
                    it.magicNum == resultMagicNum
                }.takeIf {
                    it.isNotEmpty()
                }?.also {
                    if (lotteryType == 6) {
                        lotteryCallback.onLotteryResult(it.get(0).id, userMoney, it.get(0).prizeType)
                    } else {
                        lotteryCallback.onLotteryResult(
                            it.get(0).id,
                            winningAmountText.toDouble(),
                            it.get(0).prizeType
                        )
                    }
                } ?: configList.filter {
                    it.prizeType == 7
                }.also {
                    // Used when no winnerList entry matches: reports the first type 7 entry in
                    // configList with winningAmountText and prize type 0.
                    lotteryCallback.onLotteryResult(it.get(0).id, winningAmountText.toDouble(), 0)
                }
                //按钮和抽奖都可以再次点击
                this@LotteryDialog.isLotteryStarted = false

            }


        })

        // Taps during a spin are dropped; otherwise the spin heads for the slot initData already
        // chose, so the result is fixed before the wheel moves.
        buttonLayout?.setOnClickListener {
            if (this@LotteryDialog.isLotteryStarted) {
                return@setOnClickListener
            }


            Toast.makeText(context, "开始抽奖啦", Toast.LENGTH_SHORT).show()
            LogUtils.i("LotteryTag", "class = LotteryDialog,method = initView random = $resultMagicNum")
            lotteryView?.startLottery(resultMagicNum)
            // Sound 6 started here is stopped again in onFinish and in dismiss.
            SoundEffectPlayer.play(6, true)

            this@LotteryDialog.isLotteryStarted = true
            ReportUtils.reportEvent("report_withdraw_answer_withdraw_click")
        }
        findViewById<ImageView>(R.id.img_close).setOnClickListener {
            dismiss()
        }

    }

    @SuppressLint("ObjectAnimatorBinding")
    private fun startAnimation() {
        // Each axis scales 1 to 1.1 to 1 and then plays once more in reverse, giving a pulse on
        // the start button.
        val animator1: ObjectAnimator =
            ObjectAnimator.ofFloat(buttonLayout, "scaleY", 1f, 1.1f, 1f).also {
                it.repeatCount = 1
                it.repeatMode = ObjectAnimator.REVERSE
            }
        val animator2 = ObjectAnimator.ofFloat(buttonLayout, "scaleX", 1f, 1.1f, 1f).also {
            it.repeatCount = 1
            it.repeatMode = ObjectAnimator.REVERSE
        }

        // The set's 400 ms duration is applied to each child animator, replacing their own
        // durations.
        animatorSet = AnimatorSet().apply {
            duration = 400
            interpolator = LinearInterpolator()
            play(animator1)?.with(animator2)
        }
        // Restarts the pulse every 420 ms after a 10 ms delay, on the main thread; the
        // subscription is disposed in onDetachedFromWindow.
        timerDisposable = Observable.interval(10, 420, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                animatorSet?.start()

            }

    }

    private fun initData() {
        // With no configs nothing is set up: resultMagicNum stays 31, the grid stays empty and
        // LotteryView receives no ids.
        if (answerExtractConfig.isEmpty()) {
            return
        }
        configList.clear()
        // Pads to exactly eight entries with lucky type 7 fillers; for example, five configs get
        // three fillers. Lists of eight or more are kept whole.
        if (answerExtractConfig.size < 8) {
            configList.addAll(answerExtractConfig)
            for (i in 1..(8 - answerExtractConfig.size)) {
                val bean = AnswerExtractConfig(
                    emptyList(), 0, 0, "幸运", 0, "", 7, emptyList(),
                    0, 0.0, emptyList(), 0.0, emptyList(), 0, 0, true
                )
                configList.add(bean)
            }
        } else {
            configList.addAll(answerExtractConfig)
        }
        // Assigns slot numbers by position to the first eight entries: index 0 gets 27, index 3
        // gets 34, index 7 gets 31. Entries past the eighth keep their own magicNum.
        val rounds = arrayOf(27, 28, 29, 34, 30, 33, 32, 31)
        for (i in rounds.indices) {
            configList[i].magicNum = rounds[i]
        }

        //是否有抽奖次数
        configList.filter { it.prizeType == 7 }.apply {
            if (this.isEmpty()) {
                winningAmountText = "0.0"
                resultMagicNum = 31
                configList.forEach {
                    if (it.magicNum == 31) {
                        it.apply {
                            prizeMaterial = ""
                            isLucky = true
                            prizeType = 7
                        }

                    }

                }
            }

        }

        //1 未中奖  2、红包  3、话费   4、金钱   5、谢谢参与  6、实物  7 抽奖次数
        //通过条件返回是否能参与此次抽奖
        configList.forEach {

            // Physical prizes qualify outright only when lotteryType is 6, and type 7 entries
            // always qualify; every other entry, type 6 included otherwise, is tested against its
            // score, answer and ingot thresholds.
            if (it.prizeType == 6 && lotteryType == 6) {
                //实物
                currentLucky = true
            } else if (it.prizeType == 7) {
                //抽奖次数
                currentLucky = true

            } else {
                scoreSatisfied = false
                answerSatisfied = false
                ingotsSatisfied = false
                //当前循环次数
                val currentCount = it.userHasReceived
                //设置了循环
                val isLoop = it.scoreLoopSwitch == 1
                //判断用户分数
                if (it.score.isNullOrEmpty()) {
                    scoreSatisfied = true
                } else if (isLoop) {
                    // userHasReceived selects the threshold that applies. With score [100, 200]
                    // and a count of 1 the user needs 200; at a count of 3 a looping entry still
                    // compares against the last value, 200, while a non-looping one fails.
                    scoreSatisfied = if (currentCount < it.score.size) {
                        userScore >= it.score[currentCount]
                    } else {
                        userScore >= it.score.last()
                    }
                } else {
                    scoreSatisfied = if (currentCount < it.score.size) {
                        userScore >= it.score[currentCount]
                    } else {
                        false
                    }
                }
                LogUtils.i("LotteryTag", "class = LotteryDialog,method = initData111 isScoreSatisfy = $scoreSatisfied")

                //设置了循环答题数量
                val isAnswerRightNumLoop = it.answerConditionsLoopSwitch == 1

                // The answer and ingot checks index their lists the same way as the score check,
                // against correctAnswerCount and ingotCount.
                if (it.answerConditions == null) {
                    answerSatisfied = true
                } else {
                    if (it.answerConditions.isNullOrEmpty()) {
                        answerSatisfied = true
                    } else if (isAnswerRightNumLoop) {
                        if (currentCount < it.answerConditions.size) {
                            answerSatisfied = correctAnswerCount >= it.answerConditions[currentCount]
                        } else {
                            answerSatisfied = correctAnswerCount >= it.answerConditions.last()
                        }
                    } else {
                        answerSatisfied = if (currentCount < it.answerConditions.size) {
                            correctAnswerCount >= it.answerConditions[currentCount]
                        } else {
                            false
                        }
                    }
                    LogUtils.i(
                        "LotteryTag",
                        "class = LotteryDialog,method = initData222 isAnswerRightNumSatisfy = $answerSatisfied"
                    )
                }

                //设置了循环元宝条件
                val isIngotsLoop = it.yuanBaoNumLoopSwitch == 1

                if (it.yuanBaoNum == null) {
                    ingotsSatisfied = true
                } else {
                    if (it.yuanBaoNum.isNullOrEmpty()) {
                        ingotsSatisfied = true
                    } else if (isIngotsLoop) {
                        if (currentCount < it.yuanBaoNum.size) {
                            ingotsSatisfied = ingotCount >= it.yuanBaoNum[currentCount]
                        } else {
                            ingotsSatisfied = ingotCount >= it.yuanBaoNum.last()
                        }
                    } else {
                        ingotsSatisfied = if (currentCount < it.yuanBaoNum.size) {
                            ingotCount >= it.yuanBaoNum[currentCount]
                        } else {
                            false
                        }

                    }
                    LogUtils.i(
                        "LotteryTag",
                        "class = LotteryDialog,method = initData333 isIngotsSatisfy = $ingotsSatisfied"
                    )
                }
                // The three results are OR-ed, so meeting any one of them, including an empty or
                // null condition list, qualifies the entry.
                currentLucky = scoreSatisfied || answerSatisfied || ingotsSatisfied
            }
            it.isLucky = currentLucky
        }

        // Type 7 entries are always lucky, so this list holds at least one of them.
        val winningConfigList = configList.filter { it.isLucky }
        LogUtils.i("LotteryTag", "class = LotteryDialog,method = initData ${winningConfigList.size}")
        winnerList.clear()

        //中奖的优先级
        if (winningConfigList.isNotEmpty()) {
            LogUtils.i(
                "LotteryTag",
                "class = LotteryDialog,method = initData000 $winningConfigList"
            )

            // Builds winnerList in priority order: physical prizes (only for lotteryType 6), then
            // type 2 sorted by PrizeOrderComparator, then types 3, 4 and 7. Lucky entries of other
            // types are left out.
            if (lotteryType == 6) {
                winningConfigList.filter {
                    it.prizeType == 6
                }.takeIf {
                    it.isNotEmpty()
                }?.also {
                    winnerList.addAll(it)
                }
            }

            winningConfigList.filter {
                it.prizeType == 2
            }.takeIf {
                it.isNotEmpty()
            }?.sortedWith(PrizeOrderComparator())?.also {
                LogUtils.dTag("sortlist", it)
                winnerList.addAll(it)
            }

            winningConfigList.filter {
                it.prizeType == 3
            }.takeIf {
                it.isNotEmpty()
            }?.also {
                winnerList.addAll(it)
            }

            winningConfigList.filter {
                it.prizeType == 4
            }.takeIf {
                it.isNotEmpty()
            }?.also {
                winnerList.addAll(it)
            }

            winningConfigList.filter {
                it.prizeType == 7
            }.takeIf {
                it.isNotEmpty()
            }?.also {
                winnerList.addAll(it)
            }

            // The first winnerList entry decides the result: a random element of its winningAmount
            // becomes winningAmountText and its magicNum the target slot. For example, with a type
            // 3 entry and a type 7 entry, the type 3 entry wins.
            val firstLucky = winnerList.firstOrNull { it.isLucky }
            if (firstLucky?.winningAmount?.size!! > 0) {
                winningAmountText = firstLucky?.winningAmount?.random().toString()
            }
            resultMagicNum = firstLucky?.magicNum ?: 31
            LogUtils.i(
                "LotteryTag",
                "class = LotteryDialog,method = initData888 $resultMagicNum"
            )

        } else {

            //如果没有中奖，则默认
            val defaultPrizeList = arrayListOf<AnswerExtractConfig>()
            configList.filter {
                it.prizeType == 7
            }.takeIf {
                it.isNotEmpty()
            }?.also {
                defaultPrizeList.addAll(it)
            }

            // Each pass overwrites resultMagicNum, so the last type 7 entry's slot becomes the
            // target.
            defaultPrizeList.forEach {

                resultMagicNum = it.magicNum
            }
            winnerList.addAll(defaultPrizeList)

        }

        //添加第5个为空的item
        val mBean = AnswerExtractConfig(
            emptyList(), 0, 0, "幸运", 0, "", 0, emptyList(),
            0, 0.0, emptyList(), 0.0, emptyList(), 0, 0, false
        )
        // With exactly eight prizes, index 4 is the centre of the three-column grid: indices 0 to
        // 3 hold slots 27, 28, 29 and 34, and indices 5 to 8 hold slots 30, 33, 32 and 31.
        configList.add(4, mBean)

        // LotteryView receives the ids in the same order as the grid cells.
        lotteryView?.addResInfo(configList.map { it.id }.toList())

        val mGridLayoutManager = GridLayoutManager(context, 3)
        recyclerView?.setupRecyclerView(mGridLayoutManager, lotteryAdapter)
        lotteryAdapter.setNewInstance(configList)

        ReportUtils.reportEvent("report_withdraw_answer_withdraw_show")


    }

    /**
     * Orders type 2 entries by where their prizeId appears in a fixed id list. Ids not in the list
     * get index -1 and sort ahead of all listed ones, and entries with equal indices keep their
     * order because sortedWith is stable.
     */
    class PrizeOrderComparator : Comparator<AnswerExtractConfig> {


        /**
         * 升序
         * @param o1 o1
         * @param o2 o2
         * @return -1、0或1
         */
        override fun compare(o1: AnswerExtractConfig, o2: AnswerExtractConfig): Int {
            val list = arrayOf(15, 16, 185, 181, 184, 17, 26, 182, 183, 187, 188)
            val index1 = list.indexOf(o1.prizeId)
            val index2 = list.indexOf(o2.prizeId)
            return when {
                (index1 < index2) -> -1
                (index1 > index2) -> 1
                else -> 0
            }
        }

    }


    /**
     * onLotteryResult is called from the wheel's finish callback once per spin; onDismiss is
     * called from dismiss.
     */
    interface LotteryListener {
        fun onLotteryResult(id: Int, amount: Double, prizeType: Int)

        fun onDismiss()
    }

    /**
     * Resets the spin flag, stops both sounds, empties the grid and configList and notifies the
     * listener; with lotteryView nulled, later lotteryView?. calls do nothing.
     */
    override fun dismiss() {
        super.dismiss()
        lotteryView = null
        //按钮和抽奖都可以再次点击
        this.isLotteryStarted = false

        SoundEffectPlayer.stop(6)
        SoundEffectPlayer.stop(0)
        recyclerView?.removeAllViews()
        lotteryAdapter.data.clear()
        configList.clear()

        lotteryCallback?.onDismiss()

        timerDisposable = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LogUtils.i("LotteryTag", "class = LotteryDialog,method = onAttachedToWindow")
    }

    /**
     * setContentView must come first so the findViewById calls in initView and adjustStatusBar
     * find the layout's views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_lottery_view)

        initWindow()
        initView()
        adjustStatusBar()
    }

    /**
     * Stops the pulse timer and the animation when the window goes away, and clears the spin flag.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        //按钮和抽奖都可以再次点击
        this.isLotteryStarted = false
        lotteryView = null
        timerDisposable?.dispose()
        animatorSet?.end()
    }

    /**
     * From API 22 up, lets the window draw under the status bar and pads the content view by the
     * system status_bar_height dimension, so the dialog's content starts below the status bar.
     */
    private fun adjustStatusBar() {
        // API 21 及以下不做处理
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            return
        }

        // 内容区域顶部留出状态栏高度
        (findViewById<View>(android.R.id.content) as ViewGroup)
            .setPadding(
                0, context.resources.getDimensionPixelSize(
                    context.resources.getIdentifier(
                        "status_bar_height",
                        "dimen",
                        "android"
                    )
                ), 0, 0
            )
        window!!.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        window!!.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }
}
