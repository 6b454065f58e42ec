/*
 * Shows a full-screen "transfer received" dialog for a given amount, with a notification banner
 * that slides down, stays for a while and slides back up. onCreate removes the title, inflates the
 * layout, sizes the window and then calls initView. initView fills in the amount, payout channel,
 * app name, current time, and the stored user's nickname and avatar, then schedules the banner.
 * The banner runs on a chain of main-thread callbacks: it waits 1000 ms, slides down over 500 ms,
 * waits 2000 ms after that animation ends, then slides up over 500 ms. Confirming writes 0 to
 * appViewModel().withdrawResult before dismissing.
 */
package com.peltenia.video.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.cectsan.kxcgm.R
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.hjq.shape.layout.ShapeRelativeLayout
import com.hjq.shape.view.ShapeTextView
import com.vallaria.ad.utils.DensityUtil
import com.vallaria.ad.utils.TimeUtils
import com.peltenia.video.app.appViewModel
import com.peltenia.video.app.util.MmkvStore
import com.peltenia.video.app.util.TextSpanUtils
import com.peltenia.video.data.model.bean.UserInfoVo

class CashRewardDialog(context: Context, private val amount: Double) : Dialog(context, R.style.BaseDialog) {

    @SuppressLint("ResourceAsColor")
    private fun settingWindows() {
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        //全屏
        window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        //设置对话框布局
        val params = window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = params
    }

    /**
     * 初始化View
     */
    private fun initView() {

        val srlNotification = findViewById<ShapeRelativeLayout>(R.id.srl_notification) //通知
        val tvSubtitle = findViewById<TextView>(R.id.tv_subtitle) //通知文案
        // The banner text and tvAmount both pass the amount through
        // TextSpanUtils.trimNumberString(amount.toString()), so the two show the same string.
        tvSubtitle.text = "你有一笔来自商家的转账+${TextSpanUtils.trimNumberString(amount.toString())}元"
        val mRelativeLayout = findViewById<RelativeLayout>(R.id.rl_content) //内容
        val imgHead = findViewById<ImageView>(R.id.iv_head) //头像
        val tvAmount = findViewById<TextView>(R.id.tv_amount) //金额
        val tvWithdrawTypeValue = findViewById<TextView>(R.id.tv_withdraw_type_value) //打款类型
        val tvWithdrawBusinessValue= findViewById<TextView>(R.id.tv_withdraw_business_value) //业务名称
        val tvWithdrawTimeValue= findViewById<TextView>(R.id.tv_withdraw_time_value) //转账时间
        val btnConfirm = findViewById<ShapeTextView>(R.id.stv_confirm) //我知道了
        val tvName = findViewById<ShapeTextView>(R.id.stv_name) //转账人名称
        val payType = MmkvStore.getIntWithDefault("payType", 2)
        // The condition here is inverted compared with CashResultDialog: only 2 gives the WeChat
        // text, and any other value gives Alipay. A stored 3 therefore shows Alipay here but
        // WeChat in CashResultDialog.
        tvWithdrawTypeValue.text = if (payType == 2) "微信打款已到账 " else "支付宝打款已到账"
        // The business name is read from the app_name string in com.qq.e.R, not from this module's
        // R.
        tvWithdrawBusinessValue.text = context.resources.getString(com.qq.e.R.string.app_name)
        // The transfer time shown is the moment the dialog builds its views, formatted to the
        // minute.
        tvWithdrawTimeValue.text = TimeUtils.getDate(System.currentTimeMillis(), "yyyy年MM月dd日 HH:mm")
        tvAmount.text = TextSpanUtils.trimNumberString(amount.toString())
        // userInfoVo is null when nothing is stored under "wx_login_info". The safe calls then
        // leave the name text null and hand Glide a null model.
        val userInfoVo =
                MmkvStore
                        .getObjectByClass("wx_login_info", UserInfoVo::class.java)
        tvName.text = userInfoVo?.nickName
        // The avatar is cached as a transformed resource, resized to 65 by 65 pixels and passed
        // through CircleCropTransform. The default head drawable is shown while loading and on
        // failure.
        Glide.with(context).load(userInfoVo?.headImageUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(65, 65)
                .error(R.drawable.wx_default_head_view)
                .placeholder(R.drawable.wx_default_head_view)
                .transform(CircleCropTransform())
                .into(imgHead)
        btnConfirm.setOnClickListener { onConfirmClick(it) }
        // A no-argument Handler binds to the current thread's looper. onCreate runs on the main
        // thread, so the slide-down starts there one second after the views are bound.
        Handler().postDelayed({ slideDown(srlNotification) },1000)
    }


    private fun onConfirmClick(view: View) {
        // Unlike a plain dismiss, confirming first publishes 0 through the shared withdrawResult
        // value.
        appViewModel().withdrawResult.value = 0
        dismiss()
    }

    private fun slideDown(view: View) {
        // The banner is made visible before animating, so it appears at the start offset and not
        // at its final place.
        view.visibility = View.VISIBLE
        // 获取View的位置
        val location = IntArray(2)
        view.getLocationOnScreen(location)

        // 设置滑出动画
        val animator = ObjectAnimator.ofFloat(
            view,
            View.TRANSLATION_Y,
            -DensityUtil.dp2px(context, 80f).toFloat(),
            0f
        )
        // The banner moves from DensityUtil.dp2px(context, 80f) pixels above its laid-out position
        // down to that position. AccelerateInterpolator starts it slowly and ends it fastest.
        animator.duration = 500
        animator.interpolator = AccelerateInterpolator()

        // 监听动画结束事件
        animator.addListener(object : AnimatorListenerAdapter() {
            // Android also calls onAnimationEnd when an animator is cancelled, so the slide-up
            // would be scheduled in that case too.
            override fun onAnimationEnd(animation: Animator?) {
                // 延迟2秒后开始滑入动画
                val handler = Handler()
                handler.postDelayed({
                    slideUp(view)
                }, 2000)
            }
        })

        // 执行动画
        animator.start()
    }

    /**
     * This animation is the reverse of slideDown and has no end listener. The banner stays VISIBLE
     * but translated off its place, which ends the chain.
     */
    private fun slideUp(view: View) {
        // 获取View的位置
        val location = IntArray(2)
        view.getLocationOnScreen(location)

        // 设置滑入动画
        val animator = ObjectAnimator.ofFloat(
            view,
            View.TRANSLATION_Y,
            0f,
            -DensityUtil.dp2px(context, 80f).toFloat()
        )
        animator.duration = 500
        animator.interpolator = AccelerateInterpolator()

        // 执行动画
        animator.start()
    }

    private fun setupStatusBar() {
        // Unlike initStyle in the other dialogs, no status-bar padding is added here. Only the
        // layout flags are set, so content may draw under the status bar.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            window!!.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN) // 布局占满屏幕
            window!!.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) // 允许布局延伸到屏幕之外
        }
    }


    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to come before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_withdrawa_suc)
        settingWindows()
        initView()
        setupStatusBar()
    }
}
