package com.peltenia.video.data.repository.request

import com.peltenia.video.app.network.apiService
import com.peltenia.video.data.model.bean.ApiResponse

/** 上报风控指标 */
internal suspend fun reportRiskBlock(
    type: Int,
    minute: Int,
    rickConfigId: Int,
    rickRuleId: Int
): ApiResponse<Any> = apiService().reportRisk(type, minute, rickConfigId, rickRuleId)
