/*
 * Shows an account deregistration confirmation and reports an analytics event when it appears.
 * Close and Cancel both pop back to the previous screen. Continue acts only when the agreement
 * checkbox is ticked; otherwise it shows a toast asking the user to tick it. Every button plays
 * the same sound effect.
 */
package com.peltenia.video.ui.fragment.setting

import android.os.Bundle
import android.widget.Toast
import com.blankj.utilcode.util.LogUtils
import com.peltenia.video.app.base.BaseFragment1
import com.peltenia.video.app.util.SoundEffectPlayer
import com.peltenia.video.databinding.FragmentAccountLogoutBinding
import com.peltenia.video.support.ReportUtils
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.util.setOnclick

class AccountLogoutFragment : BaseFragment1<BaseViewModel, FragmentAccountLogoutBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        ReportUtils.reportEvent("report_account_logout_dialog_show")
        setOnclick(mViewBind.btnClose, mViewBind.btnCancel) {
            nav().navigateUp()
            SoundEffectPlayer.play(4)
        }
        setOnclick(mViewBind.btnContinue) {
            LogUtils.i("Kestrel", "class = AccountLogoutFragment,method = initView 继续注销")
            // Only a ticked box reports the confirm-click event.
            if (mViewBind.cbAgree.isChecked) {
                ReportUtils.reportEvent("report_account_logout_dialog_click")
            } else {
                Toast.makeText(context, "需勾选阅读提示才可注销", Toast.LENGTH_SHORT).show()
            }
            SoundEffectPlayer.play(4)
        }
    }
}
