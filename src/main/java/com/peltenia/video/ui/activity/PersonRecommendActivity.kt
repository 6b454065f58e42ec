/*
 * Shows a personal-recommendation switch whose state is read from and written to MMKV under
 * show_personal_recommend, defaulting to on, plus a back button that closes the screen.
 */
package com.peltenia.video.ui.activity

import android.os.Bundle
import com.blankj.utilcode.util.BarUtils
import com.peltenia.video.app.base.BaseActivity1
import com.peltenia.video.app.util.MmkvStore
import com.peltenia.video.app.util.TimeUtil
import com.peltenia.video.databinding.FragmentPersonalRecommendBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.util.setOnclick

class PersonRecommendActivity : BaseActivity1<BaseViewModel, FragmentPersonalRecommendBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarLightMode(this, true)
        BarUtils.transparentStatusBar(this)
        mViewBind.switchRecommend.isChecked = MmkvStore.instance.getBoolWithDefault("show_personal_recommend", true)
        mViewBind.switchRecommend.setOnCheckedChangeListener { buttonView, isChecked ->
            if (TimeUtil.isRepeatCall(100)) {
                buttonView?.isChecked = !isChecked
            }else{
                // Saves the switch's own checked state rather than the callback argument.
                MmkvStore.instance.putBool("show_personal_recommend", buttonView.isChecked)
                if (!isChecked) {
                    mViewBind.switchRecommend.isChecked = false
                }
            }
        }
        setOnclick(mViewBind.back){
            finish()
        }
    }
}
