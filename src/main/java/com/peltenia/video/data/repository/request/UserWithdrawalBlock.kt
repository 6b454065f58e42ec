package com.peltenia.video.data.repository.request

import com.peltenia.video.app.network.apiService
import com.peltenia.video.data.model.bean.ApiResponse
import com.peltenia.video.data.model.bean.UserWithdrawalResponse

/** 红包提现: amount, config type, pay type, config id, in ApiService.extract order. */
internal suspend fun userWithdrawalBlock(
    amount: Double,
    type: Int,
    payType: Int,
    configId: Int
): ApiResponse<UserWithdrawalResponse> = apiService().extract(amount, type, payType, configId)
