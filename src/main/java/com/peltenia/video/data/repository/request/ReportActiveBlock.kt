/*
 * Sends activeType to reportActive and returns the response, whose payload is typed Any.
 */
package com.peltenia.video.data.repository.request

import com.peltenia.video.app.network.apiService
import com.peltenia.video.data.model.bean.ApiResponse

internal suspend fun reportActiveBlock(activeType: Int): ApiResponse<Any> =
    apiService().reportActive(activeType)
