/*
 * Holds one prize entry parsed from the lottery config. The three threshold lists may be null, and
 * prizeMaterial, prizeType, userHasReceived and isLucky are vars that callers update in place.
 * Equality and hashCode use only the constructor values, so prizeConfigId and magicNum do not
 * affect them.
 */
package com.peltenia.video.data.model.bean

/**
 * One lottery prize. prizeType: 1 none, 2 red bag, 3 phone credit, 4 money, 5 thanks, 6 goods, 7 lottery chance.
 * A prize is won when one of the thresholds (score / right answers / ingots) is met; the list index is the
 * number of times the user already received it, and a loop switch of 1 repeats the last threshold.
 */
data class AnswerExtractConfig(
    val answerConditions: List<Int>?,
    val answerConditionsLoopSwitch: Int,
    val id: Int,
    val prizeName: String,
    val prizeId: Int,
    var prizeMaterial: String,
    var prizeType: Int,
    val score: List<Int>?,
    val scoreLoopSwitch: Int,
    val prizeAmount: Double,
    val winningAmount: List<Double>?,
    val yuanBaoAmount: Double,
    val yuanBaoNum: List<Int>?,
    val yuanBaoNumLoopSwitch: Int,
    var userHasReceived: Int,
    var isLucky: Boolean
) {
    var prizeConfigId: Int = 0
    /** Board slot number the lottery wheel stops at (set by LotteryDialog). */
    var magicNum: Int = 0
}
