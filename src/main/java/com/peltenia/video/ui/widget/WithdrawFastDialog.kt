/*
 * Shows a full-screen dialog that cannot be cancelled and announces a cash amount. It has a close
 * icon and a confirm button. Only the confirm button reports back, by calling
 * OnWithdrawListener.onWithdraw(true) before the dialog dismisses itself.
 */
package com.peltenia.video.ui.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import android.video.app.R
import android.widget.ImageView
import android.widget.TextView
import com.hjq.shape.layout.ShapeLinearLayout
import com.peltenia.video.app.util.TextSpanUtils
import me.hgj.jetpackmvvm.ext.util.setOnclick

class WithdrawFastDialog(
    context: Context,
    private val amount: Double,
    private val callback: OnWithdrawListener?
) : Dialog(context, R.style.BaseDialog) {

    /**
     * Callback for the confirm button. This dialog only ever passes true, and closing with the
     * icon calls nothing.
     */
    interface OnWithdrawListener {
        fun onWithdraw(isQuickWithdraw: Boolean)
    }

    @SuppressLint("ResourceAsColor")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_withdraw_fast)
        window!!.run {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }
        // With both turned off, back presses and outside taps leave the dialog open, so the icon
        // and the button are the only ways out.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val params = window!!.attributes.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        window!!.attributes = params
        findViewById<TextView>(R.id.tv_number).apply {
            // The Double becomes text first, so 5.0 reaches trimNumberString as "5.0" before the
            // unit suffix is added.
            text = "+${TextSpanUtils.trimNumberString(amount.toString())}元"
        }
        setOnclick(findViewById<ImageView>(R.id.dialog_task_reward_close)) {
            dismiss()
        }
        setOnclick(findViewById<ShapeLinearLayout>(R.id.llt_btn)) {
            callback?.onWithdraw(true)
            dismiss()
        }
        // On API 22 and up, the content is padded by the status bar height so it does not sit
        // under the bar once the window may lay out past screen limits.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            findViewById<ViewGroup>(android.R.id.content).run {
                val id: Int = context.resources.getIdentifier("status_bar_height", "dimen", "android")
                setPadding(0, context.resources.getDimensionPixelSize(id), 0, 0)
                window!!.run {
                    addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
                    addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                }
            }
        }
    }

    override fun dismiss() {
        super.dismiss()

    }

}
