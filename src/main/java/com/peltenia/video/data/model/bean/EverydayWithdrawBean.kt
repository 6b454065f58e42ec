package com.peltenia.video.data.model.bean

/**
 * One daily-withdraw task row: answer [limitNum] questions today to withdraw [currentMoney] + [addAmount]
 * within [taskExtractCountdown] ms of [receiveTime]. status: 1 answering, 2 can receive, 3 received, 4 expired.
 */
data class EverydayWithdrawBean(
    val currentNum: Int,
    val limitNum: Int,
    val taskId: Int,
    val addAmount: Double,
    val taskExtractCountdown: Long,
    val receiveTime: Long,
    var status: Int,
    val currentMoney: Double
)
