/*
 * Forwards cashReward, answerLogId, isRevive and isDouble in that order to the reportAnswerRevive
 * call and returns its UserCashInfo response unchanged.
 */
package com.peltenia.video.data.repository.request

import com.peltenia.video.app.network.apiService
import com.peltenia.video.data.model.bean.ApiResponse
import com.peltenia.video.home.play.entity.UserCashInfo

internal suspend fun reportDoubleBlock(
    cashReward: Double,
    answerLogId: Int,
    isRevive: Int,
    isDouble: Int
): ApiResponse<UserCashInfo> = apiService().reportAnswerRevive(cashReward, answerLogId, isRevive, isDouble)
