/*
 * Shows a full-screen, non-cancelable notice that displays a message supplied by the caller and an
 * amount formatted to one decimal place followed by "元". onCreate sets up the window before it
 * binds the views, and the single button only dismisses the dialog. Nothing is reported back to
 * the caller.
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
import android.widget.TextView
import com.hjq.shape.view.ShapeTextView

/**
 * 描    述： 提现提醒
 */

class ExtractTipDialog : Dialog {

    private var amount: Double = 0.toDouble()
    private var message: String


    constructor(context: Context, amount: Double, msg: String) : super(
        context,
        R.style.BaseDialog
    ) {
        this.amount = amount
        this.message = msg

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_wechat_withdrawal_fail)
        setupWindow()
        bindViews()
    }

    @SuppressLint("ResourceAsColor")
    private fun setupWindow() {


        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // Back press and outside taps are disabled, so the confirm button is the only way to close
        // the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val lp = window!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        window!!.attributes = lp
        // The layout-in-screen and no-limits flags are added only on API 22 and above.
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

        var tvAmount = findViewById<TextView>(R.id.tv_amount)
        var tvMsg = findViewById<TextView>(R.id.tv_msg)
        var stvConfirm = findViewById<ShapeTextView>(R.id.stv_confirm)
        tvMsg.text = message
        // "%.1f" rounds to one decimal and uses the default locale, so 12.34 becomes "12.3元", and
        // in a locale that uses a comma separator it reads "12,3元".
        tvAmount.text = String.format("%.1f", this.amount) + "元"
        stvConfirm.setOnClickListener { view -> onCloseClicked(view) }

    }


    private fun onCloseClicked(view: View) {
            dismiss()

    }


    override  fun dismiss() {
        super.dismiss()

    }
}
