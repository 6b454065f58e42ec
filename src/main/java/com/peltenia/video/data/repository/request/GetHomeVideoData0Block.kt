/*
 * Fetches one page of home videos from getRandomVideos when switchData is true, else from
 * getFixedVideos, both with the same constant arguments and the current epoch time in whole
 * seconds as a string; integer division truncates, so 1234567 ms becomes "1234".
 */
package com.peltenia.video.data.repository.request

import com.peltenia.video.app.network.apiService
import com.peltenia.video.data.model.bean.ApiResponse
import com.peltenia.video.home.play.entity.HomeVideoEntity

internal suspend fun getHomeVideoData0Block(
    pageNum: Int,
    pageSize: Int,
    switchData: Boolean
): ApiResponse<ArrayList<HomeVideoEntity.RespData>> {
    return if (switchData) {
        apiService().getRandomVideos(
            pageNum, pageSize, "9844", "10000", "10000",
            1, (System.currentTimeMillis()/1000).toString()
        )
    } else {
        apiService().getFixedVideos(
            pageNum, pageSize, "9844", "10000", "10000",
            1, (System.currentTimeMillis()/1000).toString()
        )
    }
}
