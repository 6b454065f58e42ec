/*
 * Shows a full-screen, non-cancelable dialog whose body is styled text built by the caller. The
 * window and status-bar setup runs in onCreate in the same order as the other withdrawal dialogs:
 * layout, window, views, style. The close icon only dismisses the dialog. The confirm button first
 * writes 0 to appViewModel().withdrawResult and then dismisses.
 */
package com.peltenia.video.ui.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.cectsan.kxcgm.R
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.hjq.shape.layout.ShapeLinearLayout
import com.peltenia.video.app.appViewModel

@SuppressLint("ResourceAsColor")
class WithdrawConditionsNotMetDialog(context: Context, private val content: SpannableString) :
    Dialog(context, R.style.BaseDialog) {

    @SuppressLint("ResourceAsColor")
    private fun settingWindows() {
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        //全屏
        window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Back presses and outside taps are both disabled, so the close icon and the confirm
        // button are the only exits.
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
        val ivClose = findViewById<ImageView>(R.id.dialog_task_reward_close)
        val tv_content = findViewById<TextView>(R.id.tv_content)
        // Assigning the SpannableString directly keeps any spans the caller attached to it.
        tv_content.text = content
        ivClose.setOnClickListener { closeView(it) }
        val btnConfirm = findViewById<ShapeLinearLayout>(R.id.llt_btn)
        btnConfirm.setOnClickListener { onConfirmClick(it) }
    }

    //关闭
    private fun closeView(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        // This write is what separates confirming from closing; the close icon skips it.
        appViewModel().withdrawResult.value = 0
        dismiss()
    }

    /**
     * 设置状态栏
     */
    private fun initStyle() {
        // The strict comparison leaves API 21 without the padding and layout flags.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            val contentFrameLayout = findViewById<View>(Window.ID_ANDROID_CONTENT) as ViewGroup
            //状态栏高度
            val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            // The status bar height becomes top padding on the content frame, so the text stays
            // below the bar once the layout flags let the window reach under it.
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
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_withdraw_conditions_not_met)
        settingWindows()
        initView()
        initStyle()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
