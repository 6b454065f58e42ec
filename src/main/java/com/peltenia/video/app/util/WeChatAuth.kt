/*
 * Starts a WeChat login by sending a SendAuth request with user-info scope through an IWXAPI built
 * with the app ID from string resources.
 */
package com.peltenia.video.app.util

import android.cectsan.kxcgm.R
import android.content.Context

import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.peltenia.video.app.YoYoApplication

object WeChatAuth {
    @JvmField
    val instance: WeChatAuth = this

    fun sendLoginRequest(context: Context) {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo" // 微信授权范围，通常为snsapi_userinfo
        req.state = "none" // 自定义的state
        // The final true turns on the SDK's signature check.
        val wxApi: IWXAPI = WXAPIFactory.createWXAPI(context, YoYoApplication.instance.getString(R.string.wx_app_id), true)

        wxApi.sendReq(req) // 将请求发送给微信
    }
}
