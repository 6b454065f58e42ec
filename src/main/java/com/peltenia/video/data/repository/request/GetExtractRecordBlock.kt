/*
 * Asks getExtractRecord for one page of records, passing pageNum and pageSize through unchanged,
 * and returns the ExtractBean response as is.
 */
package com.peltenia.video.data.repository.request

import com.peltenia.video.app.network.apiService
import com.peltenia.video.data.model.bean.ApiResponse
import com.peltenia.video.data.model.bean.ExtractBean

internal suspend fun getExtractRecordBlock(pageNum: Int,pageSize: Int): ApiResponse<ExtractBean> =
    apiService().getExtractRecord(pageNum, pageSize)
