/*
 * Animation listener that acts only when the animation ends. The hide is posted on the view
 * itself, so it runs later from the view's message queue and not inside the callback.
 */
package com.peltenia.video.ui.fragment.home

import android.view.View
import android.view.animation.Animation

class HideRewardTipsLaterListener constructor(
    private val view: View,
    private val fragment: HomeToutiaoFragment
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        // Keeps the tip on screen for 1.8 s after the animation ends before the fragment hides it.
        view.postDelayed(
            { fragment.hideRewardTips(view) },
            1800L
        )
    }
}
