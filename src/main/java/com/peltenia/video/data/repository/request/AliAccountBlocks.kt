/*
 * Thin suspend wrappers over the API service for the Alipay account: one binds a user id, the
 * other fetches the bound account's status.
 */
package com.peltenia.video.data.repository.request

import com.peltenia.video.app.network.apiService
import com.peltenia.video.data.model.bean.AliAccountBean
import com.peltenia.video.data.model.bean.ApiResponse

/** Binds the Alipay user id that the Alipay auth returned. */
internal suspend fun addAliAccountBlock(aliUserId: String): ApiResponse<Any> = apiService().addAliAccount(aliUserId)

internal suspend fun getAliAccountStausBlock(): ApiResponse<AliAccountBean> = apiService().getAliAccountStatus()
