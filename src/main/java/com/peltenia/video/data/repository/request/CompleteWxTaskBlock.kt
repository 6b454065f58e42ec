/*
 * Sends taskId to the API service's completeWxTask call and returns its CompleteWxTaskBean
 * response without changes.
 */
package com.peltenia.video.data.repository.request

import com.peltenia.video.app.network.apiService
import com.peltenia.video.data.model.bean.ApiResponse
import com.peltenia.video.data.model.bean.CompleteWxTaskBean

internal suspend fun completeWxTaskBlock(taskId: Int): ApiResponse<CompleteWxTaskBean> =
    apiService().completeWxTask(taskId)
