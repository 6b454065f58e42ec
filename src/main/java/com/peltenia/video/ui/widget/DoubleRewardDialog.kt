/*
 * Shows a full-screen, non-cancelable reward dialog in one of two looks chosen by type: 0 gives
 * the doubled-reward layout with the amount, and any other value gives the relive layout with a
 * six-second countdown on the confirm button. onCreate sets up the window, binds the views for the
 * chosen type and then reports an exposure event carrying that type. The caller's ConfirmCallback
 * fires when the confirm button is tapped or, in relive mode, when the countdown ends, and the
 * dialog dismisses itself after each. Dismissing cancels a running timer, so a finished countdown
 * cannot confirm a dialog the user already closed.
 */
package com.peltenia.video.ui.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.cectsan.kxcgm.R
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.hjq.shape.layout.ShapeLinearLayout
import com.peltenia.video.support.ReportUtils

class DoubleRewardDialog : Dialog {

    /**
     * Selects the layout: only 0 means double, and every other value is treated as relive, both in
     * bindViews and in the reported event.
     */
    private val type: Int
    private var amount: Double = 0.toDouble()
    private var callback: ConfirmCallback
    /**
     * Assigned only in relive mode and stays null for type 0, which the null-safe calls in dismiss
     * and onFinish allow for.
     */
    private var timer: CountDownTimer? = null
    private val reportParams: MutableMap<String, String> = HashMap()

    constructor(context: Context, type: Int, amount: Double, callBack: ConfirmCallback) : super(
        context,
        R.style.BaseDialog
    ) {
        this.type = type
        this.amount = amount
        this.callback = callBack
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_relive_or_double)
        setupWindow()
        bindViews()
        // The map holds a single "type" entry, and any type other than 0 is reported with the
        // relive label.
        reportParams.put("type", if (type == 0) "翻倍" else "复活")
        ReportUtils.reportEventWithParams("report_home_relive_or_double_exposure", reportParams)
    }

    @SuppressLint("ResourceAsColor")
    private fun setupWindow() {
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // Back press and outside taps are both disabled, so only close, confirm or the countdown
        // can end the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val lp = window!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        window!!.attributes = lp
        // SDK_INT greater than LOLLIPOP means API 22 and above, so on API 21 and below these
        // layout flags are not added.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            window!!.addFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            )
            window!!.addFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }

    }


    private fun bindViews() {

        var ivBg = findViewById<ImageView>(R.id.iv_bg)
        var tvTextTop = findViewById<TextView>(R.id.tv_text_top)
        var tvTextMiddle = findViewById<TextView>(R.id.tv_text_middle)
        var tvTextBottom = findViewById<TextView>(R.id.tv_text_bottom)
        var sllConfirm = findViewById<ShapeLinearLayout>(R.id.sll_confirm)
        var tvConfirm = findViewById<TextView>(R.id.tv_confirm)
        var ivClose = findViewById<ImageView>(R.id.iv_close)


        // Closing dismisses without calling the callback; only the confirm button or the countdown
        // finish call it.
        ivClose.setOnClickListener { view -> onCloseClicked(view) }
        sllConfirm.setOnClickListener { view -> onConfirmClicked(view) }
        if (type == 0) {
            ivBg.setImageResource(R.drawable.bg_dialog_double)
            var spanTop = SpanUtils()
            // Kotlin's Double-to-string is used with no rounding, so 0.5 shows as "+0.5元" and 2.0
            // as "+2.0元".
            spanTop.append("+" + this.amount + "元")

            tvTextTop.text = spanTop.create()

            var spanMiddle = SpanUtils()
            spanMiddle.append("抽奖中奖率")
            // SpanUtils applies setSpans to the segment appended just before it, so only the first
            // segment gets this color and "+20%" keeps the view's own color.
            spanMiddle.setSpans(ForegroundColorSpan(Color.parseColor("#FF75471A")))
            spanMiddle.append("+20%")
            tvTextMiddle.text = spanMiddle.create()
            tvTextBottom.text = "恭喜您答对了，看一小段广告可以获得额外的红包奖励"
            tvTextBottom.setTextColor(Color.parseColor("#FF75471A"))
            var shapeDrawableBuilderConfirm = sllConfirm.shapeDrawableBuilder
            shapeDrawableBuilderConfirm.j(Color.parseColor("#FFFB3A0E"))
            shapeDrawableBuilderConfirm.d()
            tvConfirm.text = "翻倍领奖"
        } else {
            ivBg.setImageResource(R.drawable.bg_dialog_relive)
            var spanTop = SpanUtils()
            spanTop.append("很遗憾答错了")
            spanTop.setSpans(ForegroundColorSpan(Color.parseColor("#FF6746EC")))
            tvTextTop.text = spanTop.create()
            var spanMiddle = SpanUtils()
            spanMiddle.append("连对答题红包收益")
            spanMiddle.setSpans(ForegroundColorSpan(Color.parseColor("#FF6746EC")))
            spanMiddle.append("-15%")

            tvTextMiddle.text = spanMiddle.create()

            var spanBottom = SpanUtils()
            spanBottom.append("看一小段广告立即复活继续保持连对收益加成\n抽奖中奖率")
            spanBottom.setSpans(ForegroundColorSpan(Color.parseColor("#FF6746EC")))
            spanBottom.append("+20%")
            // Each setSpans colors only the segment appended just before it, which gives the two
            // parts of the bottom text different colors.
            spanBottom.setSpans(ForegroundColorSpan(Color.parseColor("#FFEA491A")))


            tvTextBottom.text = spanBottom.create()
            tvTextBottom.setTextColor(Color.parseColor("#FF6746EC"))
            var shapeDrawableBuilderConfirm = sllConfirm.shapeDrawableBuilder
            shapeDrawableBuilderConfirm.j(Color.parseColor("#FF6746EC"))
            shapeDrawableBuilderConfirm.d()
            tvConfirm.text = "复活领奖"

            // The countdown runs only in relive mode, and it is started after the confirm button's
            // text and listener are in place so every tick can update that text.
            timer = ReliveCountdownTimer(tvConfirm, this)
            timer?.start()
        }

    }

    /* 倒计时 */
    class ReliveCountdownTimer(private val view: TextView?, private val dialog: DoubleRewardDialog) :
        CountDownTimer(6000, 1000) {
        /**
         * Runs once the 6000 ms pass without a dismissal and takes the same path as the confirm
         * button, so a user who does nothing is confirmed automatically.
         */
        override fun onFinish() {
            dialog.timer?.cancel()
            dialog.callback.onConfirm()


            dialog.dismiss()
        }

        override fun onTick(millisUntilFinished: Long) {
            LogUtils.i(
                "Kestrel",
                "class = WithdrawTipsDialog,method = onTick " + millisUntilFinished
            )

            // Seconds left are shown, for example 4800 ms gives 4800 / 1000 = 4 and then 4 % 60 =
            // 4, displayed as "复活领奖(4)"; the modulo leaves every value under 60 seconds unchanged.
            view?.text = "复活领奖(" + millisUntilFinished / 1000 % 60 + ")"

        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * The callback runs before dismiss, so the caller acts while the dialog is still showing.
     */
    private fun onConfirmClicked(view: View) {
        callback.onConfirm()
        dismiss()
    }


    override fun dismiss() {
        super.dismiss()

        // Without this cancel, a relive countdown would still call onConfirm after the user closed
        // the dialog with the close button.
        timer?.cancel()
    }

    /**
     * Declared as a fun interface, so callers can pass a lambda.
     */
    fun interface ConfirmCallback {
        fun onConfirm()
    }
}
