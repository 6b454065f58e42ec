/*
 * Groups the parsed lottery config. The prize list, the per-prize receive counts and the
 * template's reward list may be null, while the template itself is required. UserPrizeNum pairs a
 * prize id with its count.
 */
package com.peltenia.video.data.model.bean

/**
 * Answer-withdraw (lottery) configuration: the prizes, how often the user received each, and the template.
 */
data class AnswerWithdrawBean(
    val answerExtractConfig: ArrayList<AnswerExtractConfig>?,
    val userPrizeNum: List<UserPrizeNum>?,
    val answerExtractTemplat: AnswerExtractTemplat,
    val userAnswerRewardNum: Int,
    val userTotalAnswer: Int
) {
    data class UserPrizeNum(val id: Int, val num: Int)

    data class AnswerExtractTemplat(
        val first100LevelsReward: List<Double>?,
        val lotteryIntervalAnswer: Int,
        val answersDoubleInterval: Int
    )
}
