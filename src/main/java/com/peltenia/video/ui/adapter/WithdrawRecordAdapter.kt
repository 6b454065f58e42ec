/*
 * Binds ExtractBean.RecordBean rows. The adapter gets no data in its constructor, so rows appear
 * only once data is set on it later.
 */
package com.peltenia.video.ui.adapter

import android.cectsan.kxcgm.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peltenia.video.app.util.TextSpanUtils
import com.peltenia.video.data.model.bean.ExtractBean
import com.vallaria.ad.utils.TimeUtils

/** Withdraw record rows: pay type (1 Alipay, else WeChat), amount, time and review state (2 = in review). */
class WithdrawRecordAdapter :
    BaseQuickAdapter<ExtractBean.RecordBean, BaseViewHolder>(R.layout.item_fragment_withdraw_record) {

    override fun convert(holder: BaseViewHolder, item: ExtractBean.RecordBean) {
        val alipay = item.payType == 1
        holder.setImageResource(R.id.iv_withdraw_status, if (alipay) R.drawable.icon_pay_type_alipay else R.drawable.icon_pay_type_wechat)
            .setText(R.id.tv_withdraw_type, if (alipay) "支付宝提现" else "微信提现")
            .setText(R.id.tv_amount, TextSpanUtils.trimNumberString(item.money.toString()) + "元")
            .setText(R.id.tv_withdraw_date, TimeUtils.getDate(item.createTime, "yyyy-MM-dd HH:mm"))
            .setText(R.id.tv_current_number, if (item.status == 2) "审核中" else "已到账")
    }
}
