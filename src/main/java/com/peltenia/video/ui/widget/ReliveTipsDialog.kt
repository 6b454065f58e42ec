/*
 * Shows a full-screen, non-cancelable tip dialog in one of two variants, picked by isRelive. Each
 * variant sets its own hint sentence with highlighted phrases, its own header colour and its own
 * title image. onCreate sets the layout first, then runs setupWindow, initViews and
 * adjustStatusBar; the last two look up views and need that layout. Tapping the header block
 * reports isRelive to the BackListener and then closes the dialog, while the button only closes
 * it. Every dismiss writes false to the MmkvStore key for this variant, either isFirstRelive or
 * isFirstDouble.
 */
package com.peltenia.video.ui.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.hjq.shape.layout.ShapeLinearLayout
import com.peltenia.video.app.util.MmkvStore

import android.cectsan.kxcgm.R

@SuppressLint("ResourceAsColor")
class ReliveTipsDialog(
    context: Context,
    private val isRelive: Boolean,
    private val listener: BackListener,
) : Dialog(context,R.style.BaseDialog) {

    /**
     * Holds the displayed sentence, so the span offsets are searched in the same string that is
     * shown.
     */
    private var text = ""

    @SuppressLint("ResourceAsColor")
    private fun setupWindow() {
        window!!.also {
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            // The fullscreen flag and the MATCH_PARENT size make the dialog cover the screen. Back
            // press and outside touch are turned off, so the dialog closes through its click
            // handlers or an explicit dismiss.
            it.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )

            setCancelable(false)
            setCanceledOnTouchOutside(false)

            it.attributes = it.attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }

        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        val tvHint: TextView = findViewById(R.id.tv_hint)
        val llt: ShapeLinearLayout = findViewById(R.id.shape_llt_double_award_head)
        val title: ImageView = findViewById(R.id.img_double_award_title)
        val tvBtn: TextView = findViewById(R.id.tv_btn)

        if (isRelive) {
            text = "答错题目没关系，复活不仅可以连对不断，还可以获得元宝奖励哦~"
            // Each coloured range starts at one marker substring and ends just before the next
            // one, both found with indexOf. Any edit to the sentence must keep every marker
            // present, with each end marker after its start marker.
            val styleSpan = SpannableString(text)
            styleSpan.setSpan(
                ForegroundColorSpan(Color.parseColor("#FFFFF03A")),
                text.indexOf("复活"),
                text.indexOf("可以连"),
                0
            )
            styleSpan.setSpan(
                ForegroundColorSpan(Color.parseColor("#FFFFF03A")),
                text.indexOf("连对不"),
                text.indexOf("，还"),
                0
            )
            styleSpan.setSpan(
                ForegroundColorSpan(Color.parseColor("#FFFFF03A")),
                text.indexOf("元宝"),
                text.indexOf("哦"),
                0
            )
            tvHint.text = styleSpan

            llt.shapeDrawableBuilder.apply {
                j(context.resources.getColor(R.color.color_069533))
                d()
            }
            title.setImageResource(R.drawable.img_relive_award_title)
        } else {
            text = "答对题后点击翻倍领奖，除红包翻倍外，还可以获得元宝奖励哦~"
            val styleSpan = SpannableString(text)
            // The same marker rule applies here. Example: the first span covers the text from the
            // marker "翻倍领奖" up to, but not including, "外".
            styleSpan.setSpan(
                ForegroundColorSpan(Color.parseColor("#FFFFF03A")),
                text.indexOf("翻倍领奖"),
                text.indexOf("外"),
                0
            )
            styleSpan.setSpan(
                ForegroundColorSpan(Color.parseColor("#FFFFF03A")),
                text.indexOf("元宝"),
                text.indexOf("哦"),
                0
            )
            tvHint.text = styleSpan

            llt.shapeDrawableBuilder.apply {
                j(context.resources.getColor(R.color.color_fd234d))
                d()
            }
            title.setImageResource(R.drawable.img_double_award_title)
        }

        // The whole header block acts as the confirm control; tvBtn only closes the dialog.
        llt.setOnClickListener {
            onConfirmClick(it)
        }
        tvBtn.setOnClickListener {
            onCancelClick(it)
        }
    }

    /**
     * The listener runs before dismiss, so the MmkvStore flag is written only after onBack
     * returns.
     */
    private fun onConfirmClick(view: View) {
        listener.onBack(isRelive)
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }


    /**
     * When SDK_INT is above LOLLIPOP, this pads the content view by the framework
     * status_bar_height dimension. It also lets the window lay out under the status bar, so the
     * content starts just below it.
     */
    private fun adjustStatusBar() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            val content = findViewById<View>(android.R.id.content)
            val contentParent = content as ViewGroup

            val resources: Resources = context.resources
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")

            contentParent.setPadding(0, resources.getDimensionPixelSize(resourceId), 0, 0)

            window!!.also {
                it.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
                it.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            }
        }
    }

    /**
     * Every close path writes false to the first-show key of the current variant, whether the user
     * confirmed or cancelled.
     */
    override fun dismiss() {
        if (isRelive) {
            MmkvStore.instance.putBool("isFirstRelive", false)
        } else {
            MmkvStore.instance.putBool("isFirstDouble", false)
        }
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_first_double_award_view)
        setupWindow()
        initViews()
        adjustStatusBar()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    interface BackListener {
        fun onBack(isRelive: Boolean)
    }
}
