package com.peltenia.video.data.repository.request

import com.peltenia.video.app.network.apiService
import com.peltenia.video.data.model.bean.AdReportBean
import com.peltenia.video.data.model.bean.AdReportResponse
import com.peltenia.video.data.model.bean.ApiResponse

/** Ad close report: the show fields plus clicks and exposure time (ms). */
internal suspend fun adCloseReportBlock(bean: AdReportBean): ApiResponse<AdReportResponse> =
    apiService().reportAdClose(
        bean.adType, bean.adPlacement, bean.adId, bean.platformAdId ?: "", bean.adSource, bean.biddingType,
        bean.ecpm ?: "", bean.displayMode, bean.pkgChannel ?: "", bean.requestId ?: "",
        bean.clickNum, bean.exposureDuration
    )
