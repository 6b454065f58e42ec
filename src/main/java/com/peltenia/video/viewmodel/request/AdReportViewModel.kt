/*
 * Sends ad show and close reports through the jetpackmvvm request helper. The server response goes
 * to onSuccess, and a failure goes to onFailed with the error's message only.
 */
package com.peltenia.video.viewmodel.request

import com.peltenia.video.data.model.bean.AdReportBean
import com.peltenia.video.data.model.bean.AdReportResponse
import com.peltenia.video.data.repository.request.httpRequestCoroutine
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

/** Ad show and close reports for AdManager. */
class AdReportViewModel : BaseViewModel() {

    interface ReportCallback {
        fun onFailed(err: String?)
        fun onSuccess(response: AdReportResponse?)
    }

    fun reportAdShow(bean: AdReportBean, callback: ReportCallback) {
        // The helper runs the suspend call in the view model's scope, so a report still pending
        // when the view model is cleared does not call back.
        request({ httpRequestCoroutine.adShowReport(bean) }, { callback.onSuccess(it) }, { callback.onFailed(it.errorMsg) })
    }

    fun reportAdClose(bean: AdReportBean, callback: ReportCallback) {
        request({ httpRequestCoroutine.adCloseReport(bean) }, { callback.onSuccess(it) }, { callback.onFailed(it.errorMsg) })
    }
}
