/*
 * Shows a full-screen withdrawal notice that cannot be cancelled, with content picked by type: 1
 * for an insufficient balance, 2 for a daily withdrawal chance with a live countdown, 3 for streak
 * bonus rules, and 4 for a try-again message with a random percentage. onCreate sets up the
 * window, then one when on type fills texts and images and toggles which text views show. Type 2
 * starts a TipsTimeLeftTimer that rewrites the countdown view and stores the remaining time each
 * second. dismiss is the only place that stops the timer early. The main button and the close icon
 * call OnTipsActionListener.onAction, while the give-up link only closes the dialog.
 */
package com.peltenia.video.ui.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.video.app.R
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.hjq.shape.layout.ShapeLinearLayout
import com.peltenia.video.app.util.MmkvStore
import com.peltenia.video.app.util.TextSpanUtils
import com.peltenia.video.app.util.TimeUtil
import com.peltenia.video.data.model.bean.EverydayWithdrawBean
import me.hgj.jetpackmvvm.ext.util.setOnclick

class WithdrawTipsDialog(
    context: Context,
    private val currentCash: String,
    private val condition: String,
    private val type: Int,
    private val everydayBean: EverydayWithdrawBean?,
    private val callback: OnTipsActionListener?
) : Dialog(context, R.style.BaseDialog) {
    /**
     * Set only by startCountDown, for type 2. It stays null for the other types, so the cancel
     * calls in dismiss and onFinish do nothing then.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Single callback shared by the main button and the close icon here. WithdrawRedPackedDialog
     * also uses it.
     */
    interface OnTipsActionListener {
        fun onAction()
    }

    @SuppressLint("ResourceAsColor")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_withdraw_tips)
        window!!.run {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }
        // Back presses and outside taps are ignored, so only the buttons and the give-up link can
        // close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val params = window!!.attributes.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        window!!.attributes = params
        // The when has no else branch, so a type outside 1 to 4 leaves the title image and every
        // text view as the layout defines them.
        findViewById<ImageView>(R.id.img_title).let { titleView ->
            when (type) {
                //余额不足
                1 -> {
                    titleView.setImageResource(R.drawable.img_congratulation)
                    // Both amounts go through roundedTo(1) and then trimNumberString. The
                    // resulting strings are also passed as the keywords to color, so the highlight
                    // matches exactly the text placed in the sentence.
                    val current =
                        "${TextSpanUtils.trimNumberString((currentCash.roundedTo(1)))}元"
                    val target =
                        "${TextSpanUtils.trimNumberString((condition.roundedTo(1)))}元"
                    findViewById<TextView>(R.id.tv_withdraw_copy2).run {
                        text =
                            TextSpanUtils.highlightKeywords(
                                "提现需要${current},您的余额不足，还差${target},继续加油吧~",
                                "#ff2b3f",
                                current, target
                            )
                    }
                    findViewById<ImageView>(R.id.img_btn).setImageResource(R.drawable.img_continue_answer_money)
                    findViewById<TextView>(R.id.tv_continuous_copy).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_withdraw_count_down_title).visibility =
                        View.GONE
                    findViewById<TextView>(R.id.tv_withdraw_count_down).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_withdraw_copy2).visibility = View.VISIBLE
                    // Type 1 is the only case that leaves the give-up link visible. It is drawn
                    // underlined by adding the flag to the paint's existing flags.
                    findViewById<TextView>(R.id.tv_give_up).apply {
                        paint.apply {
                            flags = flags or Paint.UNDERLINE_TEXT_FLAG
                        }
                    }
                }
                //每日提现
                2 -> {
                    titleView.setImageResource(R.drawable.img_congratulation)
                    // This amount is rounded with roundedTo(2) instead of the 1 used for type 1,
                    // and it is embedded with its prefix and unit so that the whole phrase gets
                    // highlighted.
                    val current =
                        "提现${(TextSpanUtils.trimNumberString(currentCash.roundedTo(2)))}元"

                    findViewById<TextView>(R.id.tv_withdraw_count_down_title).run {
                        text =
                            TextSpanUtils.highlightKeywords(
                                "获得${current}机会\n",
                                "#ff2b3f",
                                current, TextSpanUtils.trimNumberString(condition)
                            )
                    }
                    // A null everydayBean gives a countdown of 0 ms.
                    startCountDown(
                        findViewById<TextView>(R.id.tv_withdraw_count_down),
                        everydayBean?.taskExtractCountdown ?: 0
                    )
                    findViewById<ImageView>(R.id.img_btn).setImageResource(R.drawable.img_continue_answer_money)
                    findViewById<TextView>(R.id.tv_withdraw_count_down_title).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id.tv_withdraw_count_down).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_continuous_copy).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_withdraw_copy2).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_give_up).visibility = View.GONE
                }
                //连对达成
                3 -> {
                    titleView.setImageResource(R.drawable.img_pair_addition)
                    findViewById<TextView>(R.id.tv_continuous_copy).run {
                        text =
                            TextSpanUtils.highlightKeywords(
                                "连对达到5题闯关奖金翻倍\n" +
                                        "连对达到15题闯关奖金增加10%\n" +
                                        "连对达到30题闯关奖金增加20%\n" +
                                        "连对达到50题闯关奖金增加50%",
                                "#ff2b3f",
                                "5题", "15题", "10%", "30题", "20%", "50题", "50%"
                            )
                    }
                    findViewById<TextView>(R.id.tv_continuous_copy).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_withdraw_copy2).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_withdraw_count_down_title).visibility =
                        View.GONE
                    findViewById<TextView>(R.id.tv_withdraw_count_down).visibility = View.GONE
                    findViewById<ImageView>(R.id.img_btn).setImageResource(R.drawable.img_continue_to_answer)
                    findViewById<TextView>(R.id.tv_give_up).visibility = View.GONE
                }
                //再试一次
                4 -> {
                    titleView.setImageResource(R.drawable.img_try_again)
                    findViewById<TextView>(R.id.tv_withdraw_count_down_title).run {
                        text =
                            "观看完整广告能提升\n" +
                                    "提现概率哦"
                    }

                    // Holds the fifteen integers 80 through 94 inclusive. random() picks one
                    // uniformly, so each value has a 1 in 15 chance.
                    val randomN = mutableListOf<Int>().apply {
                        for (i in 80..94) {
                            add(i)
                        }
                    }
                    val random = randomN.random()
                    // For a pick of 87, this fragment ends in "87%", and the same fragment is
                    // highlighted inside the full sentence below.
                    val str = "概率为${random}%"
                    findViewById<TextView>(R.id.tv_withdraw_count_down).setText(
                        TextSpanUtils.highlightText("预计下次抽中${str}", str, "#ff2b3f")
                    )
                    findViewById<ImageView>(R.id.img_btn).setImageResource(R.drawable.img_continue_to_answer)
                    findViewById<TextView>(R.id.tv_withdraw_count_down_title).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id.tv_withdraw_count_down).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_continuous_copy).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_withdraw_copy2).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_give_up).visibility = View.GONE
                }
            }
        }



        // The main button and the close icon share one handler: notify the listener, then dismiss.
        setOnclick(
            findViewById<ShapeLinearLayout>(R.id.llt_btn),
            findViewById<ImageView>(R.id.dialog_task_reward_close)
        ) {
            callback?.onAction()
            dismiss()
        }
        // Give-up closes the dialog without calling the listener, so the caller is not told about
        // this path.
        setOnclick(
            findViewById<TextView>(R.id.tv_give_up)
        ) {
            LogUtils.i("devuser", "class = TaskRewardDialog,method = initViewAndData 放弃奖励")
            dismiss()
        }

        // From API 22 up, the content is padded by the status bar height and the window may lay
        // out past screen limits.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            findViewById<ViewGroup>(android.R.id.content).run {
                val id: Int = context.resources.getIdentifier(
                    "status_bar_height",
                    "dimen",
                    "android"
                )
                setPadding(0, context.resources.getDimensionPixelSize(id), 0, 0)
                window!!.run {
                    addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
                    addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                }
            }
        }
    }

    /**
     * Ticks every 1000 ms from the given start. It keeps the dialog so that onFinish can reach the
     * dialog's private timer field.
     */
    private class TipsTimeLeftTimer : CountDownTimer {
        private val dialog: WithdrawTipsDialog
        private val view: TextView
        constructor(milliSecondLeft: Long, view: TextView, dialog: WithdrawTipsDialog):super(milliSecondLeft, 1000){
            this.dialog = dialog
            this.view = view
        }
        /**
         * Each tick stores the remaining milliseconds before updating the label. A dialog
         * dismissed mid-count therefore leaves the value from the last tick in storage.
         */
        override fun onTick(millisUntilFinished: Long) {
            LogUtils.i("devuser","class = WithdrawTipsDialog,method = onTick ${millisUntilFinished}")
            val timeLeftFormat = TimeUtil.formatMinuteSecond(millisUntilFinished)
            MmkvStore.putLong("user_every_withdraw_left_time",millisUntilFinished)
            view.setText("可提现时间：${timeLeftFormat}")
        }

        /**
         * The label keeps the text from its last tick. The same storage key is then overwritten
         * with -1.
         */
        override fun onFinish() {
            LogUtils.i("devuser","class = WithdrawTipsDialog,method = onFinish")
            dialog.countDownTimer?.cancel()
            MmkvStore.putInt("user_every_withdraw_left_time",-1)
        }
    }

    /**
     * Builds and starts the timer with a one-second interval. A timer already held would be
     * replaced without being cancelled, so this runs once, from the type 2 branch.
     */
    private fun startCountDown(
        tvCountDown :TextView,
        everydayLeftTime : Long
    ){
        countDownTimer = TipsTimeLeftTimer(everydayLeftTime,tvCountDown,this@WithdrawTipsDialog)
        countDownTimer?.start()
    }

    /**
     * Cancelling after super.dismiss stops further ticks from writing to storage or the label.
     * Nulling the field makes a later dismiss skip the cancel.
     */
    override fun dismiss() {
        super.dismiss()
        countDownTimer?.cancel()
        countDownTimer = null
    }

}
