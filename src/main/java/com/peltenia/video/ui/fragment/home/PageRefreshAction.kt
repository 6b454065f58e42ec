package com.peltenia.video.ui.fragment.home

class PageRefreshAction(private val fragment: HomeToutiaoFragment) : () -> Unit {
    override fun invoke() {
        // Each invocation asks the home view model for a fresh data load, and the account for its balance.
        fragment.getHomeViewModelOf().getAnswerWithdrawConfig()
        fragment.userInfoViewModel.getUserAccountInfo()
    }
}
