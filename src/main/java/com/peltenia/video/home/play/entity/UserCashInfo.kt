/*
 * Every field has a default, so an empty instance is valid, and only awardType is mutable.
 * summary() counts risks as 0 when riskList is null instead of failing.
 */
package com.peltenia.video.home.play.entity

import com.peltenia.video.data.model.bean.RiskPunishRecordBean

/**
 * Answer / double / task report result: the user's cash after the report and the answer's log id (the
 * double / relive report names it).
 * [awardType] is not sent by the server; the view model sets it for its observers.
 */
data class UserCashInfo(
    val cashAmount: Double = 0.0,
    val riskList: List<RiskPunishRecordBean>? = null,
    val answerLogId: Long = 0,
    var awardType: Int = 0
) {
    fun summary(): String = "cashAmount=$cashAmount, awardType=$awardType, risks=${riskList?.size ?: 0}"
}
