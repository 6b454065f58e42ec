/*
 * Requests server data for the home video feed, answer submission, withdraw and ingot configs, ad
 * and activity reports, lottery and daily withdraw tasks, and publishes each result through a
 * MutableLiveData field. Each method hands a suspend call from getHttpRequestCoroutine() to the
 * request helper. Its success callback writes the LiveData, sometimes after merging values or
 * saving them in MmkvStore, and its error callback mostly only logs. The feed keeps paging state
 * in pageNo and noMore, and pageNo is also saved, so a new instance continues from the stored
 * page. userCash is written by both reportUserAnswerData and reportDouble, and several config
 * methods do nothing unless the stored "wx_login_status" flag is true.
 */
package com.peltenia.video.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.CollectionUtils
import com.peltenia.video.app.network.state.ResultState
import com.peltenia.video.app.util.MmkvStore
import com.peltenia.video.app.appViewModel
import com.peltenia.video.commonfunction.antifraud.RiskConfigUtils
import com.peltenia.video.data.model.bean.AdRewardResponse
import com.peltenia.video.data.model.bean.AnswerWithdrawBean
import com.peltenia.video.data.model.bean.EcpmBean
import com.peltenia.video.data.model.bean.EverydayWithdrawBean
import com.peltenia.video.data.model.bean.EverydayWithdrawStatus
import com.peltenia.video.data.model.bean.IngotsWithdrawBean
import com.peltenia.video.data.model.bean.NewUserRewardBean
import com.peltenia.video.data.repository.request.getHttpRequestCoroutine
import com.peltenia.video.home.play.entity.HomeVideoEntity
import com.peltenia.video.home.play.entity.LotteryResponseEntity
import com.peltenia.video.home.play.entity.UserCashInfo
import com.peltenia.video.support.ReportUtils
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

class RequestHomeViewModel : BaseViewModel() {
    //---------------------------------请求首页视频 start---------------------------------------
    /**
     * 当前页码
     */
    var pageNo: Int = MmkvStore.instance.getIntWithDefault("pageNo", 1)

    /**
     * 不再请求更多
     */
    var noMore = false

    /**
     * 首页数据
     */
    val homeData = MutableLiveData<ResultState<HomeVideoEntity.RespData>>()

    /**
     * 获取首页数据
     * [isRefresh] 是否刷新
     */
    fun getHomeData(isRefresh: Boolean) {

        // A refresh restarts from page 1 and clears noMore before the request, so a flag left by
        // an earlier short page is not sent with it.
        if (isRefresh) {
            pageNo = 1
            noMore = false
        }
        // On success pageNo is advanced and saved before anything else, so the next call asks for
        // the following page: page 3 returning 10 items leaves pageNo at 4 both in memory and in
        // MmkvStore. On failure pageNo and noMore are left as they were, so a retry asks for the
        // same page again, and the posted state carries an empty list and errorMsg.
        request({
            // The page size of 10 sent here matches the size checks below that detect the last
            // page.
            getHttpRequestCoroutine().getHomeVideoData(pageNo, 10, noMore)
        }, { it ->
            pageNo++
            MmkvStore.instance.putInt("pageNo", pageNo)
            // isAddData is always false here, so isRefresh, passed through as given, is the only
            // flag in the state that separates a first load from a later page.
            val state = ResultState(
                isSuccess = true,
                isRefresh = isRefresh,
                isAddData = false,
                listData = it
            )
            LogUtils.dTag("Lqv", "RequestHomeViewModel请求成功 $it")
            // The state is posted before the short-page check below, so observers receive the list
            // before pageNo is set back.
            homeData.value = state
            // A short page wraps paging around. For page 3 returning 7 items, pageNo goes from 3
            // to 4 above and is then set back to 1 and saved, so the next non-refresh call starts
            // over from page 1.
            if (state.listData.size < 10) {
                pageNo = 1
                MmkvStore.instance.putInt("pageNo", pageNo)
            }
            // A short page such as 7 items sets noMore and starts the pages again at 1. That flag
            // is then sent with every later request from this instance until a refresh.
            if (it.size < 10) {
                noMore = true
            }
            try {
                ReportUtils.reportEventWithParams("report_home_data_status", hashMapOf("data_status" to "成功"))
            } catch (throwable: Throwable) {
                // 上报失败不影响数据展示
            }
        }, onError = {
            LogUtils.i(
                "Torvik",
                "RequestHomeViewModel 请求失败 ${it?.errCode}+${it?.errorMsg}"
            )
            val state = ResultState(
                isSuccess = false,
                errMessage = it.errorMsg,
                isRefresh = isRefresh,
                listData = ArrayList<HomeVideoEntity.RespData>()
            )
            homeData.value = state
            try {
                ReportUtils.reportEventWithParams("report_home_data_status", hashMapOf("data_status" to "失败：${it.message}"))
            } catch (throwable: Throwable) {
                // 上报失败不影响数据展示
            }
        })
    }

    /**
     * 新用户奖励
     */
    fun newUserReward(): MutableLiveData<NewUserRewardBean> {
        // A new LiveData is created on every call and returned at once while still empty. It gets
        // a value only when the request succeeds, so callers must observe this returned instance.
        // On failure it stays empty and a toast shows the message.
        val newUserRewardResponse = MutableLiveData<NewUserRewardBean>()
        request({
            getHttpRequestCoroutine().newUserReward()
        }, onSuccess = {
            LogUtils.i("Lindqvt", "class = RequestHomeViewModel,method = aliSignature success =  $it")
            newUserRewardResponse.value = it
        }, onError = {
            ToastUtils.showShort(it.message)
            LogUtils.i(
                "Lindqvt",
                "class = RequestHomeViewModel,method = aliSignature Exception = ${it.message}"
            )
        })
        return newUserRewardResponse
    }

    /**
     * 用户现金信息
     */
    val userCash = MutableLiveData<UserCashInfo>()

    /**
     * 用户提交答案请求
     * [answerResults] 用户提交的答案
     * [answerId] 题目id
     */
    fun reportUserAnswerData(
        answerResults: Int, cashReward: Double, awardType: Int, answerTime: Long,
        isGuideGesture: Int, isRedPacket: Int, answerId: Long
    ) {
        // The start event is sent before the request, so it is counted even when the request later
        // fails.
        ReportUtils.reportEvent("report_home_answer_request")
        request({
            // awardType is not sent to the server. It is copied onto the response before userCash
            // is set, so observers read the caller's value from the result. After the status
            // event, the response's riskList is passed to RiskConfigUtils together with true.
            getHttpRequestCoroutine().reportUserAnswerData(answerResults, cashReward, answerTime, isGuideGesture, isRedPacket, answerId)
        }, onSuccess = {
            LogUtils.i("Torvik", "class = RequestHomeViewModel,method = reportUserAnswerData success = ${it.summary()}")
            it.awardType = awardType
            userCash.value = it
            try {
                ReportUtils.reportEventWithParams("report_home_answer_request_status", hashMapOf("request_status" to "成功"))
            } catch (throwable: Throwable) {
                // 上报失败不影响答题结果
            }
            RiskConfigUtils.getInstance().excAntiFraudIfNeed(it.riskList, true)
        }, onError = {
            LogUtils.i(
                "Torvik",
                "class = RequestHomeViewModel,method = reportUserAnswerData Exception =  ${it.message}"
            )
            try {
                ReportUtils.reportEventWithParams("report_home_answer_request_status", hashMapOf("request_status" to "失败：${it.message}"))
            } catch (throwable: Throwable) {
                // 上报失败不影响答题结果
            }
        })
    }

    //---------------------------------请求首页数据 end---------------------------------------

    //---------------------------------请求提现页数据 start---------------------------------------
    val answerWithdraw = MutableLiveData<AnswerWithdrawBean>()

    /**
     * 请求提现页配置信息
     */
    fun getAnswerWithdrawConfig() {
        // Without a stored true "wx_login_status" the method returns before any request, and
        // answerWithdraw keeps its previous value. On success the merged data is posted after all
        // MmkvStore writes, and userTotalAnswer is also pushed to the shared appViewModel().
        if (!MmkvStore.instance.getBool("wx_login_status")) {
            return
        }
        request({
            getHttpRequestCoroutine().getAnswerWithdrawConfig()
        }, onSuccess = {
            LogUtils.i(
                "Torvik",
                "class = RequestHomeViewModel,method = getAnswerWithdrawConfig success =  $it"
            )
            val answerExtractConfig = it.answerExtractConfig
            val userPrizeNum = it.userPrizeNum
            if (CollectionUtils.isNotEmpty(userPrizeNum)) {
                // For each prize count, every config whose prizeConfigId equals its id gets that
                // num as userHasReceived. For example, an entry with id 5 and num 2 sets
                // userHasReceived to 2 on the config with prizeConfigId 5, and configs with no
                // matching entry keep their value. answerExtractConfig is taken as non-null
                // whenever userPrizeNum has entries.
                for (bean in userPrizeNum!!) {
                    for (config in answerExtractConfig!!) {
                        if (config.prizeConfigId == bean.id) {
                            config.userHasReceived = bean.num
                        }
                    }
                }
            }

            if (it.answerExtractTemplat?.first100LevelsReward?.isNotEmpty() == true) {
                val levelReward = it.answerExtractTemplat?.first100LevelsReward

                // A positive interval is stored as it is, and anything else falls back to 10: 15
                // stores 15, while 0 or -3 stores 10. Both this value and the level rewards are
                // written only when first100LevelsReward is non-empty; otherwise the earlier
                // stored values stay.
                if (it.answerExtractTemplat!!.lotteryIntervalAnswer > 0) {
                    MmkvStore.instance.putInt(
                        "lotteryIntervalAnswer",
                        it.answerExtractTemplat?.lotteryIntervalAnswer ?: 10
                    )
                } else {
                    MmkvStore.instance.putInt("lotteryIntervalAnswer", 10)
                }

                // The first-levels reward list is saved whole under the "head_answer_500" key.
                MmkvStore.instance.putObject("head_answer_500", levelReward)
            }
            MmkvStore.instance.putInt("userAnswerRewardNum", it.userAnswerRewardNum)
            if (it.answerExtractTemplat.answersDoubleInterval != 0) {
                // answersDoubleInterval is saved only when it is non-zero, so a 0 from the server
                // keeps whatever interval was stored before.
                MmkvStore.instance.putInt(
                    "answersDoubleInterval",
                    it.answerExtractTemplat.answersDoubleInterval
                )
            }
            answerWithdraw.value = it
            appViewModel().userTotalAnswer.value = it.userTotalAnswer
        }, onError = {
            LogUtils.i(
                "Torvik",
                "class = RequestHomeViewModel,method = getAnswerWithdrawConfig Exception = ${it.message}"
            )
        })
    }

    //---------------------------------请求提现页数据 end---------------------------------------

    //---------------------------------请求元宝页数据 start---------------------------------------
    val ingotsWithdraw = MutableLiveData<IngotsWithdrawBean>()

    /**
     * 请求元宝页配置信息
     */
    fun getIngotsWithdrawConfig() {
        // Uses the same login gate as getAnswerWithdrawConfig. The response is posted to
        // ingotsWithdraw as it is, and a failure is only logged.
        if (!MmkvStore.instance.getBool("wx_login_status")) {
            return
        }
        request({
            getHttpRequestCoroutine().getIngotsWithdrawConfig()
        }, onSuccess = {
            LogUtils.i(
                "Torvik",
                "class = RequestHomeViewModel,method = getIngotsWithdrawConfig success =  $it"
            )
            ingotsWithdraw.value = it
        }, onError = {
            LogUtils.i(
                "Torvik",
                "class = RequestHomeViewModel,method = getIngotsWithdrawConfig Exception = ${it.message}"
            )
        })
    }

    //---------------------------------请求元宝页数据 end---------------------------------------

    //---------------------------------上报广告数据 start---------------------------------------

    val adReward = MutableLiveData<AdRewardResponse>()

    /**
     * Posts the server's reply to adReward. On failure adReward keeps its last value, and the only
     * other effect is a log line.
     */
    fun reportAdReward(bean: EcpmBean) {
        request({
            getHttpRequestCoroutine().reportAdReward(bean)
        }, onSuccess = {
            LogUtils.i(
                "Torvik",
                "class = RequestHomeViewModel,method = reportAdReward success = ${it.yuanBao}"
            )
            adReward.value = it
        }, onError = {
            LogUtils.i(
                "Torvik",
                "class = RequestHomeViewModel,method = reportAdReward Exception = ${it.message}"
            )
        })
    }

    /**
     * Only logs the outcome and publishes nothing, so no LiveData shows whether the report
     * succeeded.
     */
    fun reportActive(activeType:Int) {
        request({
            getHttpRequestCoroutine().reportActive(activeType)
        }, {
            LogUtils.i(
                "Torvik",
                "class = RequestHomeViewModel,method = reportActive success $it "
            )
        }, {
            LogUtils.i(
                "Torvik",
                "class = RequestHomeViewModel,method = reportActive fail =  ${it.message}"
            )
        })
    }

    //---------------------------------上报广告数据 end---------------------------------------

    //---------------------------------通用抽奖 答题翻倍start---------------------------------------
    val lottery = MutableLiveData<LotteryResponseEntity>()

    /**
     * payType defaults to 2 when callers omit it.
     */
    fun reportLotteryInfo(id: Int, winningAmount: Double, payType: Int = 2) {
        // Success posts the reply to lottery. On failure the withdraw config is requested again
        // through getAnswerWithdrawConfig, which still needs the login flag, and the error message
        // is shown as a toast.
        request({
            getHttpRequestCoroutine().reportLottery(id, winningAmount, payType)
        }, onSuccess = {
            LogUtils.i(
                "Torvik",
                "class = RequestHomeViewModel,method = reportLotteryInfo success = ${it.summary()}"
            )
            lottery.value = it
        }, onError = {
            getAnswerWithdrawConfig()
            ToastUtils.showShort(it.message)
            LogUtils.i(
                "Torvik",
                "class = RequestHomeViewModel,method = reportLotteryInfo Exception =  ${it.message}"
            )
        })
    }

    /**
     * Success is published to everydayWithdrawStatus, declared in the daily withdraw section
     * below, while requestDailyTaskInfo fills everydayWithdrawList instead.
     */
    fun reportDailyTaskInfo(taskId: Int) {
        request({
            getHttpRequestCoroutine().reportDailyTaskInfo(taskId)
        }, {
            LogUtils.i(
                "Torvik",
                "class = RequestHomeViewModel,method = reportLotteryInfo success "
            )
            everydayWithdrawStatus.value = it
        }, {
            LogUtils.i(
                "Torvik",
                "class = RequestHomeViewModel,method = reportLotteryInfo fail = ${it.message}"
            )
        })
    }

    fun reportDouble(cashReward: Double, answerLogId: Int, isRevive: Int, isDouble: Int) {
        // Sends the same start event as reportUserAnswerData, and its success also sets userCash,
        // but no awardType is copied onto the response. Only a failure sends
        // report_home_answer_request_status here.
        ReportUtils.reportEvent("report_home_answer_request")
        request({
            getHttpRequestCoroutine().reportDouble(cashReward, answerLogId, isRevive, isDouble)
        }, {
            LogUtils.i(
                "Torvik",
                "class = RequestHomeViewModel,method = reportUserAnswerData success = ${it.summary()}"
            )
            userCash.value = it
        }, {
            LogUtils.i(
                "Torvik",
                "class = RequestHomeViewModel,method = reportUserAnswerData Exception =  ${it.message}"
            )
            try {
                ReportUtils.reportEventWithParams(
                    "report_home_answer_request_status",
                    hashMapOf("request_status" to "失败：${it.message}")
                )
            } catch (throwable: Throwable) {
                // 上报失败不影响答题结果
            }
        })
    }

    //---------------------------------通用抽奖 答题翻倍end---------------------------------------

    //---------------------------------每日提现start---------------------------------------

    val everydayWithdrawList = MutableLiveData<ArrayList<EverydayWithdrawBean>>()
    /**
     * Filled only by reportDailyTaskInfo. The list above is filled by requestDailyTaskInfo, so the
     * two can change independently.
     */
    val everydayWithdrawStatus = MutableLiveData<EverydayWithdrawStatus>()

    fun requestDailyTaskInfo() {
        // Uses the same login gate as the other config requests. On success the built list is
        // saved under "today_every_withdraw_data" before it is posted, so the stored copy matches
        // what observers get. Failures are only logged.
        if (!MmkvStore.instance.getBool("wx_login_status")) {
            return
        }
        request({
            getHttpRequestCoroutine().getDailyTaskInfo()
        }, onSuccess = {
            LogUtils.i("Torvik", "class = RequestHomeViewModel,method = requestDailyTaskInfo success = $it")
            val allList = ArrayList<EverydayWithdrawBean>()
            if (it.taskInfo.isNotEmpty()) {
                // Each task entry is matched by taskId: 1 takes the task1 fields of
                // answerExtractTemplat and 2 takes the task2 fields. Any other id is skipped, and
                // a repeated id adds a second entry.
                it.taskInfo.forEach { info ->
                    when (info.taskId) {
                        1 -> {
                            // The countdown config is turned into milliseconds by multiplying by
                            // 60 and 1000: a value of 30 gives 30 × 60 × 1000 = 1,800,000 ms. The
                            // time, status and cash values come from the task entry itself.
                            val everydayWithdrawBean = EverydayWithdrawBean(
                                it.userRightAnswerDay,
                                it.answerExtractTemplat.task1Answer,
                                info.taskId, //任务id
                                it.answerExtractTemplat.task1AddAmount,
                                it.answerExtractTemplat.task1ExtractCountdown * 60 * 1000L, //提现倒计时（毫秒）
                                info.time,
                                info.status,
                                info.cash // 现金
                            )
                            allList.add(everydayWithdrawBean)
                        }
                        2 -> {
                            val everydayWithdrawBean = EverydayWithdrawBean(
                                it.userRightAnswerDay,
                                it.answerExtractTemplat.task2Answer,
                                info.taskId, //任务id
                                it.answerExtractTemplat.task2AddAmount,
                                it.answerExtractTemplat.task2ExtractCountdown * 60 * 1000L, //提现倒计时（毫秒）
                                info.time,
                                info.status,
                                info.cash // 现金
                            )
                            allList.add(everydayWithdrawBean)
                        }
                    }
                }
            } else {
                // With no task info, two placeholder entries are built, one for each task with its
                // own config and id, time 0, status 1 and cash 0.00.
                val everydayWithdrawBean = EverydayWithdrawBean(
                    it.userRightAnswerDay,
                    it.answerExtractTemplat.task1Answer,
                    1, //任务id
                    it.answerExtractTemplat.task1AddAmount,
                    it.answerExtractTemplat.task1ExtractCountdown * 60 * 1000L, //提现倒计时（毫秒）
                    0,
                    1,
                    0.00// 现金
                )
                allList.add(everydayWithdrawBean)

                // The second placeholder repeats the first with task2 config and id 2, so the list
                // always holds task 1 before task 2 in this branch.
                val everydayWithdrawBean1 = EverydayWithdrawBean(
                    it.userRightAnswerDay,
                    it.answerExtractTemplat.task2Answer,
                    2, //任务id
                    it.answerExtractTemplat.task2AddAmount,
                    it.answerExtractTemplat.task2ExtractCountdown * 60 * 1000L, //提现倒计时（毫秒）
                    0,
                    1,
                    0.00// 现金
                )
                allList.add(everydayWithdrawBean1)
            }

            MmkvStore.instance.putObject("today_every_withdraw_data", allList)
            everydayWithdrawList.value = allList
        }, onError = {
            LogUtils.i(
                "Torvik",
                "class = RequestHomeViewModel,method = requestDailyTaskInfo Exception = ${it.message}"
            )
        })
    }

    //---------------------------------每日提现end---------------------------------------
}
