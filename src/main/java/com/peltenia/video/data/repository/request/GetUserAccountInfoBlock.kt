/*
 * Returns the CommonUserInfo response of the API service's getUserInfo call unchanged, with no
 * arguments.
 */
package com.peltenia.video.data.repository.request

import com.peltenia.video.app.network.apiService
import com.peltenia.video.data.model.bean.ApiResponse
import com.peltenia.video.data.model.bean.CommonUserInfo

internal suspend fun getUserAccountInfoBlock(): ApiResponse<CommonUserInfo> =
    apiService().getUserInfo()
