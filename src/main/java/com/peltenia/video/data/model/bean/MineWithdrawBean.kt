/*
 * Holds the parsed withdraw page: the option list, the ids of new-user options already taken and
 * an optional record list. In ExtractConfig, received and selected are vars that screen code sets.
 * title and showProgress sit outside the constructor, so equality ignores them.
 */
package com.peltenia.video.data.model.bean

/** Withdraw options (getExtractConfig), the new-user options already used and the user's records. */
data class MineWithdrawBean(
    val extractConfig: List<ExtractConfig>,
    val newUserUsedExtract: List<Int>,
    val extractRecord: List<ExtractBean.RecordBean>?,
    val extractExplainText: String
)

/** One withdraw option; [type] 1 can be taken once per user. */
data class ExtractConfig(
    val answerCondition: Int,
    val continuityLoginDayCondition: Int,
    val userLevelCondition: Int,
    val money: Double,
    val type: Int,
    val minBalance: Double,
    val handlingFee: Double,
    val sort: Int,
    val payType: Int,
    val statusText: String,
    val remark: String,
    val dailyLimit: Int,
    val id: Int,
    var received: Boolean,
    var selected: Boolean
) {
    /** Option title and whether the balance progress toward it is shown (1). */
    var title: String? = null
    var showProgress: Int = 0
}
