/*
 * Both amounts default to 0.0; summary() renders them as one line of text.
 */
package com.peltenia.video.home.play.entity

/**
 * Lottery report result: the amount won and the user's cash afterwards.
 */
data class LotteryResponseEntity(
    val winningAmount: Double = 0.0,
    val cashAmount: Double = 0.0
) {
    fun summary(): String = "winningAmount=$winningAmount, cashAmount=$cashAmount"
}
