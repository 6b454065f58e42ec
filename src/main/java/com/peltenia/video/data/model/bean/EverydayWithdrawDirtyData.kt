/*
 * Carries the server's daily-withdraw state: stored task rows, today's right-answer count and a
 * template for two task tiers. The template countdowns are minutes while EverydayWithdrawBean
 * keeps milliseconds, so 30 here matches 1800000 there.
 */
package com.peltenia.video.data.model.bean

/**
 * Daily-withdraw task state as the server sends it; RequestHomeViewModel turns it into EverydayWithdrawBean rows.
 */
data class EverydayWithdrawDirtyData(
    val taskInfo: List<TaskInfo>,
    val userRightAnswerDay: Int,
    val answerExtractTemplat: Template
) {
    data class TaskInfo(val taskId: Int, val time: Long, val status: Int, val cash: Double)

    /** Countdowns are in minutes. */
    data class Template(
        val task1Answer: Int,
        val task1AddAmount: Double,
        val task1ExtractCountdown: Int,
        val task2Answer: Int,
        val task2AddAmount: Double,
        val task2ExtractCountdown: Int
    )
}
