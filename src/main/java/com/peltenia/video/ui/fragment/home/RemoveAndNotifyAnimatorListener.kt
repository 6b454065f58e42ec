package com.peltenia.video.ui.fragment.home

import android.animation.Animator
import android.widget.ImageView
import android.widget.RelativeLayout

/**
 * Mode 0 removes the view from the layout, and a null layout makes this a no-op. Mode 9 starts the
 * ingots animation for count. Other modes do nothing.
 */
class RemoveAndNotifyAnimatorListener(private val mode: Int, private val layout: RelativeLayout?, private val view: ImageView,private val fragment: HomeFragment, private val count: Int): Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {

    }

    /**
     * A cancelled animator still reaches onAnimationEnd, so the same steps run after a cancel.
     */
    override fun onAnimationEnd(animation: Animator) {
        if (mode == 0) {
            layout?.removeView(view)
        }
        if (mode == 9) {
            fragment.showIngotsAddAnimation(count)
        }
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
