package com.peltenia.video.data.model.bean

/**
 * One daily task: answer [receiveAnswerNum] questions right today, then claim up to
 * [showMaximumAmount] yuan (the amount reported is drawn from [randomAmountMin]..[randomAmountMax]).
 * userRightAnswerDay and hasReceived are filled in by RequestTaskViewModel.
 */
data class TaskConfig(
    val id: Int = 0,
    val receiveAnswerNum: Int = 0,
    val showMaximumAmount: Double = 0.0,
    val randomAmountMin: Double = 0.0,
    val randomAmountMax: Double = 0.0,
    var userRightAnswerDay: Int = 0,
    var hasReceived: Boolean = false
)
