/*
 * Shows a full-screen, non-cancelable dialog that announces a paid-out amount, choosing the
 * payment icon and label from the stored "payType" value. onCreate inflates the layout and then
 * runs three steps in order: settingWindows sizes and locks the window, initView fills in the
 * amount and wires the buttons, and initStyle moves the content below the status bar. initView
 * must run after setContentView, because its findViewById calls only find views in that layout.
 * The confirm button and the close icon both just dismiss the dialog.
 */
package com.peltenia.video.ui.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.cectsan.kxcgm.R
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.hjq.shape.view.ShapeTextView
import com.peltenia.video.app.util.MmkvStore

@SuppressLint("ResourceAsColor")
class CashResultDialog(context: Context, private val amount: Double) :
        Dialog(context, R.style.BaseDialog) {

    @SuppressLint("ResourceAsColor")
    private fun settingWindows() {
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        //全屏
        window!!.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // With back presses and outside taps both disabled, the two click handlers set in initView
        // are the only ways to close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        //设置对话框布局
        val params = window!!.attributes
        // MATCH_PARENT in both dimensions makes the dialog window fill the screen.
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = params
    }

    /**
     * 初始化View
     */
    private fun initView() {

        val iv_img_center_wx = findViewById<ImageView>(R.id.img_center_wx)
        val tv_wx_money = findViewById<TextView>(R.id.tv_wx_money)
        // With no stored value, payType reads as 2. Only 1 selects the Alipay icon and label; 2
        // and every other value fall to the WeChat branch.
        val payType = MmkvStore.getIntWithDefault("payType", 2)
        if (payType == 1) {
            iv_img_center_wx.setImageResource(R.drawable.icon_pay_type_alipay)
            // The amount is rendered with Double.toString, untrimmed, so 5.0 shows as "5.0".
            tv_wx_money.text = "支付宝到账$amount 元"
        } else {
            iv_img_center_wx.setImageResource(R.drawable.icon_pay_type_wechat)
            tv_wx_money.text = "微信到账$amount 元"
        }
        val img_btn = findViewById<ShapeTextView>(R.id.img_btn)
        img_btn.setOnClickListener { onConfirmClick(it) }
        val iv_img_close = findViewById<ImageView>(R.id.dialog_task_reward_close)
        iv_img_close.setOnClickListener { closeView(it) }
    }

    //点击
    private fun onConfirmClick(view: View) {
        dismiss()
    }

    //关闭
    private fun closeView(view: View) {
        dismiss()
    }

    /**
     * 设置状态栏
     */
    private fun initStyle() {
        // The strict comparison skips API 21 itself, so the padding and layout flags apply from
        // API 22 upward.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            val contentFrameLayout = findViewById<View>(Window.ID_ANDROID_CONTENT) as ViewGroup
            //状态栏高度
            val identifier =
                    context?.resources?.getIdentifier("status_bar_height", "dimen", "android")
            // The status bar height becomes top padding on the content frame. This keeps the
            // layout below the bar, although the flags added next let the window extend under it.
            val statusBarHeight = context?.resources?.getDimensionPixelSize(identifier!!)
            //设置view高度
            contentFrameLayout?.setPadding(0, statusBarHeight!!, 0, 0)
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
        // The layout has to be set here first, because initView and initStyle both look up views
        // inside it.
        setContentView(R.layout.dialog_withdraw_success_view)
        settingWindows()
        initView()
        initStyle()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }


}
