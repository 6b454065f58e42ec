/*
 * Returns the AnswerWithdrawBean response of the API service's getAnswerExtractConfig call
 * unchanged, with no arguments and no dispatcher switch.
 */
package com.peltenia.video.data.repository.request

import com.peltenia.video.app.network.apiService
import com.peltenia.video.data.model.bean.AnswerWithdrawBean
import com.peltenia.video.data.model.bean.ApiResponse

internal suspend fun getAnswerWithdrawConfigBlock(): ApiResponse<AnswerWithdrawBean> =
    apiService().getAnswerExtractConfig()
