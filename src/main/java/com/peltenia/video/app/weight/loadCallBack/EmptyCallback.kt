/*
 * LoadSir empty-state callback: onCreateView supplies the layout_empty resource to display.
 */
package com.peltenia.video.app.weight.loadCallBack

import android.cectsan.kxcgm.R
import com.kingja.loadsir.callback.Callback

class EmptyCallback: Callback() {

    override fun onCreateView(): Int {
        return R.layout.layout_empty
    }

}
