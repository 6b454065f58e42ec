/*
 * After a login, shows the swipe refresh spinner and starts reloading home, account, withdraw
 * config and daily task data, then refreshes the remote configs.
 */
package com.peltenia.video.ui.fragment.home

import com.peltenia.video.app.YoYoApplication
import com.peltenia.video.commonfunction.antifraud.RiskConfigUtils
import com.peltenia.video.data.model.bean.UserInfoVo
import com.peltenia.video.support.ConfigManager

class RefreshAfterLoginTask(private val fragment: HomeFragment, private val userInfo: UserInfoVo) {

    operator fun invoke() {
        fragment.mViewBind.swipeRefreshLayout.isRefreshing = true
        // pageNo is reset to 1 before getHomeData, so the home list reloads from its first page.
        fragment.homeViewModel.pageNo = 1
        fragment.homeViewModel.getHomeData(true)
        fragment.userInfoViewModel.getUserAccountInfo()
        fragment.mineViewModel.requestMineWithdrawConfig()
        fragment.homeViewModel.requestDailyTaskInfo()
        refreshRemoteConfigs(userInfo)
    }

    companion object {
        /** The remote app and risk configs after a login; the risk config, fetched with a user, reports back with it. */
        fun refreshRemoteConfigs(userInfo: UserInfoVo?) {
            ConfigManager.getInstance().getConfigRemote(YoYoApplication.instance.applicationContext, true)
            // The risk config is requested only for a non-null user; a null user still refreshes
            // the app config.
            userInfo?.let { RiskConfigUtils.getInstance().getConfigRemoteIfNeed(YoYoApplication.instance.applicationContext, true, PhoneLoginCallback(it)) }
        }
    }

}
