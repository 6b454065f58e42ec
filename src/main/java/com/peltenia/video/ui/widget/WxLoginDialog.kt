/*
 * Shows a full-screen, non-cancelable WeChat login dialog that makes login depend on a consent
 * checkbox. The consent row toggles the agreed flag. That flag decides whether the login button
 * sends a WeChatAuth request or instead shows a tip bubble and vibrates. The bubble hides itself
 * when a countdown held in toastJob finishes. That countdown is cancelled when the user agrees,
 * logs in or closes the dialog. The consent text links to policy pages opened in WebActivity, and
 * the dialog's display and taps are reported through ReportUtils.
 */
package com.peltenia.video.ui.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.AppUtils
import com.hjq.shape.view.ShapeTextView
import com.peltenia.video.app.util.TimeUtil
import com.peltenia.video.app.util.WeChatAuth
import com.peltenia.video.support.ReportUtils
import com.peltenia.video.ui.activity.WebActivity

import java.util.HashMap

import kotlinx.coroutines.Job

import me.hgj.jetpackmvvm.ext.util.vibrator

import android.cectsan.kxcgm.R

class WxLoginDialog(context: Context) : Dialog(context, R.style.BaseDialog) {

    /**
     * Starts false, so the first login tap shows the tips instead of logging in.
     */
    private var agreed: Boolean = false
    /**
     * Holds the pending auto-hide countdown. A null or completed job means no timer is pending.
     */
    private var toastJob: Job? = null
    /**
     * Set only in initViews, so setCloseVisible has no effect before onCreate has run.
     */
    private var closeButton: ImageView? = null
    /**
     * The constructor requires an Activity context, because any other Context fails this cast.
     */
    private val activity = context as Activity

    @SuppressLint("ResourceAsColor")
    private fun setupWindow() {
        window!!.also {
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            it.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )

            setCancelable(false)
            setCanceledOnTouchOutside(false)

            it.attributes = it.attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }

        }
    }

    private fun initViews() {
        val tvWxLogin: TextView = findViewById(R.id.tv_wx_login_btn)
        val lltAgree: LinearLayout = findViewById(R.id.llt_login)
        val imgAgree: ImageView = findViewById(R.id.img_login)
        val textTips: ShapeTextView = findViewById(R.id.shape_text_tips)
        val bubbleTips: ImageView = findViewById(R.id.bubble_tips)
        closeButton = findViewById(R.id.iv_close)
        closeButton?.setOnClickListener{ onCloseClick(it) }
        tvWxLogin.setOnClickListener {
            onLoginClick(textTips, bubbleTips)

        }
        lltAgree.setOnClickListener {
            onAgreeClick(imgAgree, textTips, bubbleTips, it)
        }

        val tvAgreement: TextView = findViewById(R.id.tv_check_agree_copy)
        // LinkMovementMethod lets the ClickableSpans receive taps, and the transparent highlight
        // stops the tapped link from showing a coloured selection.
        tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        tvAgreement.highlightColor = Color.TRANSPARENT
        // SpanUtils applies setClickSpan to the segment appended just before it, so each link
        // covers only its bracketed title.
        val span = SpanUtils().append("登录代表同意")
            .append("《隐私政策》").setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    LogUtils.i(
                        "AppTag",
                        "class = WxLoginDialog,method = onClick 隐私政策"
                    )
                    val intent = Intent(activity, WebActivity::class.java)
                    intent.putExtra("title", "隐私政策")
                    intent.putExtra("url", "http://html.alpha.example/app/privacy/index.html")

                    activity.startActivity(intent)
                    ReportUtils.reportEvent("report_launch_login_privacy_clause_click")
                }

                // This does not call super, so the link takes this colour and does not get the
                // default underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = context.resources.getColor(R.color.color_ff2b3f)

                }
            }).append("与").append("《用户协议》").setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    LogUtils.i("AppTag", "class = WxLoginDialog,method = onClick 用户协议")
                    val intent = Intent(activity, WebActivity::class.java)
                    intent.putExtra("title", "用户协议")
                    intent.putExtra("url", "http://html.beta.example/app/contract/index.html")

                    activity.startActivity(intent)
                    ReportUtils.reportEvent("report_launch_login_user_agreement_click")
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = context.resources.getColor(R.color.color_ff2b3f)

                }
            }).create()
        tvAgreement.text = span
        // Reported from initViews, so the show event is sent once per onCreate.
        ReportUtils.reportEvent("report_launch_login_show")
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onLoginClick(
        textTips: ShapeTextView,
        bubbleTips: ImageView
    ) {
        // Ignores taps that TimeUtil.isRepeatCall(500) reports as repeats.
        if (TimeUtil.isRepeatCall(500)) return
        // The WeChat install check comes first, so without WeChat neither the tips nor the
        // vibration occur.
        if (!AppUtils.isAppInstalled("com.tencent.mm")) {
            ToastUtils.showShort(R.string.not_install_wechat_tips)
            return
        }

        if (agreed) {
            launchWxLogin()
            cancelToastDismiss()
        } else {
            // A new tip and timer start only when no countdown is pending, so repeated taps do not
            // restart the 5-second hide. Each tap still vibrates for 100 ms.
            if (toastJob == null || toastJob?.isCompleted == true) {
                setTipsVisible(true, textTips, bubbleTips)
                showTipsAutoDismiss(textTips, bubbleTips)
            }
            context?.vibrator?.vibrate(100)
        }
    }

    private fun onAgreeClick(
        imgAgree: ImageView,
        textTips: ShapeTextView,
        bubbleTips: ImageView,
        view: View
    ) {
        // This branches on the old value, which is flipped at the end. Example: with agreed false,
        // a tap shows the checked image, hides the tips, cancels the timer, sets agreed to true
        // and reports "点击勾选".
        if (agreed) {
            imgAgree.setImageResource(R.drawable.wx_login_unchecked)
            setTipsVisible(true, textTips, bubbleTips)
            showTipsAutoDismiss(textTips, bubbleTips)
        } else {
            imgAgree.setImageResource(R.drawable.wx_login_checked)
            setTipsVisible(false, textTips, bubbleTips)
            cancelToastDismiss()
        }
        agreed = !agreed
        val isChecked = if (agreed) "点击勾选" else "取消勾选"
        val map = HashMap<String, String>()
        map["isChecked"] = isChecked
        ReportUtils.reportEventWithParams("report_launch_login_checked", map)

    }

    /**
     * Setting the job to null after cancelling lets the check in onLoginClick treat the timer as
     * absent.
     */
    private fun cancelToastDismiss() {
        toastJob?.cancel()
        toastJob = null
    }

    private fun setTipsVisible(
        visible: Boolean,
        textTips: ShapeTextView,
        bubbleTips: ImageView
    ) {
        textTips.visibility = if (visible) View.VISIBLE else View.GONE
        bubbleTips.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * This affects the button only after initViews has found it.
     */
    fun setCloseVisible(visible: Boolean) {
        if (visible) {
            closeButton?.visibility = View.VISIBLE
        } else {
            closeButton?.visibility = View.GONE
        }
    }

    private fun adjustStatusBar() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            val content = findViewById<View>(android.R.id.content)
            val contentParent = content as ViewGroup

            val resources: Resources = context.resources
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")

            contentParent.setPadding(0, resources.getDimensionPixelSize(resourceId), 0, 0)

            window!!.also{i->
                i.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
                i.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)}
        }
    }

    private fun launchWxLogin() {
        WeChatAuth.sendLoginRequest(context)
    }

    // Hides the tips once a 5 second countdown finishes.
    private fun showTipsAutoDismiss(
        textTips: ShapeTextView,
        bubbleTips: ImageView
    ) {
        // Cancelling any earlier countdown first means at most one timer can hide the tips.
        cancelToastDismiss()
        // Only onFinish does work, and it leaves the views unchanged if the host activity is
        // finishing.
        toastJob = TimeUtil.countDownCoroutines(5, {}, onFinish = {
            if (!activity.isFinishing) {
                textTips.visibility = View.GONE
                bubbleTips.visibility = View.GONE
            }
        })
    }

    override fun dismiss() {
        super.dismiss()
        // Stops any pending countdown, so no hide timer keeps running after the dialog closes.
        cancelToastDismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews and adjustStatusBar, because both look up views.
        setContentView(R.layout.dialog_wx_login)
        setupWindow()
        initViews()
        adjustStatusBar()
    }

}
