/*
 * Sorts task configs by receiveAnswerNum in ascending order; equal counts compare as 0, so a
 * stable sort keeps their order.
 */
package com.peltenia.video.ui.fragment.task

import com.peltenia.video.data.model.bean.TaskConfig

/** Orders tasks by the number of right answers they need, fewest first. */
class TaskOrderComparator : Comparator<TaskConfig> {
    override fun compare(o1: TaskConfig, o2: TaskConfig) = o1.receiveAnswerNum.compareTo(o2.receiveAnswerNum)
}
