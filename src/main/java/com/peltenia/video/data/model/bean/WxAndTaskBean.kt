/*
 * Groups the bind time, a balance defaulting to 0.0, extract tasks and an extract template.
 */
package com.peltenia.video.data.model.bean

data class WxAndTaskBean(
    val wxBindTime: Long, // 绑定时间
    val wxMoneyHave: Double = 0.0, // 账户余额
    val wxExtractConfig: List<WxTaskInfoBean>, // 提现任务
    val wxExtractTemplat: WxExtractTemplat,
)
