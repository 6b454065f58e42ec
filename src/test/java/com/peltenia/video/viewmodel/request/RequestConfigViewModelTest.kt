/*
 * Tests the config and ad-report requests against the backend's data files, each time as a newly
 * logged-in user. The first test starts three config requests, settles once, and checks a value
 * from each callback. The second reports an anti-fraud risk and then checks that the next ad-show
 * report carries the resulting punishment. It also checks that a close report with a replaced
 * token fails with the login-expired message.
 */
package com.peltenia.video.viewmodel.request

import com.peltenia.video.commonfunction.antifraud.bean.RiskConfigBean
import com.peltenia.video.commonfunction.notification.bean.NoticeConfigResp
import com.peltenia.video.data.model.bean.AdReportBean
import com.peltenia.video.data.model.bean.AdReportResponse
import com.peltenia.video.data.model.bean.ConfigBean
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Each test logs in a new user after pointing the app at the local backend.
 */
@RunWith(RobolectricTestRunner::class)
class RequestConfigViewModelTest {

    @Before
    fun setUp() {
        useLocalBackend()
        loginNewUser()
    }

    @Test
    fun configsComeFromTheServersDataFiles() {
        // The callbacks write into these locals. They are read only after settle, when all three
        // requests have finished.
        var config: ConfigBean? = null
        var risk: RiskConfigBean? = null
        var notice: NoticeConfigResp? = null
        val vm = RequestConfigViewModel()
        vm.request(object : RequestConfigViewModel.RequestCallback {
            override fun onSuccess(bean: ConfigBean?) { config = bean }
        })
        vm.requestConfig(object : RequestConfigViewModel.RequestCallback {
            override fun onSuccess(bean: RiskConfigBean?) { risk = bean }
        })
        vm.requestNoticeConfig(object : RequestConfigViewModel.ConfigCallback {
            override fun onSuccess(resp: NoticeConfigResp?) { notice = resp }
            override fun onFailed(msg: String?) {}
        })
        // One settle waits for all three requests, since they share the view model's scope.
        vm.settle()
        assertEquals(120, config!!.commonConfig!!.configureRequestInterval)
        // single() also asserts that exactly one ad-click rule is configured.
        assertEquals(101, risk!!.riskAdClickConfig.single().ruleId)
        assertEquals(30, notice!!.noticeConfig.pollingMonitorTime)
    }

    @Test
    fun reportedRiskComesBackAsPunishmentOnAdReports() {
        // Reports rule 101, the same rule id the risk config carries.
        RequestConfigViewModel().apply { reportAntiFraud(1, 101, "广告重复点击", 7) }.settle()

        var shown: AdReportResponse? = null
        var closeError: String? = null
        val ads = AdReportViewModel()
        val bean = AdReportBean().apply { adType = 1; adPlacement = 3; adId = 1001; adSource = 1 }
        ads.reportAdShow(bean, object : AdReportViewModel.ReportCallback {
            override fun onFailed(err: String?) {}
            override fun onSuccess(response: AdReportResponse?) { shown = response }
        })
        ads.settle()
        // The show report returns exactly one punishment record, of type 1.
        assertEquals(1, shown!!.riskPunishRecord!!.single().type)

        // logged out: the close report gets the error envelope
        com.peltenia.video.app.util.MmkvStore.putString("token", "10000")
        ads.reportAdClose(bean, object : AdReportViewModel.ReportCallback {
            override fun onFailed(err: String?) { closeError = err }
            override fun onSuccess(response: AdReportResponse?) {}
        })
        ads.settle()
        // The failure message is the backend's login-expired error.
        assertEquals("登录已失效，请重新登录", closeError)
    }
}
