/*
 * Screens share state through the EventLiveData holders of this one instance, posting a value in
 * one place and observing it elsewhere. Private holders are reached only through their accessor
 * functions and aliases.
 */
package com.peltenia.video.app.event

import com.peltenia.video.data.model.bean.CurrentCashBean
import com.peltenia.video.data.model.bean.EverydayWithdrawBean
import com.peltenia.video.data.model.bean.UserLoginInfo
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

/**
 * App-wide state, one instance per process (YoYoApplication.appViewModelInstance). Each value has
 * one holder; the other names the code writes or reads it under return that same holder.
 */
class AppViewModel : BaseViewModel() {
    val loginLiveData = EventLiveData<UserLoginInfo>()
    /**
     * The custom getters return the same object each time rather than a new one, so observers of
     * userLoginInfo, loginInfo and loginLiveData all see the same posts.
     */
    val userLoginInfo get() = loginLiveData
    val loginInfo get() = loginLiveData

    val cashLiveData = EventLiveData<CurrentCashBean>()
    /**
     * Without the JvmName, the getter of currentCash would be getCurrentCash, which clashes on the
     * JVM with the getCurrentCash function below.
     */
    @get:JvmName("currentCashLiveData")
    val currentCash get() = cashLiveData
    fun getCurrentCash() = cashLiveData

    val cashRefreshLiveData = EventLiveData<Boolean>()
    val refreshTaskEvent get() = cashRefreshLiveData

    /** Main tab to show. */
    val switchTab = EventLiveData<Int>()
    val mainTabIndex get() = switchTab
    val tabSelectEvent get() = switchTab

    /** Task rewards reached but not yet received. */
    val totalMaxAmountLiveData = EventLiveData<Double>()
    val receivableAmount get() = totalMaxAmountLiveData
    val pendingRewardEvent get() = totalMaxAmountLiveData

    /**
     * Private: callers reach it as wxCodeLiveData() or wxAuthCode, which are both the same object.
     */
    private val wxCode = EventLiveData<String>()
    fun wxCodeLiveData() = wxCode
    val wxAuthCode get() = wxCode

    /** Right answers today. */
    val rightAnswerNum = EventLiveData<Int>()
    val rightAnswerDay get() = rightAnswerNum

    val userTotalAnswer = EventLiveData<Int>()
    val answerTotal get() = userTotalAnswer

    val answerRight = EventLiveData<Int>()
    val openLottery = EventLiveData<Boolean>()
    val withdrawResult = EventLiveData<Int>()
    val everydayWithdrawEvent = EventLiveData<EverydayWithdrawBean>()

    private val wxMoney = EventLiveData<Double>()
    fun getWxMoneyLiveData() = wxMoney

    private val balance = EventLiveData<Int>()
    fun userBalance() = balance
}
