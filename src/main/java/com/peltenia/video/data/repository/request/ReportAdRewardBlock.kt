/*
 * Sends a rewarded-ad report through the API service by spreading the bean's fields into the
 * call's arguments.
 */
package com.peltenia.video.data.repository.request

import com.peltenia.video.app.network.apiService
import com.peltenia.video.data.model.bean.AdReportBean
import com.peltenia.video.data.model.bean.AdRewardResponse
import com.peltenia.video.data.model.bean.ApiResponse
import com.peltenia.video.data.model.bean.EcpmBean

/** Rewarded-ad report, with the same fields as the show report (the ad code hands an AdReportBean). */
internal suspend fun reportAdRewardBlock(ecpmBean: EcpmBean): ApiResponse<AdRewardResponse> {
    // Throws ClassCastException when the EcpmBean passed in is not an AdReportBean.
    val bean = ecpmBean as AdReportBean
    // Nullable ids and ecpm go out as empty strings, never as null.
    return apiService().reportAdReward(
        bean.adType, bean.adPlacement, bean.adId, bean.platformAdId ?: "", bean.adSource, bean.biddingType,
        bean.ecpm ?: "", bean.displayMode, bean.pkgChannel ?: "", bean.requestId ?: ""
    )
}
