/*
 * Shows a full-screen, non-cancelable note about everyday withdrawal; within the dialog, only its
 * close image dismisses it. onCreate sets the layout, then sets up the window, fills the text and
 * pads the content below the status bar. That order matters because the last two steps look up
 * views.
 */
package com.peltenia.video.ui.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import android.cectsan.kxcgm.R

@SuppressLint("ResourceAsColor")
class WithdrawDescribeDialog(context: Context) : Dialog(context, R.style.BaseDialog) {


    @SuppressLint("ResourceAsColor")
    private fun setupWindow() {
        window!!.also {
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            it.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )

            // Back press and outside taps are disabled, so the close image or an explicit dismiss
            // call is needed to close the dialog.
            setCancelable(false)
            setCanceledOnTouchOutside(false)

            it.attributes = it.attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }

        }
    }

    private fun initContent() {
        // The app name is read through com.qq.e.R rather than the app's own R class.
        val appName = context.resources.getString(com.qq.e.R.string.app_name)
        // The format string receives 100, 200 and the app name as its three arguments in that
        // order, so its placeholders must match those positions and types.
        val data = context.resources.getString(
            R.string.everyday_withdraw_describe_content,
            100,
            200,
            appName
        )
        val tvContent:TextView=findViewById(R.id.tv_content)
        tvContent?.text=data
        val imgClose:ImageView=findViewById(R.id.dialog_close)
        imgClose.setOnClickListener{
            onCloseClick(it)
        }
    }

    private fun onCloseClick(view:View){
        dismiss()
    }

    /**
     * The content is padded by the framework status_bar_height dimension, and the window is
     * allowed to extend under the status bar. This happens only when SDK_INT is above LOLLIPOP.
     */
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

    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_everyday_withdraw_describe_view)
        // These calls follow setContentView because initContent and adjustStatusBar call
        // findViewById.
        setupWindow()
        initContent()
        adjustStatusBar()
    }

}
