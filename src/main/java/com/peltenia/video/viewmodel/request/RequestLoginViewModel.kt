/*
 * Runs three sign-in flows (code login, bindWx and visitor login) through the framework's request
 * helper. On success each flow writes the returned profile, level, token and id to MmkvStore, then
 * sets appViewModel().loginLiveData so pages watching the app-wide model react to any of them.
 * login and visitorLogin set wx_login_status, while bindWx sets is_bind_wx instead. On failure,
 * login and visitorLogin without a listener post a fixed placeholder profile on userInfoLiveData,
 * so observers still get a value, and both report the failure message.
 */
package com.peltenia.video.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.peltenia.video.app.appViewModel
import com.peltenia.video.app.util.MmkvStore
import com.peltenia.video.data.model.bean.UserInfoVo
import com.peltenia.video.support.ReportUtils
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

class RequestLoginViewModel : BaseViewModel() {
    /**
     * Holds this screen's profile result. The setter is private, so only the login and visitor
     * flows below post to it; bindWx never does.
     */
    var userInfoLiveData = MutableLiveData<UserInfoVo>()
        private set

    /**
     * Exchanges the given code for a login result. Success persists the session and posts the real
     * profile; failure posts the placeholder profile below.
     */
    fun login(code: String) {
        request(
            { fetchLogin(code) },
            { vo ->
                LogUtils.i("DevTag", "class = RequestLoginViewModel,method = login success")
                // RequestMineViewModel checks this flag before it requests withdraw config, so
                // that request only goes out after a login or visitor login has succeeded.
                MmkvStore.putBool("wx_login_status", true)
                MmkvStore.putObject("wx_login_info", vo.userInfoVo)
                MmkvStore.putInt("wx_degree", vo.userLevel)
                MmkvStore.putString("token", vo.userInfoVo?.token)
                // If userInfoVo is null, the safe call yields null, and its toString() stores the
                // text "null" as uuid.
                MmkvStore.putString("uuid", vo.userInfoVo?.id.toString())
                // The local LiveData is set before the app-wide one, so this screen's profile is
                // already in place when other pages react to loginLiveData.
                userInfoLiveData.value = vo.userInfoVo
                // the pages refresh on the app-wide login, as after bindWx
                appViewModel().loginLiveData.value = vo
                ReportUtils.reportEvent("report_launch_login_success")
            },
            { ex ->
                LogUtils.i("DevTag", "class = RequestLoginViewModel,method = login failed ${ex.message}")
                // Placeholder profile published when the request fails
                userInfoLiveData.value = UserInfoVo(
                    account = "",
                    createTime = "",
                    currentAppVersion = "",
                    currentChannel = "",
                    currentImei = "",
                    currentIp = "",
                    email = "",
                    headImageUrl = "unknow",
                    id = 0,
                    nickName = "未知用户",
                    password = "",
                    phone = "",
                    phoneCode = "",
                    registerAppVersion = "",
                    registerChannel = "",
                    registerImei = "",
                    registerIp = "",
                    salt = "",
                    state = "",
                    token = "adfa",
                    updateTime = ""
                )
                // The report call sits in its own try so that an exception from analytics cannot
                // escape the error callback. The placeholder profile has already been posted by
                // then.
                try {
                    var eventMap = HashMap<String, String>()
                    // A null exception message becomes the text "null" in the report.
                    eventMap["fail_message"] = ex.message.toString()
                    ReportUtils.reportEventWithParams("report_launch_login_failed", eventMap)
                } catch (e: Throwable) {
                }
            }
        )
    }

    /**
     * Persists the same profile, level, token and uuid keys as login and notifies loginLiveData,
     * but sets is_bind_wx rather than wx_login_status and never posts userInfoLiveData. The error
     * callback does nothing.
     */
    fun bindWx(code: String) {
        request(
            { fetchBindWx(code) },
            { vo ->
                LogUtils.i("DevTag", "class = RequestLoginViewModel,method = login success")
                MmkvStore.putBool("is_bind_wx", true)
                MmkvStore.putObject("wx_login_info", vo.userInfoVo)
                MmkvStore.putInt("wx_degree", vo.userLevel)
                MmkvStore.putString("token", vo.userInfoVo?.token)
                MmkvStore.putString("uuid", vo.userInfoVo?.id.toString())
                appViewModel().loginLiveData.value = vo
                ReportUtils.reportEvent("report_launch_login_success")
            },
            { }
        )
    }


    /**
     * For callers without a callback, the result arrives only through userInfoLiveData.
     */
    fun visitorLogin() {
        visitorLogin(null)
    }

    /**
     * 游客登录（带回调）
     */
    fun visitorLogin(listener: LoginCallback?) {
        // When a listener is given, it takes the place of userInfoLiveData on both paths, so
        // observers of that LiveData see nothing from this call. loginLiveData is still set on
        // success either way.
        request(
            { fetchVisitorLogin() },
            { vo ->
                LogUtils.i("DevTag", "class = RequestLoginViewModel,method = login success")
                MmkvStore.putBool("wx_login_status", true)
                MmkvStore.putObject("wx_login_info", vo.userInfoVo)
                MmkvStore.putInt("wx_degree", vo.userLevel)
                MmkvStore.putString("token", vo.userInfoVo?.token)
                MmkvStore.putString("uuid", vo.userInfoVo?.id.toString())
                // the pages that wait for a login load as after any login
                appViewModel().loginLiveData.value = vo
                if (listener != null) {
                    // The profile is passed as returned and may be null.
                    listener.onSuccess(vo.userInfoVo)
                } else {
                    userInfoLiveData.value = vo.userInfoVo
                }
            },
            { ex ->
                LogUtils.i("DevTag", "class = RequestLoginViewModel,method = login failed ${ex.message}")
                // Placeholder profile published when the request fails
                val errorUserInfo = UserInfoVo(
                    account = "",
                    createTime = "",
                    currentAppVersion = "",
                    currentChannel = "",
                    currentImei = "",
                    currentIp = "",
                    email = "",
                    headImageUrl = "unknow",
                    id = 0,
                    nickName = "未知用户",
                    password = "",
                    phone = "",
                    phoneCode = "",
                    registerAppVersion = "",
                    registerChannel = "",
                    registerImei = "",
                    registerIp = "",
                    salt = "",
                    state = "",
                    token = "adfa",
                    updateTime = ""
                )
                // The listener gets an empty message, not ex.message. The real message goes only
                // to the failure report below.
                if (listener != null) {
                    listener.onFailure("")
                } else {
                    userInfoLiveData.value = errorUserInfo
                }
                try {
                    val eventMap = HashMap<String, String>()
                    eventMap["fail_message"] = ex.message.toString()
                    ReportUtils.reportEventWithParams("report_launch_login_failed", eventMap)
                } catch (e: Throwable) {
                }
            }
        )
    }

    /**
     * 登录回调接口
     */
    interface LoginCallback {
        /**
         * Receives vo.userInfoVo unchanged, so implementations must accept null.
         */
        fun onSuccess(userInfo: UserInfoVo?)
        fun onFailure(errorMessage: String?)
    }
}
