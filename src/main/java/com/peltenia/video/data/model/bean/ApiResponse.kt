/*
 * Wraps a server reply and maps its fields onto the BaseResponse accessors that the request layer
 * reads for status, message, data and extra info.
 */
package com.peltenia.video.data.model.bean

import me.hgj.jetpackmvvm.network.BaseResponse

/**
 * 请求结果类
 */
data class ApiResponse<T>(
    val respStatus: String,
    val respInfo: String,
    val respData: T,
    var appendInfo: String,
    val timeStamp: Long
) : BaseResponse<T>() {
    /**
     * Success means respStatus equals exactly "1000". Every other status counts as failure.
     */
    override fun isSuccess() = respStatus == "1000"
    override fun getAppendInfos(): String {
        return appendInfo
    }

    override fun getResponseCode() = respStatus

    override fun getResponseData() = respData

    override fun getResponseMsg() = respInfo
}
