package com.peltenia.video.data.model.bean

import com.peltenia.video.commonfunction.antifraud.bean.RiskTipsBean

/** Common and ad config (getCommonAdConfig; also asset config.json). */
data class ConfigBean(
    val riskTips: List<RiskTipsBean>?,
    val commonConfig: CommonConfigBean?,
    val adConfig: List<AdConfigBean>?,
    val attributeSource: Int = -1
)

/** [configureRequestInterval] is in minutes. */
data class CommonConfigBean(
    val answerAdAnswerInterval: Int,
    val configureRequestInterval: Int,
    val answerMaxCash: String?
)
