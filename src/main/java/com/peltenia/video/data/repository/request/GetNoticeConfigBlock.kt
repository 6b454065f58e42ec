package com.peltenia.video.data.repository.request

import com.peltenia.video.app.network.apiService
import com.peltenia.video.commonfunction.notification.bean.NoticeConfigResp
import com.peltenia.video.data.model.bean.ApiResponse

/** 获取通知配置 */
internal suspend fun getNoticeConfigBlock(): ApiResponse<NoticeConfigResp> =
    apiService().getNoticeConfig()
