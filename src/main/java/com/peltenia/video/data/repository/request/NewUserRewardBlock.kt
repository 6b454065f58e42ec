/*
 * Returns the NewUserRewardBean response of the getNewUserReward call unchanged, with no
 * arguments.
 */
package com.peltenia.video.data.repository.request

import com.peltenia.video.app.network.apiService
import com.peltenia.video.data.model.bean.ApiResponse
import com.peltenia.video.data.model.bean.NewUserRewardBean

internal suspend fun newUserRewardBlock(): ApiResponse<NewUserRewardBean> =
    apiService().getNewUserReward()
