/*
 * Returns the IngotsWithdrawBean response of the getIngotsConfig call unchanged; the block takes
 * no arguments.
 */
package com.peltenia.video.data.repository.request

import com.peltenia.video.app.network.apiService
import com.peltenia.video.data.model.bean.ApiResponse
import com.peltenia.video.data.model.bean.IngotsWithdrawBean

internal suspend fun getIngotsWithdrawConfigBlock(): ApiResponse<IngotsWithdrawBean> =
    apiService().getIngotsConfig()
