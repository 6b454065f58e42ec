/*
 * Returns the ConfigBean response of the getCommonAdConfig call unchanged; the block takes no
 * arguments.
 */
package com.peltenia.video.data.repository.request

import com.peltenia.video.app.network.apiService
import com.peltenia.video.data.model.bean.ApiResponse
import com.peltenia.video.data.model.bean.ConfigBean

internal suspend fun getCommonConfigBlock(): ApiResponse<ConfigBean> = apiService().getCommonAdConfig()
