/*
 * Robolectric test of the anti-fraud and attribution Retrofit interfaces against LocalBackend,
 * with blockingFirst waiting on each call. It takes a device through upload to the black list, the
 * raised risk answers, removal and a risk level back at 0. It then checks the app black list and
 * the two attribution answers.
 */
package com.peltenia.video.commonfunction.antifraud

import backend.LocalBackend
import com.peltenia.video.commonfunction.attribution.AttributionApi
import com.peltenia.video.commonfunction.attribution.RetrofitHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AntiFraudApiTest {

    @Test
    fun blackDeviceRaisesRiskUntilRemovedAndAttributionAnswers() {
        // startAndPoint has to come first so both Retrofit clients reach the local backend.
        LocalBackend.startAndPoint()
        val api = ApiClient.getRetrofit().create(AntiFraudApi::class.java)
        assertEquals("1000", api.uploadBlackDevice("payload-1").blockingFirst().resp_status)
        assertEquals(4, api.call("signed", "1").blockingFirst().detail.riskLevel)
        assertEquals("REJECT", api.event("signed", "1").blockingFirst().detail.riskLevel)
        api.deleteBlackDevice("payload-1").blockingFirst()
        assertEquals(0, api.call("signed", "1").blockingFirst().detail.riskLevel)
        assertTrue(api.queryBlackList("q").blockingFirst().data.blackAppList.contains("com.example.autoclicker"))

        // Attribution goes through its own Retrofit from RetrofitHolder, separate from ApiClient.
        val attribution = RetrofitHolder.getRetrofit().create(AttributionApi::class.java)
        assertEquals(1, attribution.getAttributionSource("signed", "1").blockingFirst().data.attributeSource)
        assertEquals("1000", attribution.reportAdShow("signed", "1").blockingFirst().code)
    }
}
