/*
 * Scales the text button down to 95% within 100 ms when a touch starts, and back to full size when
 * it ends or is cancelled. Normal click handling is left to the superclass.
 */
package com.peltenia.video.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text button that shrinks a little while pressed.
 */
class AnimButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The masked action drops the pointer-index bits, so a second finger's events match
        // neither branch and do not change the scale.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> animate().scaleX(0.95f).scaleY(0.95f).setDuration(100).start()
            // Cancel also restores the size, so a gesture taken over by a scrolling parent does
            // not leave the button shrunk.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> animate().scaleX(1f).scaleY(1f).setDuration(100).start()
        }
        return super.onTouchEvent(event)
    }
}
