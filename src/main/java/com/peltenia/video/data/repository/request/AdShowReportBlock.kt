package com.peltenia.video.data.repository.request

import com.peltenia.video.app.network.apiService
import com.peltenia.video.data.model.bean.AdReportBean
import com.peltenia.video.data.model.bean.AdReportResponse
import com.peltenia.video.data.model.bean.ApiResponse
import com.peltenia.video.data.model.bean.EcpmBean

/**
 * The argument must be an EcpmBean, or the cast throws ClassCastException. Null platformAdId,
 * ecpm, pkgChannel or requestId are sent as empty strings.
 */
internal suspend fun adShowReportBlock(adReportBean: AdReportBean): ApiResponse<AdReportResponse> {
    return apiService().reportAdShow(
        adReportBean.adType, adReportBean.adPlacement,
        adReportBean.adId, (adReportBean as EcpmBean?)?.platformAdId ?: "",
        adReportBean.adSource, adReportBean.biddingType,
        (adReportBean as EcpmBean?)?.ecpm ?: "",adReportBean.displayMode, (adReportBean as EcpmBean?)?.pkgChannel?:"",
        (adReportBean as EcpmBean?)?.requestId?:""
    )
}
