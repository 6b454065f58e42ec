package com.peltenia.video.ui.fragment.home

import com.peltenia.video.app.YoYoApplication
import com.peltenia.video.commonfunction.antifraud.RiskConfigUtils
import com.peltenia.video.data.model.bean.UserInfoVo22
import com.peltenia.video.support.ConfigManager

class RefreshAfterLoginTask(private val fragment: HomeFragment, private val userInfo: UserInfoVo22) {

    /**
     * Sets the refreshing state and resets the page before loadAnswerList, so the reload starts
     * from the reset page. Then both remote configs are fetched with the true flag. The risk
     * config reports back through RefreshConfigCallback with this user.
     */
    operator fun invoke() {
        fragment.homeViewModel.setRefreshing(true)
        fragment.homeViewModel.resetPage()
        fragment.homeViewModel.loadAnswerList()
        fragment.userInfoViewModel.refresh()
        fragment.mineViewModel.loadMine()
        fragment.homeViewModel.loadTaskStatus()
        ConfigManager.getInstance().getConfigRemote(YoYoApplication.getInstance().applicationContext, true)
        RiskConfigUtils.getInstance().getConfigRemoteIfNeed(YoYoApplication.getInstance().applicationContext, true, RefreshConfigCallback(userInfo))
    }

}
