/*
 * Returns the UserLoginInfo response of the API service's visitorLogin call unchanged, with no
 * arguments.
 */
package com.peltenia.video.data.repository.request

import com.peltenia.video.app.network.apiService
import com.peltenia.video.data.model.bean.ApiResponse
import com.peltenia.video.data.model.bean.UserLoginInfo

internal suspend fun visitorLoginBlock(): ApiResponse<UserLoginInfo> = apiService().visitorLogin()
