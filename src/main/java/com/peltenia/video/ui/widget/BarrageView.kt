/*
 * Runs a self-repeating posted task while started. Each run inflates one row from the next list
 * item and places it on one of three lanes. The row slides linearly from the right edge to the
 * left over six seconds and is then removed. setData only replaces the list and rewinds the
 * cursor. start and stop switch the posting loop, and detaching calls stop.
 */
package com.peltenia.video.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.cectsan.kxcgm.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.peltenia.video.data.model.bean.BarrageViewBean

/**
 * Withdraw barrage: rows (item_mine_barrageview) float from right to left on [LANES] lanes, one new row
 * every [interval] ms, taken round the data list, while started.
 */
class BarrageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val data = ArrayList<BarrageViewBean>()
    /**
     * A cursor that only grows while rows are added. It is taken modulo the list size, so it
     * cycles through the items.
     */
    private var index = 0
    var interval = 1500L
    var isRunning = false
        private set

    /**
     * Adds a row and then posts itself again, which keeps one delayed chain running until stop
     * clears isRunning.
     */
    private val addNext = Runnable { addRow(); schedule() }

    /**
     * Does not start or stop the loop, so a running view goes on with the new items from the first
     * one.
     */
    fun setData(list: List<BarrageViewBean>) {
        data.clear()
        data.addAll(list)
        index = 0
    }

    fun start() {
        // A second start while running, or a start with no items, does nothing.
        if (isRunning || data.isEmpty()) return
        isRunning = true
        visibility = View.VISIBLE
        schedule()
    }

    fun stop() {
        isRunning = false
        removeCallbacks(addNext)
        // Drops every row on screen at once, including rows still sliding.
        removeAllViews()
    }

    private fun schedule() {
        // Clears any pending run before posting, so repeated calls never leave two chains adding
        // rows.
        removeCallbacks(addNext)
        if (isRunning) postDelayed(addNext, interval)
    }

    private fun addRow() {
        if (data.isEmpty()) return
        // With 4 items and index 5, this takes item 1 and leaves index at 6.
        val bean = data[index++ % data.size]
        val row = LayoutInflater.from(context).inflate(R.layout.item_mine_barrageview, this, false)
        row.findViewById<ImageView>(R.id.img_barrage_head).setImageResource(bean.headIconRes)
        row.findViewById<TextView>(R.id.tv_barrage_content).text = "${bean.name}刚刚提现了${bean.money}"
        // The lane comes from the already incremented cursor. For example, index 6 gives lane 0.
        val lane = index % LANES
        val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // Integer math. With a height of 300, lanes 0, 1 and 2 start at 0, 100 and 200 px.
        lp.topMargin = lane * height / LANES
        addView(row, lp)
        // The row starts just past the right edge and ends one full width past the left edge, so
        // it is hidden at both ends.
        row.translationX = width.toFloat()
        ObjectAnimator.ofFloat(row, "translationX", width.toFloat(), -width.toFloat()).apply {
            duration = 6000L
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    removeView(row)
                }
            })
            start()
        }
    }

    /**
     * Stopping before detach keeps posted runs from adding rows to a view that is off screen.
     */
    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val LANES = 3
    }
}
