/*
 * Animator listener that removes view from layout when the animation ends, in mode 0 only; any
 * other mode, or a null layout, leaves the view in place.
 */
package com.peltenia.video.ui.fragment.home

import android.animation.Animator
import android.widget.ImageView
import android.widget.RelativeLayout

class RemoveViewAnimatorListener(private val mode: Int, private val layout: RelativeLayout?, private val view: ImageView): Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        if (mode == 0) {
            layout?.removeView(view)
        }
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
