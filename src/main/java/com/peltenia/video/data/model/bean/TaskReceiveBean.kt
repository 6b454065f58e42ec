package com.peltenia.video.data.model.bean

/** Task config (getTaskConfig) with the ids this user already received today. */
data class TaskReceiveBean(
    val taskConfig: List<TaskConfig>,
    val completedTaskIdSet: List<Long>?,
    val userRightAnswerDay: Int
)
