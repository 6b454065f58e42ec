/*
 * Pairs the user's whole-number ingot count with the withdrawable amount as a double. The template
 * adds the exchange rate and the minimum and maximum withdraw amounts.
 */
package com.peltenia.video.data.model.bean

/**
 * Ingots (yuanbao) balance and the amount it can be withdrawn as.
 */
data class IngotsWithdrawBean(
    val userHaveYuanBaoNum: Int,
    val canExtractYuanBaoNum: Double,
    val yuanBaoTemplate: YuanBaoTemplate
) {
    data class YuanBaoTemplate(
        val yuanBaoExchangeRate: Int,
        val extractMinAmount: Double,
        val extractMaxAmount: Double
    )
}
