/*
 * Hides the given view by setting it to GONE when the animation ends; start and repeat events do
 * nothing.
 */
package com.peltenia.video.ui.fragment.home

import android.view.View
import android.view.animation.Animation

class HideOnAnimationEndListener(private val view: View) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        view.visibility = View.GONE
    }
}
