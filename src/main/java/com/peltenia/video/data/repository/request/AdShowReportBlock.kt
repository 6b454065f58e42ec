/*
 * Reports that an ad was shown by passing each AdReportBean field, in reportAdShow's parameter
 * order, to the API service and returning its response unchanged.
 */
package com.peltenia.video.data.repository.request

import com.peltenia.video.app.network.apiService
import com.peltenia.video.data.model.bean.AdReportBean
import com.peltenia.video.data.model.bean.AdReportResponse
import com.peltenia.video.data.model.bean.ApiResponse

/**
 * Null platformAdId, ecpm, pkgChannel or requestId are sent as empty strings.
 */
internal suspend fun adShowReportBlock(adReportBean: AdReportBean): ApiResponse<AdReportResponse> {
    // All arguments are positional, so adding or reordering a bean field means matching
    // reportAdShow's parameter list here.
    return apiService().reportAdShow(
        adReportBean.adType, adReportBean.adPlacement,
        adReportBean.adId, adReportBean.platformAdId ?: "",
        adReportBean.adSource, adReportBean.biddingType,
        adReportBean.ecpm ?: "",adReportBean.displayMode, adReportBean.pkgChannel?:"",
        adReportBean.requestId?:""
    )
}
