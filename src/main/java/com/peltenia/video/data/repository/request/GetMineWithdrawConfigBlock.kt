/*
 * Returns the MineWithdrawBean response of the getExtractConfig call unchanged; the block takes no
 * arguments.
 */
package com.peltenia.video.data.repository.request

import com.peltenia.video.app.network.apiService
import com.peltenia.video.data.model.bean.ApiResponse
import com.peltenia.video.data.model.bean.MineWithdrawBean

internal suspend fun getMineWithdrawConfigBlock(): ApiResponse<MineWithdrawBean> =
    apiService().getExtractConfig()
