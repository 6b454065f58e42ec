/*
 * Reports a phone one-tap login to SmAntiFraudManager when the risk config callback returns.
 * onSuccess and onFailed send the same event: a new user is sent as register with one method
 * label, anyone else as login with another. Each call passes the application context, the user id
 * as a string and an empty text argument.
 */
package com.peltenia.video.ui.fragment.home

import com.peltenia.video.app.YoYoApplication
import com.peltenia.video.commonfunction.antifraud.RiskConfigUtils
import com.peltenia.video.commonfunction.antifraud.SmAntiFraudManager
import com.peltenia.video.data.model.bean.UserInfoVo

class PhoneLoginCallback constructor(
    private val userInfo: UserInfoVo
) : RiskConfigUtils.RiskConfigCallback {

    override fun onFailed() {
        // isNewUser alone picks the event type, and the leading true is passed in all four calls.
        if (userInfo.isNewUser()) {
            SmAntiFraudManager.eventLogin(
                YoYoApplication.instance.applicationContext,
                true,
                "register",
                "phoneOnePass",
                "",
                userInfo.id.toString()
            )
        } else {
            SmAntiFraudManager.eventLogin(
                YoYoApplication.instance.applicationContext,
                true,
                "login",
                "phoneOneLogin",
                "",
                userInfo.id.toString()
            )
        }
    }

    override fun onSuccess() {
        if (userInfo.isNewUser()) {
            SmAntiFraudManager.eventLogin(
                YoYoApplication.instance.applicationContext,
                true,
                "register",
                "phoneOnePass",
                "",
                userInfo.id.toString()
            )
        } else {
            SmAntiFraudManager.eventLogin(
                YoYoApplication.instance.applicationContext,
                true,
                "login",
                "phoneOneLogin",
                "",
                userInfo.id.toString()
            )
        }
    }

}
