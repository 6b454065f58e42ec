/*
 * Fragment extensions for checking a context before use and for tying a dialog's visibility to the
 * page's view lifecycle.
 */
package com.peltenia.video.app.ext

import android.app.Activity
import android.app.Dialog
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** True while the fragment is added and [context] is not a finishing or destroyed activity (safe to load images). */
fun Fragment.isContextValid(context: Context): Boolean =
    isAdded && !isDetached && !(context is Activity && (context.isFinishing || context.isDestroyed))

/** Shows [dialog] only while this page is the one shown (resumed): hidden while another tab is up, closed for good once closed. */
fun Fragment.showWhilePageShown(dialog: Dialog) = viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) = dialog.show()
    // A dialog that isn't showing at pause was closed, so the observer removes itself and the next
    // resume won't reopen it.
    override fun onPause(owner: LifecycleOwner) = if (dialog.isShowing) dialog.hide() else owner.lifecycle.removeObserver(this)
    // Dismissed with the view so the dialog doesn't outlive the page.
    override fun onDestroy(owner: LifecycleOwner) = dialog.dismiss()
})
