/*
 * Shows a switch for personalized recommendations, stored in MMKV under show_personal_recommend
 * with a default of on, plus a back button that pops the navigation stack.
 */
package com.peltenia.video.ui.fragment.setting

import android.os.Bundle
import android.widget.CompoundButton
import com.peltenia.video.app.base.BaseFragment1
import com.peltenia.video.app.util.MmkvStore
import com.peltenia.video.app.util.SoundEffectPlayer
import com.peltenia.video.app.util.TimeUtil
import com.peltenia.video.databinding.FragmentPersonalRecommendBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.util.setOnclick

class PersonalRecommendFragment : BaseFragment1<BaseViewModel, FragmentPersonalRecommendBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mViewBind.switchRecommend.isChecked =
            MmkvStore.getBoolWithDefault("show_personal_recommend", true)
        mViewBind.switchRecommend.setOnCheckedChangeListener { compoundButton: CompoundButton, checked: Boolean ->
            if (TimeUtil.isRepeatCall(100)) {
                compoundButton.isChecked = !checked
            } else {
                // The new state is saved as soon as the switch changes, so the setting holds even
                // if the user leaves without any other action.
                MmkvStore.putBool("show_personal_recommend", compoundButton.isChecked)
                if (!checked) {
                    mViewBind.switchRecommend.isChecked = false
                }
                SoundEffectPlayer.play(4)
            }
        }
        setOnclick(mViewBind.back) {
            nav().navigateUp()
            SoundEffectPlayer.play(4)
        }
    }
}
