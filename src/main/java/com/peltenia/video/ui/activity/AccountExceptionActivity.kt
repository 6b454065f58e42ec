/*
 * Shows a screen for an account problem with two buttons. Both buttons wipe the same set of stored
 * login keys from MmkvStore and clear UserSession. One button then quits the whole app. The other
 * closes this screen and sends a new WeChat login request. The status bar is made transparent with
 * dark icons.
 */
package com.peltenia.video.ui.activity

import android.os.Bundle
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.peltenia.video.app.YoYoApplication
import com.peltenia.video.app.base.BaseActivity1
import com.peltenia.video.app.util.MmkvStore
import com.peltenia.video.app.util.UserSession
import com.peltenia.video.app.util.WeChatAuth
import com.peltenia.video.databinding.ActivityAccountExceptionBinding
import com.peltenia.video.support.ReportUtils
import com.peltenia.video.viewmodel.state.MainViewModel
import me.hgj.jetpackmvvm.ext.util.setOnclick

class AccountExceptionActivity : BaseActivity1<MainViewModel, ActivityAccountExceptionBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarLightMode(this, true)
        BarUtils.transparentStatusBar(this)

        // Any failure while clearing the stored login state is swallowed, so AppUtils.exitApp()
        // below still runs on the exit path.
        setOnclick(mViewBind.tvExitApp) {
            try {
                //埋点
                ReportUtils.reportEvent("report_user_signout_dialog_click")

                // "is_bind_wx" is first written as false and then removed, so it ends up absent
                // rather than false. Readers of the key get whatever default they pass in.
                MmkvStore.putBool("wx_login_status", false)
                MmkvStore.putBool("is_new_user", true)
                MmkvStore.putBool("is_bind_wx", false)
                MmkvStore.remove("is_bind_wx")
                MmkvStore.remove("wx_login_info")
                MmkvStore.remove("wx_degree")
                MmkvStore.remove("token")
                MmkvStore.remove("uuid")
                MmkvStore.remove("riskPunishRecordBeans")
                // UserSession is cleared after the stored keys, so the in-memory session and the
                // persisted state are both empty before the app exits.
                UserSession.clearSession()
            }catch (e:Throwable){

            }
            AppUtils.exitApp()
        }
        setOnclick(mViewBind.tvLoginAgain) {
            MmkvStore.putBool("wx_login_status", false)
            MmkvStore.putBool("is_new_user", true)
            MmkvStore.putBool("is_bind_wx", false)
            MmkvStore.remove("is_bind_wx")
            MmkvStore.remove("wx_login_info")
            MmkvStore.remove("wx_degree")
            MmkvStore.remove("token")
            MmkvStore.remove("uuid")
            MmkvStore.remove("riskPunishRecordBeans")
            UserSession.clearSession()

            // The login request goes through the application instance rather than this activity,
            // because this activity has already been asked to finish.
            finish()
            WeChatAuth.sendLoginRequest(YoYoApplication.instance)
        }
    }
}
