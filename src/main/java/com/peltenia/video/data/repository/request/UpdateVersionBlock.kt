/*
 * Returns the UpdateBean response of the checkAppUpdate call unchanged; the block takes no
 * arguments.
 */
package com.peltenia.video.data.repository.request

import com.peltenia.video.app.network.apiService
import com.peltenia.video.data.model.bean.ApiResponse
import com.peltenia.video.data.model.bean.UpdateBean

internal suspend fun updateVersionBlock(): ApiResponse<UpdateBean> = apiService().checkAppUpdate()
