package com.peltenia.video.ui.fragment.home

import android.view.View
import android.view.animation.Animation

class DelayedGuideListener constructor(
    private val view: View,
    private val fragment: HomeToutiaoFragment
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        val view2 = view
        // Keeps the tip on screen for 1.8 s after the animation ends before the fragment hides it.
        view2.postDelayed(
            { fragment.hideRewardTipsOf(view2) },
            1800L
        )
    }
}
