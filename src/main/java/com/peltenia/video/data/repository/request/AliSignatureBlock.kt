/*
 * Requests an AliSignBean from the API service's getAliSignature call and returns the ApiResponse
 * unchanged, without switching dispatcher.
 */
package com.peltenia.video.data.repository.request

import com.peltenia.video.app.network.apiService
import com.peltenia.video.data.model.bean.AliSignBean
import com.peltenia.video.data.model.bean.ApiResponse

internal suspend fun aliSignatureBlock(): ApiResponse<AliSignBean> {
    return apiService().getAliSignature()
}
