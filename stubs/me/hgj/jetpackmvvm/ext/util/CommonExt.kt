// Stand-in for jetpackmvvm's util extensions (me.hgj.jetpackmvvm, not served): click helpers,
// system services, dp conversion, HTML text.
package me.hgj.jetpackmvvm.ext.util

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.SystemClock
import android.os.Vibrator
import android.text.Html
import android.text.Spanned
import android.view.View

fun setOnclick(vararg views: View?, onClick: (View) -> Unit) {
    views.forEach { it?.setOnClickListener { v -> onClick(v) } }
}

/** Like setOnclick, but a click within interval ms of the last one (on any of the views) is dropped. */
fun setOnclickNoRepeat(vararg views: View?, interval: Long = 500, onClick: (View) -> Unit) {
    var last = 0L
    views.forEach {
        it?.setOnClickListener { v ->
            val now = SystemClock.elapsedRealtime()
            if (last == 0L || now - last >= interval) {
                last = now
                onClick(v)
            }
        }
    }
}

val Context.vibrator: Vibrator?
    get() = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?

fun Context.getAudioManager(): AudioManager? = getSystemService(Context.AUDIO_SERVICE) as AudioManager?

fun Context.dp2px(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

fun String.toHtml(flag: Int = Html.FROM_HTML_MODE_LEGACY): Spanned =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(this, flag) else @Suppress("DEPRECATION") Html.fromHtml(this)
