/*
 * currentStep is the only state the animator and onDraw share: the update listener sets it and
 * invalidates, and onDraw turns it into a cell rectangle through CLOCKWISE. Detaching removes the
 * listeners before cancelling, so no finish callback reaches a view that has been removed.
 */
package com.peltenia.video.home.customview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator

/**
 * Highlight frame laid over the 3×3 prize grid of the lottery dialog. The eight outer cells carry the
 * magic numbers 27..34 clockwise from the top-left cell; [startLottery] runs the frame round the board and
 * stops on the cell of the given magic number, then calls [OnFinishListener.onFinish] with it.
 */
class LotteryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnFinishListener {
        fun onFinish(info: Int)
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // Converts six density-independent pixels to screen pixels; at density 3 the stroke is 18
        // px wide.
        strokeWidth = 6f * resources.displayMetrics.density
        color = Color.parseColor("#FFE08A")
    }
    private val rect = RectF()
    private val resIds = ArrayList<Int>()
    private var listener: OnFinishListener? = null
    private var animator: ValueAnimator? = null

    /** Step index round the board (0 = magic number 27), -1 = nothing highlighted. */
    var currentStep = -1
        private set

    fun setOnFinishListener(listener: OnFinishListener) {
        this.listener = listener
    }

    /** Prize ids in grid order (centre blank included). */
    fun addResInfo(ids: List<Int>) {
        resIds.clear()
        resIds.addAll(ids)
    }

    fun startLottery(magicNum: Int) {
        // Kotlin mod keeps the step in 0..7 even below 27. Magic number 30 gives step 3, which is
        // grid cell 5 at the right middle; 26 gives step 7, which is cell 3.
        val target = (magicNum - FIRST_MAGIC).mod(CLOCKWISE.size)
        // Three full laps plus the target: for step 3 the animator counts 0 to 27 and ends on 27 %
        // 8 = 3.
        val total = LOOPS * CLOCKWISE.size + target
        // Cancelling a running animator still calls its end listener, so the earlier magic number
        // is reported before this run starts.
        animator?.cancel()
        animator = ValueAnimator.ofInt(0, total).apply {
            duration = 3000L
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                val step = (it.animatedValue as Int) % CLOCKWISE.size
                // Redraws only when the step changes, not on every animation frame.
                if (step != currentStep) {
                    currentStep = step
                    invalidate()
                }
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    currentStep = target
                    invalidate()
                    listener?.onFinish(magicNum)
                }
            })
            start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.removeAllListeners()
        animator?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (currentStep < 0) return
        val cell = CLOCKWISE[currentStep]
        val w = width / 3f
        val h = height / 3f
        // Insetting by half the stroke keeps the frame inside its cell. With a width of 300, w is
        // 100, and cell 5 spans x from 200 + inset to 300 − inset.
        val inset = paint.strokeWidth / 2
        rect.set((cell % 3) * w + inset, (cell / 3) * h + inset, (cell % 3 + 1) * w - inset, (cell / 3 + 1) * h - inset)
        canvas.drawRect(rect, paint)
    }

    companion object {
        private const val FIRST_MAGIC = 27
        private const val LOOPS = 3
        /** Grid cells (row-major, 0..8) in clockwise order from the top-left. */
        private val CLOCKWISE = intArrayOf(0, 1, 2, 5, 8, 7, 6, 3)
    }
}
