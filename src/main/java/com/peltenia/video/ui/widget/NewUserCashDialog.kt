/*
 * Shows a full-screen dialog with a reward amount that closes when either the OK image or the
 * rl_step_two layout is tapped. It does not call setCancelable(false), so it keeps the Dialog
 * default and the back key can also close it. No result is passed back to the caller. On API 22
 * and above the content is padded by the status bar height.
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
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

@SuppressLint("ResourceAsColor")
class NewUserCashDialog : Dialog {

    private var redbag: Double


    constructor(context: Context,   redbag: Double) : super(context, R.style.BaseDialog) {

        // Stored as given, and formatted only when bindViews builds the text.
        this.redbag = redbag


    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_second_guide_view)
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

        val lp = window!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        window!!.attributes = lp

    }



    @SuppressLint("ClickableViewAccessibility")
    private fun bindViews() {

        val rlStepTwo = findViewById<RelativeLayout>(R.id.rl_step_two)
        val tvRedbagnum = findViewById<TextView>(R.id.tv_redbag_num)
        val ivok = findViewById<ImageView>(R.id.iv_ok)
        // Plain Double-to-string with no rounding, so 1.5 shows as "+1.5元" and 3.0 as "+3.0元".
        tvRedbagnum.text = "+" + redbag + "元"
        ivok.setOnClickListener {
            onOkClicked(it)
        }
        // Both taps lead to the same dismiss, and neither reports anything to the caller.
        rlStepTwo.setOnClickListener {
            onLayoutClicked(it)
        }

    }


    private fun onOkClicked(view: View) {
            dismiss()
    }
    private fun onLayoutClicked(view: View) {
        dismiss()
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
            // of the bar once the window may extend under it.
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

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

    }

}
