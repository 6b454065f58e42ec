/*
 * Shows a full-screen, non-cancelable sign-out confirmation with three outcomes: close, continue
 * or exit. Closing only dismisses the dialog. Continuing calls the listener's onContinue and then
 * dismisses. Exiting reports a click, clears the stored login and user keys and the in-memory
 * session, and then quits the app. A show event is reported when the views are bound in onCreate,
 * and the layout flags and status-bar padding are added together on API 22 and above.
 */
package com.peltenia.video.ui.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.cectsan.kxcgm.R
import android.content.Context
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.hjq.shape.view.ShapeTextView
import com.peltenia.video.app.util.MmkvStore
import com.peltenia.video.app.util.UserSession
import com.peltenia.video.support.ReportUtils

class LogoutDialog : Dialog {

    private var callback: LogoutDialogListener

    constructor(context: Context, listener: LogoutDialogListener) : super(
        context,
        R.style.BaseDialog
    ) {
        this.callback = listener

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_login_out)
        setupWindow()
        bindViews()
        applyStatusBarPadding()
    }

    @SuppressLint("ResourceAsColor")
    private fun setupWindow() {
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Back press and outside taps are disabled, so one of the three buttons has to be used.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val lp = window!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        window!!.attributes = lp
    }


    private fun bindViews() {
        val ivClose = findViewById<ImageView>(R.id.img_close)
        val tvContinueAnswer = findViewById<ShapeTextView>(R.id.tv_continue_answer)
        val tvExitApp = findViewById<TextView>(R.id.tv_exit_app)
        // Underline is added to the paint's other flags.
        tvExitApp.paint.setFlags(tvExitApp.paint.flags or Paint.UNDERLINE_TEXT_FLAG);

        ivClose.setOnClickListener { view -> onCloseClicked(view) }
        tvContinueAnswer.setOnClickListener { view -> onContinueClicked(view) }
        tvExitApp.setOnClickListener { view -> onExitClicked(view) }

        // This is reported once per dialog instance, because onCreate runs only on the first show.
        ReportUtils.reportEvent("report_user_signout_dialog_show")
    }


    /**
     * The listener is not called here, unlike with the continue button.
     */
    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onContinueClicked(view: View) {
        callback.onContinue()
        dismiss()
    }

    private fun onExitClicked(view: View) {
        // The click event is reported before any stored key is removed, and the steps run in
        // order, so a throw skips the remaining clears but still reaches exitApp in finally.
        try {
            ReportUtils.reportEvent("report_user_signout_dialog_click")
            MmkvStore.putBool("wx_login_status", false)
            MmkvStore.putBool("is_new_user", true)
            MmkvStore.putBool("is_bind_wx", false)
            MmkvStore.removeKey("is_bind_wx")
            MmkvStore.removeKey("wx_login_info")
            MmkvStore.removeKey("wx_degree")
            MmkvStore.removeKey("token")
            MmkvStore.removeKey("uuid")
            MmkvStore.removeKey("riskPunishRecordBeans")
            UserSession.clearSession()
        } catch (e: Throwable) {
            // 清理失败也继续退出
        } finally {
            AppUtils.exitApp()
        }
    }

    private fun applyStatusBarPadding() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            val contentFrameLayout: ViewGroup = findViewById<View>(android.R.id.content) as ViewGroup

            val resourceKey = "status_bar_height"
            val resourceType = "dimen"
            val resourcePackage = "android"

            val resourceId: Int =
                context.resources.getIdentifier(resourceKey, resourceType, resourcePackage)
            // The top padding equals the platform status bar height, which keeps the content clear
            // of the bar once the layout may extend under it.
            contentFrameLayout.setPadding(
                0,
                context.resources.getDimensionPixelSize(resourceId),
                0,
                0
            )
            window!!.addFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            )
            window!!.addFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
    }


    override  fun dismiss() {
        super.dismiss()

    }

    /* 退出登录弹窗回调事件 */
    interface LogoutDialogListener {
        /**
         * Called only by the continue button, just before the dialog dismisses.
         */
        fun onContinue()
    }
}
