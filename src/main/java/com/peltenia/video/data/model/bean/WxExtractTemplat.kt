package com.peltenia.video.data.model.bean

/**
 * Amounts are Doubles, but priorLevel is a String, so it compares as text.
 */
data class WxExtractTemplat(
    val name: String, // 红包标题
    val priorLevel: String, // 提现优先级
    val extractExplainText: String, // 提现额度说明文字
    val extractExplainAmount: Double, // 提现额度说明num
    val extractTitleText: String, // 提现标题文字
    val extractTitleAmount: Double, // 提现标题num
)
