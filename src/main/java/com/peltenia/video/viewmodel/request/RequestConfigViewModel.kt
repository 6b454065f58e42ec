/*
 * Wraps the common, risk and notice config requests and the risk-rule report in the library's
 * request helper for Java callers. The results come back through the callback interfaces, and the
 * report only logs.
 */
package com.peltenia.video.viewmodel.request

import com.blankj.utilcode.util.LogUtils
import com.peltenia.video.commonfunction.antifraud.bean.RiskConfigBean
import com.peltenia.video.commonfunction.notification.bean.NoticeConfigResp
import com.peltenia.video.data.model.bean.ConfigBean
import com.peltenia.video.data.repository.request.httpRequestCoroutine
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request as launchRequest

/** Config requests for the Java managers (ConfigManager, RiskConfigUtils, NotificationUtils, AdAntiFraudManager). */
class RequestConfigViewModel : BaseViewModel() {

    /** Common config callers implement onFailure/onSuccess(ConfigBean), risk config callers onFailed/onSuccess(RiskConfigBean). */
    interface RequestCallback {
        /**
         * Every method has an empty default, so a caller overrides only its pair. Which onSuccess
         * runs depends on the bean type the request returns.
         */
        fun onSuccess(bean: ConfigBean?) {}
        fun onSuccess(bean: RiskConfigBean?) {}
        fun onFailure(errorMsg: String?) {}
        fun onFailed(msg: String?) {}
    }

    interface ConfigCallback {
        fun onSuccess(resp: NoticeConfigResp?)
        fun onFailed(msg: String?)
    }

    /** Common and ad config. */
    fun request(callback: RequestCallback) {
        // A failure here goes to onFailure, not onFailed, so common-config callers must implement
        // that name.
        launchRequest({ httpRequestCoroutine.getCommonConfig() }, { callback.onSuccess(it) }, { callback.onFailure(it.errorMsg) })
    }

    /** Risk config. */
    fun requestConfig(callback: RequestCallback) {
        // Risk-config failures use onFailed, as the interface comment says.
        launchRequest({ httpRequestCoroutine.getRiskConfig() }, { callback.onSuccess(it) }, { callback.onFailed(it.errorMsg) })
    }

    fun requestNoticeConfig(callback: ConfigCallback) {
        launchRequest({ httpRequestCoroutine.getNoticeConfig() }, { callback.onSuccess(it) }, { callback.onFailed(it.errorMsg) })
    }

    /** Reports a triggered risk rule: [type] is the behaviour (7 = ad clicks), [strategy] the punishment. */
    fun reportAntiFraud(strategy: Int, ruleId: Int, ruleName: String?, type: Int) {
        // The second argument is always 0 here. The outcome is only logged, and nothing comes back
        // to the caller.
        launchRequest({ httpRequestCoroutine.reportRisk(type, 0, ruleId, strategy) }, {
            LogUtils.i("RequestConfigViewModel", "reportAntiFraud $ruleName ok")
        }, {
            LogUtils.i("RequestConfigViewModel", "reportAntiFraud $ruleName failed ${it.errorMsg}")
        })
    }
}
