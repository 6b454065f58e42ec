/*
 * Sends taskId and cashReward to the reportTask call and returns its UserCashInfo response
 * unchanged.
 */
package com.peltenia.video.data.repository.request

import com.peltenia.video.app.network.apiService
import com.peltenia.video.data.model.bean.ApiResponse
import com.peltenia.video.home.play.entity.UserCashInfo

internal suspend fun reportTaskBlock(
    taskId: Int,
    cashReward: Double
): ApiResponse<UserCashInfo> = apiService().reportTask(taskId, cashReward)
