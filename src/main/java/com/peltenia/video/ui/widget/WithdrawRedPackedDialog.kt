/*
 * Shows a full-screen reward dialog that cannot be cancelled, in one of two looks chosen by
 * ingotMode. Ingot mode swaps the headline, the picture and the amount unit, and hides the badge.
 * The other mode shows the red packet image, the badge and the plain currency unit. The close icon
 * and the accept button both call the OnTipsActionListener declared in WithdrawTipsDialog and then
 * dismiss, so the listener cannot tell which one was pressed.
 */
package com.peltenia.video.ui.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.video.app.R
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.hjq.shape.layout.ShapeLinearLayout
import com.peltenia.video.app.util.TextSpanUtils
import me.hgj.jetpackmvvm.ext.util.setOnclick

class WithdrawRedPackedDialog(
    context: Context,
    private val ingotMode: Boolean,
    private val amount: Double,
    private val callback: WithdrawTipsDialog.OnTipsActionListener?
) : Dialog(context, R.style.BaseDialog) {


    @SuppressLint("ResourceAsColor")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_withdraw_redpacked)
        window!!.run {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }
        // Back presses and outside taps are ignored, so only the two buttons close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val params = window!!.attributes.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        window!!.attributes = params
        findViewById<TextView>(R.id.tv_task_reward_copy).apply {
            if (ingotMode) {
                text = "运气太好啦！"
            }else{
                text = "中奖啦！"
            }
        }
        findViewById<ImageView>(R.id.img_red_packed_view).apply {
            if (ingotMode) {
                setImageResource(R.drawable.dialog_ingots_withdraw_ingots_view)
            }else{
                setImageResource(R.drawable.home_red_packed)
            }

        }

        // Visibility is set in both branches rather than left to the layout default, so the badge
        // always matches ingotMode.
        findViewById<TextView>(R.id.tv_red_packed_badge).apply {
            if (ingotMode) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
            }
        }


        // Only the suffix differs between modes. The amount passes through Double.toString first,
        // so 12.0 becomes "12.0" before trimNumberString.
        findViewById<TextView>(R.id.tv_number).apply {
            if (ingotMode) {
                text = "+${TextSpanUtils.trimNumberString(amount.toString())}元宝"
            } else {
                text = "+${TextSpanUtils.trimNumberString(amount.toString())}元"
            }
        }

        setOnclick(findViewById<ImageView>(R.id.dialog_task_reward_close)) {
            LogUtils.i("devuser","class = WithdrawRedPackedDialog,method = initViewAndData 关闭")
            // onAction runs before dismiss, so the listener is called while the dialog is still
            // showing.
            callback?.onAction()
            dismiss()
        }
        setOnclick(findViewById<ShapeLinearLayout>(R.id.llt_btn)) {
            LogUtils.i("devuser","class = WithdrawRedPackedDialog,method = initViewAndData 开心收下")
            callback?.onAction()
            dismiss()
        }

        // From API 22 up, the content is padded by the status bar height and the window may lay
        // out past screen limits.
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
