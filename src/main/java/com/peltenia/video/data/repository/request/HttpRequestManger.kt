/*
 * Wraps each network request of the app in a suspend method for callers. Most methods delegate to
 * a top-level block function from this package inside withContext(Dispatchers.IO), so the request
 * runs on the IO dispatcher and the caller suspends until its ApiResponse returns. getProjectData
 * and register instead call apiService directly on the caller's context. The class holds no state,
 * and one instance is created lazily on first access of httpRequestCoroutine.
 */
package com.peltenia.video.data.repository.request

import com.peltenia.video.app.network.apiService
import com.peltenia.video.data.model.bean.AdReportBean
import com.peltenia.video.data.model.bean.ApiPagerResponse
import com.peltenia.video.data.model.bean.ApiResponse
import com.peltenia.video.data.model.bean.AriticleResponse
import com.peltenia.video.data.model.bean.EcpmBean
import com.peltenia.video.data.model.bean.UserInfo
import com.peltenia.video.home.play.entity.HomeVideoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.network.AppException

class HttpRequestManger {

    /**
     * 获取文章数据
     */
    suspend fun getProjectData(
        page: Int,
        pageSize: Int = 0,
        isArticle: Boolean = false
    ): ApiResponse<ApiPagerResponse<ArrayList<AriticleResponse>>> {
        // With isArticle true only page is sent to getArticleList and pageSize is ignored;
        // otherwise getProjectList gets both, including the default pageSize of 0 if the caller
        // gives none.
        return if (isArticle){
            apiService().getArticleList(page)
        } else {
            apiService().getProjectList(page, pageSize)
        }
    }

    /**
     * 注册
     */
    suspend fun register(username: String, password: String): ApiResponse<UserInfo> {
        // The password is sent twice, as the password and as its confirmation, so the two always
        // match.
        val registerRequest = apiService().registerUser(username, password, password)
        // Registration alone yields no session. On success the same credentials are used to log in
        // and that login response is returned. On failure an AppException with the server's code
        // and message is thrown, so callers never receive a failed registration response.
        if (registerRequest.isSuccess()) {
            return apiService().loginUser(username, password)
        } else {
            throw AppException(
                registerRequest.responseCode,
                registerRequest.responseMsg
            )
        }
    }

    /**
     * Goes through loginBlock, which calls wxLogin with the code.
     */
    suspend fun login(code: String) = withContext(Dispatchers.IO) { loginBlock(code) }

    suspend fun bindWx(code: String) = withContext(Dispatchers.IO) { bindWxBlock(code) }

    suspend fun completeWxTask(taskId: Int) = withContext(Dispatchers.IO) { completeWxTaskBlock(taskId) }

    /** 游客登录 */
    suspend fun visitorLogin() = withContext(Dispatchers.IO) { visitorLoginBlock() }

    /**
     * Arguments are passed to reportUserAnswerDataBlock in the same order, because the block
     * forwards them positionally to reportAnswer.
     */
    suspend fun reportUserAnswerData(
        answerResults: Int, cashReward: Double,
        answerTime: Long, isGuideGesture: Int,
        isRedPacket: Int, answerId: Long,
    ) = withContext(Dispatchers.IO) {
        reportUserAnswerDataBlock(
            answerResults, cashReward,
            answerTime, isGuideGesture,
            isRedPacket, answerId
        )
    }

    /**
     * Ends in the reportAnswerRevive call through reportDoubleBlock, with isRevive and isDouble
     * passed as the caller gives them.
     */
    suspend fun reportDouble(
        cashReward: Double,
        answerLogId: Int,
        isRevive: Int,
        isDouble: Int
    ) = withContext(Dispatchers.IO) { reportDoubleBlock(cashReward, answerLogId, isRevive, isDouble) }

    suspend fun userWithdrawal(
        amount: Double,
        type: Int,
        payType: Int,
        configId: Int
    ) = withContext(Dispatchers.IO) {
        userWithdrawalBlock(
            amount, type, payType, configId
        )
    }

    suspend fun reportTask(taskId: Int, cashReward: Double) = withContext(Dispatchers.IO){
        reportTaskBlock(taskId, cashReward)
    }
    suspend fun reportLottery(id: Int, winningAmount: Double, payType: Int) = withContext(Dispatchers.IO){
        reportLotteryBlock(id, winningAmount, payType)
    }

    suspend fun getCommonConfig() = withContext(Dispatchers.IO) { getCommonConfigBlock() }

    /**
     * Returns the response of getExtractConfig; the answer and ingots variants below call
     * getAnswerExtractConfig and getIngotsConfig.
     */
    suspend fun getMineWithdrawConfig() = withContext(Dispatchers.IO) { getMineWithdrawConfigBlock() }

    suspend fun getAnswerWithdrawConfig() = withContext(Dispatchers.IO) { getAnswerWithdrawConfigBlock() }

    suspend fun getIngotsWithdrawConfig() = withContext(Dispatchers.IO) { getIngotsWithdrawConfigBlock() }

    suspend fun reportAdReward(ecpmBean: EcpmBean) = withContext(Dispatchers.IO) { reportAdRewardBlock(ecpmBean) }

    suspend fun updateVersion() = withContext(Dispatchers.IO) { updateVersionBlock() }

    /**
     * 上报风控指标
     *
     * @param type 触发风控的行为指标类型
     * @param minute 行为指标数值
     * @param rickConfigId 触发风控的风控项 ID
     * @param rickRuleId 触发风控的风控规则 ID
     */
    suspend fun reportRisk(
        type: Int,
        minute: Int,
        rickConfigId: Int,
        rickRuleId: Int
    ) = withContext(Dispatchers.IO) {
        reportRiskBlock(type, minute, rickConfigId, rickRuleId)
    }

    /**
     * 获取风控配置
     */
    suspend fun getRiskConfig() = withContext(Dispatchers.IO){
        getRiskConfigBlock()
    }

    suspend fun aliSignature() = withContext(Dispatchers.IO){
        aliSignatureBlock()
    }

    suspend fun addAliAccount(aliUserId: String) = withContext(Dispatchers.IO){
        addAliAccountBlock(aliUserId)
    }

    suspend fun getAliAccountStaus() = withContext(Dispatchers.IO){
        getAliAccountStausBlock()
    }


    /**
     * pageSize defaults to 20 here, while getExtractRecordBlock itself has no default, so a call
     * with only pageNum sends 20.
     */
    suspend fun getExtractRecord(pageNum: Int,pageSize: Int = 20) = withContext(Dispatchers.IO){
        getExtractRecordBlock(pageNum,pageSize)
    }

    suspend fun reportActive(activeType: Int) = withContext(Dispatchers.IO){
        reportActiveBlock(activeType)
    }

    suspend fun adShowReport(adReportBean: AdReportBean) = withContext(Dispatchers.IO){
        adShowReportBlock(adReportBean)
    }

    suspend fun adCloseReport(adReportBean: AdReportBean) = withContext(Dispatchers.IO){
        adCloseReportBlock(adReportBean)
    }

    suspend fun getWxAndTask() = withContext(Dispatchers.IO){
        getWxAndTaskBlock()
    }

    suspend fun getTaskConfig() = withContext(Dispatchers.IO){
        getTaskConfigBlock()
    }

    /**
     * Reports a daily task through the addDailyTask endpoint and returns its
     * EverydayWithdrawStatus.
     */
    suspend fun reportDailyTaskInfo(taskId: Int) =
        withContext(Dispatchers.IO) { reportDailyTaskInfoBlock(taskId) }

    suspend fun getDailyTaskInfo() = withContext(Dispatchers.IO) { getDailyTaskInfoBlock() }

    suspend fun getNoticeConfig() = withContext(Dispatchers.IO) { getNoticeConfigBlock() }

    suspend fun getHomeVideoData(pageNum: Int, pageSize: Int, switchData:Boolean): ApiResponse<ArrayList<HomeVideoEntity.RespData>> {
        return withContext(Dispatchers.IO) { getHomeVideoDataBlock(pageNum, pageSize, switchData) }
    }
    /**
     * Unlike getHomeVideoData, the block behind this call sends fixed extra parameters and the
     * current time in whole seconds with each page request.
     */
    suspend fun getHomeVideoData0(pageNum: Int, pageSize: Int, switchData:Boolean): ApiResponse<ArrayList<HomeVideoEntity.RespData>> {
        return withContext(Dispatchers.IO) { getHomeVideoData0Block(pageNum, pageSize, switchData) }
    }

    suspend fun getUserAccountInfo() = withContext(Dispatchers.IO) { getUserAccountInfoBlock() }

    suspend fun newUserReward() = withContext(Dispatchers.IO){ newUserRewardBlock() }
}

/** The app's one HttpRequestManger. */
val httpRequestCoroutine: HttpRequestManger by lazy { HttpRequestManger() }

/**
 * The JvmName is needed because the property's own Java getter is already named
 * getHttpRequestCoroutine; Java callers use requestCoroutine() instead.
 */
@JvmName("requestCoroutine")
fun getHttpRequestCoroutine() = httpRequestCoroutine
