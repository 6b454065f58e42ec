package com.peltenia.video.ui.fragment.home

class PageRefreshAction(private val fragment: HomeToutiaoFragment) : () -> Unit {
    override fun invoke() {
        // Each invocation asks the home view model for a fresh data load, the account for its balance and, once per login, the new-user reward.
        fragment.getHomeViewModelOf().getAnswerWithdrawConfig()
        fragment.userInfoViewModel.getUserAccountInfo()
        fragment.actions.loadNewUserReward()
    }
}
