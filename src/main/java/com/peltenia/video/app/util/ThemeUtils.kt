/*
 * Supplies theme colours and ColorStateLists for tinting. The primary colour comes from a saved
 * preference or the colorPrimary resource, and tints are built either for every state or for
 * checked versus unchecked. setLoadingCallback hooks the tinting into the view of LoadSir's
 * LoadingCallback so that its progress bar uses the given colour.
 */
package com.peltenia.video.app.util

import android.annotation.TargetApi
import android.cectsan.kxcgm.R
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.preference.PreferenceManager
import android.view.View
import android.widget.ProgressBar

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.Utils
import com.kingja.loadsir.core.LoadService
import com.tencent.mmkv.MMKV
import com.peltenia.video.app.weight.loadCallBack.LoadingCallback

/**
 * 主题
 */
object ThemeUtils {

    fun getSavedMode(): Int {
        // Reads "mode" from the MMKV instance with ID "app", giving 2 when nothing is stored.
        return MMKV.mmkvWithID("app").decodeInt("mode", 2)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun createTint(color: Int): ColorStateList {
        val states = arrayOfNulls<IntArray>(1)
        // An empty state set matches every state, so the list yields the one colour everywhere.
        states[0] = IntArray(0)

        val colors = IntArray(1)
        colors[0] = color

        return ColorStateList(states, colors)
    }

    /**
     * 设置progressbar颜色
     * @param color Int
     * @param context Context
     * @param v View
     */
    private fun tintLoadingProgress(@ColorInt color: Int, context: Context, v: View) {
        // Below API 21 the progress bar is left untinted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            with(v.findViewById<ProgressBar>(R.id.loading_progress)) {
                indeterminateTintMode = PorterDuff.Mode.SRC_ATOP
                indeterminateTintList = createTint(color)
            }
        }
    }

    @ColorInt
    fun getPrimaryColor(context: Context): Int {
        val default = ContextCompat.getColor(context, R.color.colorPrimary)
        val customColor = PreferenceManager.getDefaultSharedPreferences(context).getInt("color", default)
        // Only fully transparent or fully opaque saved colours are kept; a translucent value such
        // as 0x80FF0000 falls back to colorPrimary.
        return if (customColor == Color.TRANSPARENT || Color.alpha(customColor) == 0xFF) customColor else default
    }

    fun createCheckedTint(@ColorInt color: Int): ColorStateList {
        val states = arrayOfNulls<IntArray>(2)
        // ColorStateList takes the first set that matches, so the checked set must come before the
        // empty catch-all. Checked views get color, and all others get the gray resource from the
        // application context.
        states[0] = intArrayOf(android.R.attr.state_checked, android.R.attr.state_checked)
        states[1] = IntArray(0)

        val colors = IntArray(2)
        colors[0] = color
        colors[1] = ContextCompat.getColor(Utils.getApp(), R.color.colorGray)

        return ColorStateList(states, colors)
    }

    fun createDefaultCheckedTint(context: Context): ColorStateList {
        val states = arrayOfNulls<IntArray>(2)
        states[0] = intArrayOf(android.R.attr.state_checked, android.R.attr.state_checked)
        states[1] = IntArray(0)

        val colors = IntArray(2)
        colors[0] = getPrimaryColor(context)
        colors[1] = ContextCompat.getColor(context, R.color.colorGray)

        return ColorStateList(states, colors)
    }

    fun createPrimaryTint(context: Context): ColorStateList {
        return createTint(getPrimaryColor(context))
    }

    /**
     * 设置LoadSir的加载进度条颜色
     * @param likeColor Int 启用状态的颜色
     * @param loadsir LoadService
     */
    fun setLoadingCallback(@ColorInt likeColor: Int, loadsir: LoadService<Any>) {
        // The transport runs against the LoadingCallback's view and looks up its loading_progress
        // bar there.
        loadsir.setCallBack(LoadingCallback::class.java) { context, v ->
            tintLoadingProgress(likeColor, context, v)
        }
    }
}
