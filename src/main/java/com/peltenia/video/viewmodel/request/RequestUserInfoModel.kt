/*
 * Wraps the app's account, withdrawal, withdrawal-record and Alipay-binding network calls in the
 * framework's request helper, each with a success and an error callback. Account info and
 * withdrawal records go into long-lived LiveData fields that callers observe through getters and
 * that every call refills. The other methods create a fresh LiveData per call and return it at
 * once; it is filled later, only if the request succeeds. On failure most methods only log, while
 * userWithdrawal and addAliAccount also show a toast.
 */
package com.peltenia.video.viewmodel.request

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.peltenia.video.app.network.state.PageResult
import com.peltenia.video.app.util.MmkvStore
import com.peltenia.video.app.appViewModel
import com.peltenia.video.data.model.bean.AliAccountBean
import com.peltenia.video.data.model.bean.AliSignBean
import com.peltenia.video.data.model.bean.CommonUserInfo
import com.peltenia.video.data.model.bean.CurrentCashBean
import com.peltenia.video.data.model.bean.ExtractBean
import com.peltenia.video.data.model.bean.UserWithdrawalResponse
import com.peltenia.video.data.repository.request.httpRequestCoroutine
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

class RequestUserInfoModel : BaseViewModel() {

    /**
     * 用户账户详细信息
     */
    private val userInfo = MutableLiveData<CommonUserInfo>()

    /**
     * 获取用户账户详细信息
     */
    fun getUserInfo(): MutableLiveData<CommonUserInfo> = userInfo

    /**
     * Returns without any request when the stored WeChat login flag is false, so userInfo keeps
     * its previous value, or none at all.
     */
    fun getUserAccountInfo() {
        // 未登录微信时不请求
        val wxLoginStatus = MmkvStore.getBool("wx_login_status")
        if (!wxLoginStatus) return
        request({ httpRequestCoroutine.getUserAccountInfo() }, { bean ->
            //请求成功
            LogUtils.i("Harbor", "class = RequestUserInfoModel,method = getUserAccountInfo success =  $bean")
            // On success the cash amount is pushed to the app-wide view model. The bind flag is
            // stored as true only when wxStatus equals 1, and the score count is cached. userInfo
            // is set last, so its observers run after these stores are written.
            appViewModel().getCurrentCash().setValue(CurrentCashBean(bean.userHaveCashNum, true))
            MmkvStore.putBool("is_bind_wx", bean.wxStatus == 1)
            MmkvStore.putInt("user_has_score_number", bean.userHaveScoreNum)
            userInfo.value = bean
        }, { e ->
            LogUtils.i("Harbor", "class = RequestUserInfoModel,method = getUserAccountInfo Exception = ${e.message}")
        })
    }

    /**
     * 用户提现
     */
    fun userWithdrawal(
        amount: Double,
        type: Int,
        payType: Int,
        configId: Int = 0
    ): MutableLiveData<UserWithdrawalResponse> {
        // A new LiveData is made on every call, so the caller must observe the returned instance.
        // If the request fails, it is never given a value.
        val userWithdrawalResponse = MutableLiveData<UserWithdrawalResponse>()
        request({ httpRequestCoroutine.userWithdrawal(amount, type, payType, configId) }, { userWithdrawalResponseBean ->
            LogUtils.i("Willow", "class = RequestHomeViewModel,method = userWithdrawal success =  $userWithdrawalResponseBean")
            userWithdrawalResponse.value = userWithdrawalResponseBean
        }, { e ->
            ToastUtils.showShort(e.message)
            LogUtils.i("Willow", "class = RequestHomeViewModel,method = userWithdrawal Exception = ${e.message}")
        })
        return userWithdrawalResponse
    }

    /**
     * 提现记录
     */
    private val extractRecord = MutableLiveData<PageResult<ExtractBean.RecordBean>>()
    fun getExtractRecord(): MutableLiveData<PageResult<ExtractBean.RecordBean>> = extractRecord

    /**
     * This overload starts the load, and its result arrives through the field returned by the
     * no-argument getter above.
     */
    fun getExtractRecord(pageIndex: Int, isRefresh: Boolean) {
        // For example, pageIndex 2 with total 45 gives 40 < 45, so hasMore is true; pageIndex 3
        // gives 60 < 45, so it is false.
        request({ httpRequestCoroutine.getExtractRecord(pageIndex) }, { bean ->
            LogUtils.i("Willow", "class = RequestHomeViewModel,method = getExtractRecord success =  $bean")
            // More pages follow while the records up to this page (20 a page) are fewer than total.
            extractRecord.value = PageResult(
                isSuccess = true,
                isRefresh = isRefresh,
                hasMore = pageIndex * 20 < bean.total,
                listData = bean.extractRecord
            )
        }, { e ->
            LogUtils.i("Willow", "class = RequestHomeViewModel,method = getExtractRecord Exception = ${e.message}")
            // A failure still posts a page, with an empty list and the same isRefresh. The UI can
            // then end either a refresh or a load-more.
            extractRecord.value = PageResult(
                isSuccess = false,
                errorMsg = e.errorMsg,
                isRefresh = isRefresh,
                listData = ArrayList()
            )
        })
    }

    /**
     * 获取支付宝签名
     */
    fun aliSignature(): MutableLiveData<AliSignBean> {
        val response = MutableLiveData<AliSignBean>()
        // Failure is only logged, so the returned LiveData stays empty and observers get no
        // callback.
        request({ httpRequestCoroutine.aliSignature() }, { bean ->
            response.value = bean
        }, { e ->
            LogUtils.i("Willow", "class = RequestHomeViewModel,method = aliSignature Exception = ${e.message}")
        })
        return response
    }

    /**
     * 绑定阿里支付宝账号
     */
    fun addAliAccount(aliUserId: String): MutableLiveData<Any> {
        val response = MutableLiveData<Any>()
        // On failure the toast shows the error message, or a fixed fallback text when that message
        // is empty.
        request({ httpRequestCoroutine.addAliAccount(aliUserId) }, { bean ->
            LogUtils.i("Willow", "class = RequestHomeViewModel,method = addAliAccount success =  $bean")
            response.value = bean
        }, { e ->
            ToastUtils.showShort(if (TextUtils.isEmpty(e.message)) "支付宝账号绑定失败" else e.message)
            LogUtils.i("Willow", "class = RequestHomeViewModel,method = addAliAccount Exception = ${e.message}")
        })
        return response
    }

    /**
     * 获取支付宝是否绑定状态
     */
    fun getAliAccountStaus(): MutableLiveData<AliAccountBean> {
        val response = MutableLiveData<AliAccountBean>()
        // Success delivers the bean unchanged. A failure only logs, so callers cannot tell a
        // failure from a request still pending.
        request({ httpRequestCoroutine.getAliAccountStaus() }, { aliDetailBean ->
            LogUtils.i("Willow", "class = RequestHomeViewModel,method = getAliAccountStaus success =  $aliDetailBean")
            response.value = aliDetailBean
        }, { e ->
            LogUtils.i("Willow", "class = RequestHomeViewModel,method = getAliAccountStaus Exception = ${e.message}")
        })
        return response
    }

}
