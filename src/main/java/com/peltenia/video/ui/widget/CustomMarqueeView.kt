/*
 * Shows one adapter view at a time. A posted task advances the position, swaps in the new view and
 * reposts itself. Setting an adapter rewinds to the first item and restarts the timer. The timer
 * only runs while the view is attached and has more than one item.
 */
package com.peltenia.video.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Shows the adapter's items one at a time, moving on to the next every [interval] ms, round and round.
 */
class CustomMarqueeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    abstract class Adapter {
        abstract fun getCount(): Int
        abstract fun getView(parent: ViewGroup, position: Int): View
    }

    var interval = 2500L
    var position = 0
        private set

    /**
     * Each new adapter, or null, clears the shown view, resets the position to 0 and re-arms or
     * stops the timer.
     */
    var adapter: Adapter? = null
        set(value) {
            field = value
            position = 0
            showCurrent()
            restart()
        }

    private val next = Runnable {
        val count = adapter?.getCount() ?: 0
        if (count > 0) {
            // Wraps around. With 3 items the positions go 0, 1, 2, 0.
            position = (position + 1) % count
            showCurrent()
        }
        // Reposting goes through restart, so an adapter that shrank to one item or none stops the
        // cycle.
        restart()
    }

    private fun showCurrent() {
        removeAllViews()
        val a = adapter ?: return
        // A fresh view is requested on every step, and the old one is removed just before.
        if (a.getCount() > 0) addView(a.getView(this, position))
    }

    private fun restart() {
        removeCallbacks(next)
        // A single item stays still. Posting also waits for attachment, and onAttachedToWindow
        // calls this again.
        if (isAttachedToWindow && (adapter?.getCount() ?: 0) > 1) postDelayed(next, interval)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        restart()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(next)
        super.onDetachedFromWindow()
    }
}
