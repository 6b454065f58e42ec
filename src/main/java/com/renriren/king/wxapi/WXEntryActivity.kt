/*
 * Takes the WeChat authorization result sent back to this activity and passes the authorization
 * code to the shared app view model. initView creates the IWXAPI client and feeds it the launching
 * intent with this activity as handler, so the SDK calls onReq or onResp. onNewIntent repeats that
 * for intents that reach a running instance. onResp stores the code only when the result is ERR_OK
 * and then finishes, and onPause finishes too, so the screen does not linger after the callback.
 */
package com.renriren.king.wxapi

import android.cectsan.kxcgm.R
import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.blankj.utilcode.util.LogUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.peltenia.video.app.appViewModel
import com.peltenia.video.app.base.BaseActivity1
import com.peltenia.video.databinding.ActivityWxBinding

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class WXEntryActivity: BaseActivity1<BaseViewModel, ActivityWxBinding>(), IWXAPIEventHandler {

    var wxApi:IWXAPI? = null;

    override fun initView(savedInstanceState: Bundle?) {
        val wxAppId = getString(R.string.wx_app_id)
        LogUtils.i("Corvin","class = WxEntryActivity,method = initView wxAppId = $wxAppId")
        // Passing true makes the SDK check the app signature.
        wxApi = WXAPIFactory.createWXAPI(this, wxAppId, true)
        wxApi?.let {
            try {
                it.handleIntent(intent, this)
            } catch (th: Throwable) {
                Log.e("wx","wx login exception = ${th.message}")
                // When parsing the intent throws, the activity closes here rather than in onResp.
                finish()
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Storing the new intent keeps getIntent consistent with the intent passed to
        // handleIntent.
        setIntent(intent)
        wxApi?.handleIntent(intent, this)
    }

    override fun onPause() {
        super.onPause()
        finish()
    }

    override fun onReq(req: BaseReq?) {
        LogUtils.i("Corvin","class = WxEntryActivity,method = onReq")
    }

    override fun onResp(resp: BaseResp?) {
        LogUtils.i("Corvin","class = WxEntryActivity,method = onResp = ${resp?.errCode}")
        try {
            val errCode = resp?.errCode
            when {
                errCode == BaseResp.ErrCode.ERR_OK -> {
                    // Any ERR_OK response is taken as an authorization result; other response
                    // types fail this cast, and the catch below logs the ClassCastException.
                    val authResp = resp as SendAuth.Resp
                    // Assigning value updates observers of the app-wide LiveData immediately and
                    // must run on the main thread.
                    appViewModel().wxCodeLiveData().value = authResp.code
                }
                // cancelled, denied, unsupported or banned: only logged
                errCode == BaseResp.ErrCode.ERR_USER_CANCEL || errCode == BaseResp.ErrCode.ERR_AUTH_DENIED
                        || errCode == BaseResp.ErrCode.ERR_UNSUPPORT || errCode == BaseResp.ErrCode.ERR_BAN -> {
                    LogUtils.i("Corvin","class = WxEntryActivity,method = onResp")
                }
            }
        } catch (e: Throwable) {
            LogUtils.dTag("Corvin","class = WxEntryActivity,method = onResp ${e.message}")
        }
        // Reached for every response, whether success, error or an unlisted code, so the activity
        // always ends after the callback.
        finish()
    }
}
