/*
 * Returns the EverydayWithdrawDirtyData response of getDailyTaskInfo unchanged; HttpRequestManger
 * runs it on the IO dispatcher.
 */
package com.peltenia.video.data.repository.request

import com.peltenia.video.app.network.apiService
import com.peltenia.video.data.model.bean.ApiResponse
import com.peltenia.video.data.model.bean.EverydayWithdrawDirtyData

internal suspend fun getDailyTaskInfoBlock(): ApiResponse<EverydayWithdrawDirtyData> =
    apiService().getDailyTaskInfo()
