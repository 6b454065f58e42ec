/*
 * Passes the code to the API service's bindWx call and returns its UserLoginInfo response
 * unchanged.
 */
package com.peltenia.video.data.repository.request

import com.peltenia.video.app.network.apiService
import com.peltenia.video.data.model.bean.ApiResponse
import com.peltenia.video.data.model.bean.UserLoginInfo

internal suspend fun bindWxBlock(code: String): ApiResponse<UserLoginInfo> = apiService().bindWx(code)
