/*
 * Signed-out notice: on creation it clears the stored login keys and the user session, then offers
 * one button that ends the process. The message can be replaced by a "tips" extra both at creation
 * and when the running instance receives a new intent. Back presses are swallowed, so the exit
 * button is the only way off this screen.
 */
package com.peltenia.video.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.blankj.utilcode.util.BarUtils
import com.peltenia.video.app.base.BaseActivity1
import com.peltenia.video.app.util.MmkvStore
import com.peltenia.video.app.util.UserSession
import com.peltenia.video.databinding.ActivityTipsExitAppBinding
import com.peltenia.video.support.ReportUtils
import com.peltenia.video.viewmodel.state.MainViewModel

import me.hgj.jetpackmvvm.ext.util.setOnclick

/**
 * 已退出登录
 * */
class TipExitAppActivity : BaseActivity1<MainViewModel, ActivityTipsExitAppBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarLightMode(this, true)
        BarUtils.transparentStatusBar(this)
        try {
            ReportUtils.reportEvent("report_user_signout_dialog_click")
            // All writes share one try, so a throw midway leaves the later keys and the session in
            // place. "is_bind_wx" is set to false and then removed, so it ends up absent rather
            // than false.
            MmkvStore.putBool("wx_login_status", false)
            MmkvStore.putBool("is_new_user", true)
            MmkvStore.putBool("is_bind_wx", false)
            MmkvStore.removeKey("is_bind_wx")
            MmkvStore.removeKey("wx_login_info")
            MmkvStore.removeKey("wx_degree")
            MmkvStore.removeKey("token")
            MmkvStore.removeKey("uuid")
            MmkvStore.removeKey("riskPunishRecordBeans")
            UserSession.clearSession()
        } catch (throwable: Throwable) {
            //ignore
        }
        setOnclick(mViewBind.btnExit) {
            System.exit(0)
        }
        try {
            // A missing or empty "tips" extra keeps the layout's default text.
            val tips = intent.getStringExtra("tips")
            if (!TextUtils.isEmpty(tips)) {
                mViewBind.tvTips?.text = tips
            }
        } catch (e: Exception) {
            //ignore
        }
    }

    /**
     * Applies the same "tips" update as initView when a new launch reaches the existing instance.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        try {
            val tips = intent?.getStringExtra("tips")
            if (!TextUtils.isEmpty(tips)) {
                mViewBind.tvTips?.text = tips
            }
        } catch (e: Exception) {
            //ignore
        }
    }

    /**
     * Not calling super keeps the screen open when back is pressed.
     */
    override fun onBackPressed() {
        // 拦截返回键
    }
}
