package com.peltenia.video.data.repository.request

import com.peltenia.video.app.network.apiService
import com.peltenia.video.commonfunction.antifraud.bean.RiskConfigBean
import com.peltenia.video.data.model.bean.ApiResponse
import com.peltenia.video.data.model.bean.TaskReceiveBean

/** 风控配置 */
internal suspend fun getRiskConfigBlock(): ApiResponse<RiskConfigBean> = apiService().getRiskConfig()

/** 任务配置 */
internal suspend fun getTaskConfigBlock(): ApiResponse<TaskReceiveBean> = apiService().getTaskConfig()
