package com.peltenia.video.ui.fragment.home

import android.view.View
import android.view.animation.Animation

class HideOnAnimationEndListener(view: View) : Animation.AnimationListener {

    private val view: View = view

    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        // GONE, not INVISIBLE, so the view also stops taking layout space once the animation ends.
        view.visibility = View.GONE
    }
}
