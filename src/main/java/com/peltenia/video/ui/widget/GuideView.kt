/*
 * Draws a dimming layer over the whole view with a cut-out over the target's bounds. show waits
 * for layout, maps the target's screen position into this view's coordinates and redraws. Touches
 * outside the cut-out are refused, so they reach the views underneath. Touches inside it are
 * consumed when the target is clickable, and the lift calls the listener. Either setTargetView
 * overload must run before show, or show does nothing.
 */
package com.peltenia.video.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * First-visit guide: dims the screen except a hole over the target view. Once shown it reports
 * finish(); a tap inside the hole reports onTargetClick() (when the target is clickable), taps
 * elsewhere pass through to the views below.
 */
class GuideView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnGuideListener {
        fun finish()
        fun onTargetClick()
    }

    interface GuideStepCallback {
        fun onGuideNext()
        fun finish()
    }

    private var target: View? = null
    private var listener: OnGuideListener? = null
    private var targetClickable = false
    private val hole = RectF()
    /**
     * Fills everything outside the cut-out.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#B3000000") }

    fun setTargetView(target: View, listener: OnGuideListener, targetClickable: Boolean) {
        this.target = target
        this.listener = listener
        this.targetClickable = targetClickable
    }

    /**
     * Adapts a step callback: finish maps to finish, a tap on the target maps to onGuideNext, and
     * the target is always clickable.
     */
    fun setTargetView(target: View, callback: GuideStepCallback) {
        setTargetView(target, object : OnGuideListener {
            override fun finish() = callback.finish()
            override fun onTargetClick() = callback.onGuideNext()
        }, true)
    }

    fun show() {
        // Posted so the target and this view are laid out and their sizes and screen positions are
        // real.
        post {
            val t = target ?: return@post
            val at = IntArray(2)
            val me = IntArray(2)
            t.getLocationOnScreen(at)
            getLocationOnScreen(me)
            // Subtracting this view's own screen position makes the hole local. A target at (100,
            // 400) of size 200×80, with this view at (0, 50), gives a hole from (100, 350) to
            // (300, 430).
            hole.set((at[0] - me[0]).toFloat(), (at[1] - me[1]).toFloat(),
                (at[0] - me[0] + t.width).toFloat(), (at[1] - me[1] + t.height).toFloat())
            invalidate()
            // finish is reported as soon as the hole is placed, not when the guide is closed.
            listener?.finish()
        }
    }

    fun startGuide() = show()

    override fun onDraw(canvas: Canvas) {
        val path = Path().apply {
            // Even-odd filling leaves the inner rectangle unpainted, which cuts the hole out of
            // the full-size one.
            fillType = Path.FillType.EVEN_ODD
            addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            addRect(hole, Path.Direction.CW)
        }
        canvas.drawPath(path, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false for the down event lets the touch pass to the views below. Consuming the
        // down event inside the hole makes the rest of that gesture come here.
        if (!targetClickable || !hole.contains(event.x, event.y)) return false
        if (event.action == MotionEvent.ACTION_UP) listener?.onTargetClick()
        return true
    }
}
