package com.peltenia.video.data.repository.request

import com.peltenia.video.app.network.apiService
import com.peltenia.video.data.model.bean.ApiResponse
import com.peltenia.video.home.play.entity.LotteryResponseEntity

/** 抽奖上报: prize config id, amount won, pay type. */
internal suspend fun reportLotteryBlock(id: Int, winningAmount: Double, payType: Int): ApiResponse<LotteryResponseEntity> =
    apiService().reportLottery(id, winningAmount, payType)
