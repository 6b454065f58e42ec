/*
 * Binds each TaskConfig to a task row. The button text, its colour and the badge come from two
 * flags: hasReceived, and whether today's count meets the quota.
 */
package com.peltenia.video.ui.adapter

import android.cectsan.kxcgm.R
import android.graphics.Color
import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peltenia.video.app.util.TextSpanUtils
import com.peltenia.video.data.model.bean.TaskConfig

/** Daily-task rows: progress of today's right answers towards the task and its button state. */
class TaskReceiveAdapter(mData: ArrayList<TaskConfig>) :
    BaseQuickAdapter<TaskConfig, BaseViewHolder>(R.layout.item_fragment_task, mData) {

    override fun convert(holder: BaseViewHolder, item: TaskConfig) {
        // The count is capped at the quota: 7 right answers against a quota of 5 shows 5/5 and
        // unlocks the claim.
        val done = minOf(item.userRightAnswerDay, item.receiveAnswerNum)
        val unlocked = item.userRightAnswerDay >= item.receiveAnswerNum
        val money = TextSpanUtils.trimNumberString(item.showMaximumAmount.toString()) + "元"
        holder.setText(R.id.tv_task_answer_first, "今日答对${item.receiveAnswerNum}题")
            .setText(R.id.tv_task_answer_money, "最高可领$money")
            .setText(R.id.tv_current_number, "$done/${item.receiveAnswerNum}")
            .setText(R.id.tv_go_answer, if (item.hasReceived) "已领取" else if (unlocked) "领取" else "去答题")
            .setBackgroundColor(R.id.sll_go_answer, Color.parseColor(if (item.hasReceived) "#757575" else if (unlocked) "#2E7D32" else "#FF4E50"))
            .setText(R.id.tv_answer_money_badge, money)
            .setGone(R.id.tv_answer_money_badge, item.hasReceived || !unlocked)
        // The percent uses integer division, so 2 of 3 gives 66; a quota of 0 gives 100 instead of
        // dividing by zero.
        holder.getView<ProgressBar>(R.id.progress_current_number).progress =
            if (item.receiveAnswerNum > 0) done * 100 / item.receiveAnswerNum else 100
    }
}
