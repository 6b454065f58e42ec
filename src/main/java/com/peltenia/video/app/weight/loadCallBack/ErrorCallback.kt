/*
 * LoadSir error-state callback whose onCreateView hands back the layout_error resource to inflate.
 */
package com.peltenia.video.app.weight.loadCallBack

import android.cectsan.kxcgm.R
import com.kingja.loadsir.callback.Callback

/**
 * 显示失败布局
 */
class ErrorCallback : Callback() {
    override fun onCreateView(): Int {
        return R.layout.layout_error
    }
}
