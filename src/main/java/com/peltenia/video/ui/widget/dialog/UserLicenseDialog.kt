/*
 * Collects the title, button texts, content and two click actions in fields. build then sets the
 * layout and copies them into tv_title, btn_cancel, btn_ok and tv_content. build must run after
 * the setters and before show, because later setter calls change only the fields. Neither button
 * closes the dialog by itself, so the listeners must dismiss it if needed.
 */
package com.peltenia.video.ui.widget.dialog

import android.app.Dialog
import android.cectsan.kxcgm.R
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes

/**
 * The consent dialog: title, content (may hold clickable links) and a cancel and a confirm
 * button on the given layout. Texts and listeners set before build() are applied by build();
 * back and outside touches do not close it.
 */
class UserLicenseDialog(context: Context, @LayoutRes private val layoutRes: Int) : Dialog(context) {

    /**
     * A value of 0 means unset. The matching view then keeps the text from the layout.
     */
    private var titleRes = 0
    private var cancelRes = 0
    private var confirmRes = 0
    private var content: CharSequence? = null
    private var onCancel: (() -> Unit)? = null
    private var onOk: (() -> Unit)? = null

    /**
     * Only stores the id instead of setting a window title. build applies it to tv_title.
     */
    override fun setTitle(@StringRes titleId: Int) {
        titleRes = titleId
    }

    fun setCancelText(@StringRes textId: Int) {
        cancelRes = textId
    }

    fun setConfirmText(@StringRes textId: Int) {
        confirmRes = textId
    }

    fun setContent(text: CharSequence) {
        content = text
    }

    fun setOnCancelListener(listener: () -> Unit) {
        onCancel = listener
    }

    fun setOnOkListener(listener: () -> Unit) {
        onOk = listener
    }

    fun build() {
        // The layout is set here and not in the constructor, so a dialog shown without build has
        // no content.
        setContentView(layoutRes)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        if (titleRes != 0) findViewById<TextView>(R.id.tv_title).setText(titleRes)
        if (cancelRes != 0) findViewById<TextView>(R.id.btn_cancel).setText(cancelRes)
        if (confirmRes != 0) findViewById<TextView>(R.id.btn_ok).setText(confirmRes)
        findViewById<TextView>(R.id.tv_content).apply {
            // A null content clears any text from the layout.
            text = content
            // A link movement method is needed for clickable spans in the content to react to
            // taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        // Clicks only run the stored action, which may be null. Closing the dialog is left to that
        // action.
        findViewById<TextView>(R.id.btn_cancel).setOnClickListener { onCancel?.invoke() }
        findViewById<TextView>(R.id.btn_ok).setOnClickListener { onOk?.invoke() }
    }
}
