package com.peltenia.video.data.model.bean

/**
 * Every field is required with no defaults, unlike wxMoneyHave in WxAndTaskBean.
 */
data class WxTaskInfoBean(
    val reward: Double,//成功提升赚钱
    val videoCondition: Int, // 视频次数条件
    val answerCondition: Int, // 答题次数条件
    val progress: Int, // 完成进度
    val id: Int, // 任务ID
    val status: Int,//状态 0 未激活 1 未完成 2 已完成 未领取 3 已完成 已领取
)
