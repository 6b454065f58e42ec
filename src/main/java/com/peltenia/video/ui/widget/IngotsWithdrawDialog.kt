/*
 * Shows a full-screen dialog with the user's ingot balance, the amount they can withdraw and the
 * stored payout channel. On first use it places a one-time guide overlay on top. onCreate sets the
 * content view, configures the window, binds the views and then adds layout-extension flags, in
 * that order. A withdraw tap is debounced, reported, and then checked against the template's
 * minimum and maximum. An amount inside that range goes to the listener; one outside it produces a
 * toast, and a status event records the outcome either way. questionCount is assigned in the init
 * block and only shown in the header text.
 */
package com.peltenia.video.ui.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.cectsan.kxcgm.R
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.view.ShapeImageView
import com.hjq.shape.view.ShapeTextView
import com.peltenia.video.app.util.MmkvStore
import com.peltenia.video.app.util.TextSpanUtils
import com.peltenia.video.app.util.TimeUtil
import com.peltenia.video.data.model.bean.IngotsWithdrawBean
import com.peltenia.video.support.ReportUtils
import ext.toast.core.ToastUtils2
import java.util.HashMap
import me.hgj.jetpackmvvm.ext.util.setOnclick

/**
 * The IngotsWithdrawListener receives two things: withdraw requests with the amount and a type of
 * 1, and taps on the history link.
 */
@SuppressLint("ResourceAsColor")
class IngotsWithdrawDialog(
    context: Context, private val ingotsWithdrawData: IngotsWithdrawBean, questionCount: Int, yuanBaoRate: Int,
    private val listener: IngotsWithdrawListener
) : Dialog(context, R.style.BaseDialog) {

    //当前答对的题数
    private val questionCount: Int

    /**
     * 初始化
     */
    @SuppressLint("ResourceAsColor")
    private fun initWindow() {
        window!!.run {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            // FLAG_FULLSCREEN hides the status bar while the dialog is showing. Width and height
            // both match the parent.
            setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            val lp = attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            attributes = lp
        }
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        val tvWithdrawRecord = findViewById<TextView>(R.id.tv_withdraw_record)
        val imgCenterWx = findViewById<ImageView>(R.id.img_center_wx)
        val tvBtnRightLabel = findViewById<ShapeImageView>(R.id.tv_btn_right_label)
        val tvCenterCopy = findViewById<TextView>(R.id.tv_center_copy)
        // A stored value of 1 selects the Alipay icons and text. Any other value, including the
        // default 2, selects WeChat.
        val payType = MmkvStore.getIntWithDefault("payType", 2)
        if (payType == 1) {
            imgCenterWx.setImageResource(R.drawable.icon_pay_type_alipay)
            tvBtnRightLabel.setImageResource(R.drawable.icon_pay_type_alipay)
            tvCenterCopy.text = "当前可兑换到支付宝"
        } else {
            imgCenterWx.setImageResource(R.drawable.icon_pay_type_wechat)
            tvBtnRightLabel.setImageResource(R.drawable.icon_pay_type_wechat)
            tvCenterCopy.text = "当前可兑换到微信"
        }
        val rootView = findViewById<ConstraintLayout>(R.id.root_view)
        val viewHighlight = findViewById<ShapeTextView>(R.id.view_highlight)
        val lltWxWithdraw = findViewById<ShapeLinearLayout>(R.id.llt_btn)
        // ORing in the flag underlines the record link while keeping the paint's existing flags.
        tvWithdrawRecord.paint.flags = tvWithdrawRecord.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        // The flag defaults to true and becomes false only when tvHint is clicked. The guide
        // therefore reappears on every open until that click happens.
        val isFirst = MmkvStore.getBoolWithDefault("isFirstIngotsWithdraw", true)
        if (isFirst) {
            //初始化新手引导view
            val guideLayoutView = LayoutInflater.from(context).inflate(R.layout.dialog_first_ingots_guide, null)
            val guideView = guideLayoutView.findViewById<GuideView>(R.id.guideView)
            val tvHint = guideLayoutView.findViewById<TextView>(R.id.tv_hint)
            // A zero balance shows a generic hint. Otherwise the balance is colored and followed
            // by the trimmed withdrawable amount on a new line.
            if (ingotsWithdrawData.userHaveYuanBaoNum == 0) {
                tvHint.text = "元宝数可以直接提现，无任何限制"
            } else {
                val span = SpanUtils()
                span.append("你当前有")
                span.append("${ingotsWithdrawData.userHaveYuanBaoNum}元宝")
                span.setSpans(ForegroundColorSpan(Color.parseColor("#FFFFF03A")))
                span.append("，")
                span.append("\n可提现${TextSpanUtils.instance.trimNumberString(ingotsWithdrawData.canExtractYuanBaoNum.toString())}元")
                tvHint.text = span.create()
            }
            rootView.addView(guideLayoutView)
            // The guide highlights viewHighlight. Advancing it clicks tvHint, which removes the
            // overlay and stores the flag, so both the step callback and a direct tap end the
            // guide the same way.
            guideView.setTargetView(viewHighlight, object :
                GuideView.GuideStepCallback {
                override fun onGuideNext() {
                    tvHint.performClick()
                }

                override fun finish() {
                    tvHint.visibility = View.VISIBLE
                }

            })
            tvHint.setOnClickListener {
                rootView.removeView(guideLayoutView)
                MmkvStore.putBool("isFirstIngotsWithdraw", false)
            }
            // Started only after the callback and the tvHint click handler are attached, so the
            // first step can already close the overlay.
            guideView.startGuide()
        }
        //历史提现记账
        setOnclick(tvWithdrawRecord) {
            listener?.onRecordClick()
        }

        //关闭弹窗
        findViewById<ImageView>(R.id.dialog_task_reward_close).setOnClickListener {
            this.dismiss()
        }
        val tvCoinNumber = findViewById<TextView>(R.id.tv_ingots_number)
        val userHaveYuanBaoNum = ingotsWithdrawData.userHaveYuanBaoNum
        tvCoinNumber.text = userHaveYuanBaoNum.toString()
        val tvCopy = findViewById<TextView>(R.id.tv_head_copy)
        val yuanBaoExchangeRate = ingotsWithdrawData.yuanBaoTemplate.yuanBaoExchangeRate
        LogUtils.i("Tavik", "class = IngotsWithdrawDialog,method = initView $yuanBaoExchangeRate")
        // Uses the questionCount field set in init and the template's exchange rate, not the
        // yuanBaoRate constructor argument.
        tvCopy.text = "当前答对${questionCount}题，元宝汇率： ${yuanBaoExchangeRate}=1元"
        findViewById<TextView>(R.id.tv_wx_money).text =
            TextSpanUtils.instance.trimNumberString(ingotsWithdrawData.canExtractYuanBaoNum.toString())
        lltWxWithdraw.setOnClickListener {
            //防止快速点击
            if (TimeUtil.isRepeatCall(1500L)) {
                return@setOnClickListener
            }
            ReportUtils.reportEvent("report_withdraw_ingots_withdraw_click")
            val map = HashMap<String, String>()
            // Both bounds are inclusive. With a minimum of 0.3 and a maximum of 20, an amount of
            // 0.3 or 20 calls onWithdraw. An amount of 0.2 shows the shortfall toast, and 25 shows
            // the daily-limit toast.
            if (ingotsWithdrawData.canExtractYuanBaoNum >= ingotsWithdrawData.yuanBaoTemplate.extractMinAmount &&
                ingotsWithdrawData.canExtractYuanBaoNum <= ingotsWithdrawData.yuanBaoTemplate.extractMaxAmount
            ) {
                // The amount is passed as-is, with a fixed type of 1. The status text assumes the
                // request goes into review.
                listener?.onWithdraw(ingotsWithdrawData.canExtractYuanBaoNum, 1)
                map["status"] = "提现单正在审核中，稍后再来～"
            } else {
                if (ingotsWithdrawData.canExtractYuanBaoNum < ingotsWithdrawData.yuanBaoTemplate.extractMinAmount) {
                    ToastUtils2.setView(R.layout.custom_toast_system_maintain_view)
                    ToastUtils2.setGravity(Gravity.TOP)
                    ToastUtils2.show("不足${ingotsWithdrawData.yuanBaoTemplate.extractMinAmount}元，继续努力哦！")
                    map["status"] = "不足${ingotsWithdrawData.yuanBaoTemplate.extractMinAmount}元，继续努力哦！"
                }
                if (ingotsWithdrawData.canExtractYuanBaoNum > ingotsWithdrawData.yuanBaoTemplate.extractMaxAmount) {
                    ToastUtils2.setView(R.layout.custom_toast_system_maintain_view)
                    ToastUtils2.setGravity(Gravity.TOP)
                    ToastUtils2.show("今日提现已达上限，明日再来！")
                    map["status"] = "今日提现已达上限，明日再来！"
                }
            }
            // Sent after every non-debounced tap, carrying whichever status message the branch
            // above stored.
            ReportUtils.reportEventWithParams("report_withdraw_ingots_withdraw_status", map)
        }
        // Reported once per onCreate, after all views are bound.
        ReportUtils.reportEvent("report_withdraw_ingots_withdraw_show")
    }

    /**
     * 让窗口布局延伸到整个屏幕
     */
    private fun setLayoutFullscreen() {
        // Applies only above API 21. It lets the window draw past screen decorations in addition
        // to the fullscreen flag set earlier.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            val decorView = findViewById<View>(android.R.id.content) as ViewGroup
            window!!.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            window!!.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ingots_withdraw_view)
        initWindow()
        initView()
        setLayoutFullscreen()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    interface IngotsWithdrawListener {
        //元宝提现回调
        fun onWithdraw(money: Double, moneyType: Int)

        //点击了提现记录回调
        fun onRecordClick()
    }

    //初始化的时候把questionCount赋值
    init {
        // The property has no initializer, so this block gives it the constructor value before
        // onCreate reads it.
        this.questionCount = questionCount
    }
}
