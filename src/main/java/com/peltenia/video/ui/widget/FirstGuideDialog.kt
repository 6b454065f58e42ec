/*
 * Shows a full-screen guide screen that closes only when its single image is tapped. onCreate
 * calls setContentView before the other steps, because binding the click listener and padding
 * android.R.id.content both look up views that the layout creates. On API 22 and above the window
 * may extend under the status bar, so the content is moved down by the system status bar height.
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

@SuppressLint("ResourceAsColor")
class FirstGuideDialog(context: Context) : Dialog(context, R.style.BaseDialog) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_first_guide_view)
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
        // Back press and outside taps are disabled, which leaves iv_open as the only way to close
        // the guide.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val lp = window!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        window!!.attributes = lp
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun bindViews() {

        val ivOpen = findViewById<ImageView>(R.id.iv_open)

        ivOpen.setOnClickListener { view -> onCloseClicked(view) }
    }


    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun applyStatusBarPadding() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // android.R.id.content is the frame that holds the inflated layout, so padding it
            // moves the whole guide below the status bar.
            val contentFrameLayout: ViewGroup = findViewById<View>(android.R.id.content) as ViewGroup

            val resourceKey = "status_bar_height"
            val resourceType = "dimen"
            val resourcePackage = "android"

            // The platform's status_bar_height dimension is looked up by name in the "android"
            // package, and its pixel size becomes the top padding.
            val resourceId: Int =
                context.resources.getIdentifier(resourceKey, resourceType, resourcePackage)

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


    override fun dismiss() {
        super.dismiss()

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

    }

}
