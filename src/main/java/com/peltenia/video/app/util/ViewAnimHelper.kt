/*
 * Starts a scale animation from resources on a view, loading it fresh from the view's context on
 * each call.
 */
package com.peltenia.video.app.util

import android.cectsan.kxcgm.R
import android.view.View
import android.view.animation.AnimationUtils

object ViewAnimHelper {
    /** Plays the common pulse (R.anim.common_scale_view) on [view]. */
    fun playAnimation(view: View) {
        view.startAnimation(AnimationUtils.loadAnimation(view.context, R.anim.common_scale_view))
    }
}
