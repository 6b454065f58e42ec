/*
 * Returns the WxAndTaskBean response of the getWxAndTask call unchanged; it takes no arguments.
 */
package com.peltenia.video.data.repository.request

import com.peltenia.video.app.network.apiService
import com.peltenia.video.data.model.bean.ApiResponse
import com.peltenia.video.data.model.bean.WxAndTaskBean

internal suspend fun getWxAndTaskBlock(): ApiResponse<WxAndTaskBean> =
    apiService().getWxAndTask()
