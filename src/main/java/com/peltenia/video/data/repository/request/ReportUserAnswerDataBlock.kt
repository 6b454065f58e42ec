/*
 * Forwards the six answer fields positionally, in the same order, to the reportAnswer call and
 * returns its UserCashInfo response; swapping two Int arguments such as isGuideGesture and
 * isRedPacket would still compile.
 */
package com.peltenia.video.data.repository.request

import com.peltenia.video.app.network.apiService
import com.peltenia.video.data.model.bean.ApiResponse
import com.peltenia.video.home.play.entity.UserCashInfo

internal suspend fun reportUserAnswerDataBlock(
    answerResults: Int, cashReward: Double,
    answerTime: Long, isGuideGesture: Int,
    isRedPacket: Int, answerId: Long,
): ApiResponse<UserCashInfo> {

    return apiService().reportAnswer(
        answerResults, cashReward, answerTime, isGuideGesture,
        isRedPacket, answerId
    )
}
