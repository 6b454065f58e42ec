/*
 * LoadSir loading-state callback that shows layout_loading and does not pass reload taps on.
 */
package com.peltenia.video.app.weight.loadCallBack

import android.cectsan.kxcgm.R
import android.content.Context
import android.view.View
import com.kingja.loadsir.callback.Callback

/**
 * 显示加载中的布局
 */
class LoadingCallback : Callback() {

    override fun onCreateView(): Int {
        return R.layout.layout_loading
    }

    //点击重试时触发的操作
    override fun onReloadEvent(context: Context?, view: View?): Boolean {
        // Returning true marks the reload event as handled by this callback, so a tap on the
        // loading view does not start a retry.
        return true
    }
}
