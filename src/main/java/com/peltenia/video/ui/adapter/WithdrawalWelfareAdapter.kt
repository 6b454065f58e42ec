/*
 * Binds WxTaskInfoBean rows to the welfare list; the percent text and the progress bar both come
 * from the same progress value.
 */
package com.peltenia.video.ui.adapter

import android.cectsan.kxcgm.R
import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peltenia.video.app.util.TextSpanUtils
import com.peltenia.video.data.model.bean.WxTaskInfoBean

/** Newbie tasks of the WeChat-withdrawal welfare page (progress in percent); status 1 to do, 2 to claim, 3 claimed. */
class WithdrawalWelfareAdapter(mData: ArrayList<WxTaskInfoBean>) :
    BaseQuickAdapter<WxTaskInfoBean, BaseViewHolder>(R.layout.item_withdrawal_welfare, mData) {

    override fun convert(holder: BaseViewHolder, item: WxTaskInfoBean) {
        holder.setText(R.id.tv_content, "答对${item.answerCondition}题")
            .setText(R.id.tv_amount, "+" + TextSpanUtils.trimNumberString(item.reward.toString()) + "元")
            .setText(R.id.tv_current_number, "${item.progress}%")
            .setText(R.id.stv_confirm, when (item.status) { 2 -> "立即领取"; 3 -> "已领取"; else -> "去完成" })
        // progress goes to the bar without scaling, so it is read as the same percent that the
        // text shows.
        holder.getView<ProgressBar>(R.id.progress_current_number).progress = item.progress
    }
}
