// Stand-in for jetpackmvvm's log extensions (me.hgj.jetpackmvvm, not served): android.util.Log,
// written only while jetpackMvvmLog is on.
package me.hgj.jetpackmvvm.ext.util

import android.util.Log

private const val TAG = "JetpackMvvm"

var jetpackMvvmLog = true

fun String.logd(tag: String = TAG) {
    if (jetpackMvvmLog) Log.d(tag, this)
}

fun String.logi(tag: String = TAG) {
    if (jetpackMvvmLog) Log.i(tag, this)
}
