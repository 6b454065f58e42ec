/*
 * Shows a three-step withdrawal progress sequence for a given amount, then closes itself five
 * seconds after the last step unless the user taps close first. Meanwhile it tries to show a
 * native ad inside the dialog. initView builds StepTwoCountDownTimer unstarted and starts
 * StepOneCountDownTimer. Step one's onFinish marks step two and starts the second timer. Step
 * two's onFinish marks step three, shows the close icon and schedules AutoDismissTask on a
 * java.util.Timer. The task and timer are stored in fields so dismiss() can cancel them. Both
 * closing paths report onConfirmed(true) to the listener before dismissing.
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
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.hjq.shape.layout.ShapeLinearLayout
import com.peltenia.video.app.util.TextSpanUtils
import com.peltenia.video.data.model.bean.AdConfigBean
import com.peltenia.video.support.AdManager
import com.peltenia.video.support.ConfigManager
import com.peltenia.video.support.ReportUtils
import java.util.Timer
import java.util.TimerTask

/**
 * des:兑换现金弹框
 */
class ReliveRewardDialog(
    context: Context,
    private val amount: Double,
    private val listener: OnConfirmListener?
) :
    Dialog(context, R.style.BaseDialog) {
    /**
     * Each step lasts 1500 ms and ticks every 1500 / 100 = 15 ms. At 750 ms remaining, for
     * example, the progress is (1500 - 750) / 15 = 50.
     */
    private val durationMillis = 1500L

    /**
     * The visibility of this parent serves as the record of whether an ad is on screen.
     * loadNativeAd sets it to VISIBLE, hideAdView sets it to INVISIBLE, and showAdCloseIcon reads
     * it.
     */
    private var adContainerParent: ShapeLinearLayout? = null
    private var nativeCloseView: ImageView? = null
    /**
     * This field and the timer below stay null until step two finishes, so the safe calls in
     * dismiss() do nothing before then.
     */
    private var autoDismissTask: TimerTask? = null
    private var autoDismissTimer: Timer? = null
    private var adContainer: FrameLayout? = null


    @SuppressLint("ResourceAsColor")
    private fun settingWindows() {
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        //全屏
        window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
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
        val pb_step_one = findViewById<ProgressBar>(R.id.pb_step_one)
        val pb_step_two = findViewById<ProgressBar>(R.id.pb_step_two)
        val iv_step_two = findViewById<ImageView>(R.id.iv_step_two)
        val iv_step_three = findViewById<ImageView>(R.id.iv_step_three)
        val tv_step_two = findViewById<TextView>(R.id.tv_step_two)
        val tv_step_three = findViewById<TextView>(R.id.tv_step_three)
        val tv_amount = findViewById<TextView>(R.id.tv_amount)
        val iv_close = findViewById<ImageView>(R.id.iv_close)
        adContainerParent = findViewById(R.id.ad_container_parent)
        adContainer = findViewById(R.id.ad_container)
        // The native close icon only hides the ad; it does not close the dialog.
        nativeCloseView = findViewById<ImageView>(R.id.iv_native_close)
        nativeCloseView?.setOnClickListener { closeNative(it) }
        iv_close.setOnClickListener { closeView(it) }
        tv_amount.text = TextSpanUtils.trimNumberString(amount.toString())
        // This timer is built here but not started. Step one's onFinish starts it, so the two
        // progress bars fill one after the other.
        val stepTwoCountDownTimer =
            StepTwoCountDownTimer(
                pb_step_two,
                this,
                iv_step_three,
                tv_step_three,
                iv_close,
                durationMillis,
                durationMillis / 100
            )
        StepOneCountDownTimer(
            pb_step_one,
            this,
            iv_step_two,
            tv_step_two,
            stepTwoCountDownTimer,
            durationMillis,
            durationMillis / 100
        ).start()
    }

    private  fun closeNative(view: View) {
        hideAdView()
    }

    //关闭
    private fun closeView(view: View) {
        ReportUtils.reportEvent("report_home_withdrawal_result_close_click")
        // The listener is optional. When one is given, a manual close tells it true, the same
        // value AutoDismissTask sends.
        listener?.onConfirmed(true)
        dismiss()
    }

    internal class StepOneCountDownTimer(
        private val progressBar: ProgressBar,
        private val mDialog: ReliveRewardDialog,
        private val iv_step_two: ImageView,
        private val tv_step_two: TextView,
        private val stepTwoCountDownTimer: StepTwoCountDownTimer,
        millisInFuture: Long,
        countDownInterval: Long
    ) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onFinish() {
            iv_step_two.setImageResource(R.drawable.icon_withdraw_confirm_select)
            tv_step_two.setTextColor(Color.parseColor("#FF333333"))
            // Step two starts only when step one finishes, so the whole sequence takes about 3000
            // ms before the close icon appears.
            stepTwoCountDownTimer.start()
            cancel()
        }

        override fun onTick(millisUntilFinished: Long) {
            progressBar.progress =
                ((mDialog.durationMillis - millisUntilFinished) / (mDialog.durationMillis / 100)).toInt()
        }
    }


    internal class StepTwoCountDownTimer(
        private val progressBar: ProgressBar,
        private val mDialog: ReliveRewardDialog,
        private val iv_step_three: ImageView,
        private val tv_step_three: TextView,
        private val closeIcon: ImageView,
        millisInFuture: Long,
        countDownInterval: Long
    ) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onFinish() {
            iv_step_three.setImageResource(R.drawable.icon_withdraw_confirm_select)
            tv_step_three.setTextColor(Color.parseColor("#FF333333"))
            // The close icon appears only now, so the user cannot leave until both steps have run.
            closeIcon.visibility = View.VISIBLE
            // 设置定时器
            val timer = Timer()
            val autoDismissTask = AutoDismissTask(mDialog)
            // 设置定时任务在5秒后执行
            timer.schedule(autoDismissTask, 5000)
            // Stored on the dialog so its dismiss() can cancel this task and end the timer thread.
            mDialog.autoDismissTask = autoDismissTask
            // Saving the timer here gives dismiss() access to it. Timer.cancel() ends the timer's
            // background thread once any running task has finished.
            mDialog.autoDismissTimer = timer
            cancel()
        }

        override fun onTick(millisUntilFinished: Long) {
            progressBar.progress =
                ((mDialog.durationMillis - millisUntilFinished) / (mDialog.durationMillis / 100)).toInt()
        }


        private class AutoDismissTask(private val dialog: ReliveRewardDialog) : TimerTask() {
            /**
             * run() executes on the Timer's own thread, so onConfirmed is called on that thread.
             * Dialog.dismiss() hands the work to the dialog's handler when it is called off the
             * dialog's thread.
             */
            override fun run() {
                dialog.listener?.onConfirmed(true)
                dialog.dismiss()
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the container's space. It also keeps showAdCloseIcon from
     * revealing the ad close icon.
     */
    private fun hideAdView() {
        // Removing the child views detaches the ad view from the container.
        adContainer?.removeAllViews()
        adContainerParent?.visibility = View.INVISIBLE
    }

    private fun loadNativeAd() {
        // If no ad config is returned for this id, no request is made and the ad area keeps its
        // layout state.
        val adConfigInfo = ConfigManager.getInstance().getAdConfigBean(11)
        if (adConfigInfo == null) return
        // The requested ad width is the screen width minus 24 dp.
        AdManager.requestNativeAd(
            context, adConfigInfo, object : AdManager.RequestCallback {
                override fun onSuccess() {
                    // The ad can arrive after the dialog has been dismissed. In that case the
                    // cached ad is not taken and nothing is added.
                    if (!isShowing) return
                    val task = AdManager.takeCachedAd(adConfigInfo.adId)
                    val adView = task.view
                    if (adView != null) {
                        // A view can have only one parent, and addView on a view that already has
                        // one throws. The ad view is therefore detached from any earlier container
                        // first.
                        if (adView.parent != null) {
                            (adView.parent as ViewGroup).removeView(adView)
                        }
                        adContainer?.addView(adView)
                        adContainerParent?.visibility = View.VISIBLE
                        // The ad's close icon appears 2000 ms after the ad is shown, and only if
                        // hideAdView has not already hidden the ad area.
                        ThreadUtils.runOnUiThreadDelayed({  showAdCloseIcon(this@ReliveRewardDialog) }, 2000)
                    }
                }

                // Load errors are ignored, so a failed request leaves the dialog working without
                // an ad.
                override fun onError(error: String?) {
                }
            }, ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24f)
        )
    }

    private fun showAdCloseIcon(adDialog: ReliveRewardDialog) {
        // 广告仍在展示时才显示关闭按钮
        if (adDialog.adContainerParent != null &&
            adDialog.adContainerParent!!.visibility == View.VISIBLE
        ) {
            adDialog.nativeCloseView?.visibility = View.VISIBLE

        }

    }

    private fun initStyle() {
        // From API 22 upward, the content is padded by the system status bar height, and the
        // window may then extend under the bar.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            val contentFrameLayout = findViewById<View>(Window.ID_ANDROID_CONTENT) as ViewGroup
            //状态栏高度
            val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight = context.resources.getDimensionPixelSize(identifier)
            //设置view高度
            contentFrameLayout.setPadding(0, statusBarHeight, 0, 0)
            //布局占满屏幕
            window!!.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            //允许布局延伸到屏幕之外
            window!!.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        }
    }

    override fun dismiss() {
        autoDismissTask?.cancel()
        autoDismissTimer?.cancel()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_withdraw_confirm)
        settingWindows()
        initView()
        initStyle()
        // The ad request is made last, after the views it fills have been bound in initView.
        loadNativeAd()
    }

    /**
     * In the code shown, onConfirmed is always called with true.
     */
    interface OnConfirmListener {
        fun onConfirmed(isSuccess: Boolean)
    }
}
