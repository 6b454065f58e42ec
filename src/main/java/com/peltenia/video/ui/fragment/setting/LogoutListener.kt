/*
 * Reacts to the logout dialog's continue action by navigating the settings fragment back and
 * zeroing the app-wide user balance.
 */
package com.peltenia.video.ui.fragment.setting

import com.peltenia.video.app.appViewModel
import com.peltenia.video.ui.widget.LogoutDialog
import me.hgj.jetpackmvvm.ext.nav

class LogoutListener(private val fragment: SettingFragment) :
    LogoutDialog.LogoutDialogListener {
    override fun onContinue() {
        fragment.nav().navigateUp()
        // 退出登录后清零
        appViewModel().userBalance().value = 0
    }
}
