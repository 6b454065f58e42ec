/*
 * Sends taskId to the addDailyTask call, not a report-named endpoint, and returns its
 * EverydayWithdrawStatus response unchanged.
 */
package com.peltenia.video.data.repository.request

import com.peltenia.video.app.network.apiService
import com.peltenia.video.data.model.bean.ApiResponse
import com.peltenia.video.data.model.bean.EverydayWithdrawStatus

internal suspend fun reportDailyTaskInfoBlock(taskId:Int): ApiResponse<EverydayWithdrawStatus> =
    apiService().addDailyTask(taskId)
