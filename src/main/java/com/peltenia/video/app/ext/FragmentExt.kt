package com.peltenia.video.app.ext

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment

/** True while the fragment is added and [context] is not a finishing or destroyed activity (safe to load images). */
fun Fragment.isContextValid(context: Context): Boolean =
    isAdded && !isDetached && !(context is Activity && (context.isFinishing || context.isDestroyed))
