/*
 * Picks the random-page endpoint when switchData is true and the fixed-page endpoint otherwise,
 * passing only pageNum and pageSize; unlike getHomeVideoData0Block it sends no timestamp or
 * constant parameters.
 */
package com.peltenia.video.data.repository.request

import com.peltenia.video.app.network.apiService
import com.peltenia.video.data.model.bean.ApiResponse
import com.peltenia.video.home.play.entity.HomeVideoEntity

internal suspend fun getHomeVideoDataBlock(
    pageNum: Int,
    pageSize: Int,
    switchData: Boolean
): ApiResponse<ArrayList<HomeVideoEntity.RespData>> {
    return if (switchData) {
        // 随机刷刷刷
        apiService().getRandomVideoPage(pageNum, pageSize)
    } else {
        // 固定刷刷刷
        apiService().getFixedVideoPage(pageNum, pageSize)
    }
}
