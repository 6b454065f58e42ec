/*
 * Serializable snapshot of a user's account: profile, cash and currency balances, level and streak
 * counters, risk penalty records and WeChat status.
 */
package com.peltenia.video.data.model.bean

import java.io.Serializable

/**
 * Being Serializable lets it travel in Bundles. attributeSource defaults to -1 when it is not
 * given.
 */
data class CommonUserInfo(
    val userInfoVo: UserInfoVo,
    val userHaveCashNum: Double,
    val userHaveYuanBaoNum: Int,
    val userLevel: Int,
    val userRightAnswerDay: Int,
    val userContinuationLoginDay: Int,
    val userHaveScoreNum: Int,
    val riskPunishRecord: List<RiskPunishRecordBean>,
    val attributeSource: Int = -1, //归因来源
    val wxStatus: Int,
    val wxMoneyHave: String //当前微信余额
) : Serializable
