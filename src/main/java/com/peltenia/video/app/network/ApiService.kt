/*
 * Declares the app's Retrofit endpoints as suspend functions, each wrapping its payload in
 * ApiResponse so callers unwrap one envelope type. Most calls carry a Domain-Name header naming a
 * host. The article, project and user calls and the two explicitly signed video-list calls do not
 * carry it. Every GET also passes through CommonParameterInterceptor, which rebuilds the URL and
 * puts a shared set of device and session parameters in front of the query. The query parameters
 * declared here are therefore only the per-call ones. Paths appear both with and without a leading
 * slash; Retrofit resolves a leading slash against the host root rather than the base URL path.
 */
package com.peltenia.video.app.network

import com.peltenia.video.commonfunction.antifraud.bean.RiskConfigBean
import com.peltenia.video.commonfunction.notification.bean.NoticeConfigResp
import com.peltenia.video.data.model.bean.AdReportResponse
import com.peltenia.video.data.model.bean.AdRewardResponse
import com.peltenia.video.data.model.bean.AliAccountBean
import com.peltenia.video.data.model.bean.AliSignBean
import com.peltenia.video.data.model.bean.AnswerWithdrawBean
import com.peltenia.video.data.model.bean.ApiPagerResponse
import com.peltenia.video.data.model.bean.ApiResponse
import com.peltenia.video.data.model.bean.AriticleResponse
import com.peltenia.video.data.model.bean.CommonUserInfo
import com.peltenia.video.data.model.bean.CompleteWxTaskBean
import com.peltenia.video.data.model.bean.ConfigBean
import com.peltenia.video.data.model.bean.EverydayWithdrawDirtyData
import com.peltenia.video.data.model.bean.EverydayWithdrawStatus
import com.peltenia.video.data.model.bean.ExtractBean
import com.peltenia.video.data.model.bean.IngotsWithdrawBean
import com.peltenia.video.data.model.bean.MineWithdrawBean
import com.peltenia.video.data.model.bean.NewUserRewardBean
import com.peltenia.video.data.model.bean.TaskReceiveBean
import com.peltenia.video.data.model.bean.UpdateBean
import com.peltenia.video.data.model.bean.UserInfo
import com.peltenia.video.data.model.bean.UserLoginInfo
import com.peltenia.video.data.model.bean.UserWithdrawalResponse
import com.peltenia.video.data.model.bean.WxAndTaskBean
import com.peltenia.video.home.play.entity.HomeVideoEntity
import com.peltenia.video.home.play.entity.LotteryResponseEntity
import com.peltenia.video.home.play.entity.UserCashInfo

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit generates the implementation; because every function is suspend, calls must run in a
 * coroutine, and a failed exchange surfaces as a thrown exception rather than a null result.
 */
interface ApiService {

    /**
     * The page number fills the {page} path segment, so page 0 requests
     * article/listproject/0/json; the list comes nested inside a pager envelope.
     */
    @GET("article/listproject/{page}/json")
    suspend fun getArticleList(@Path("page") page: Int): ApiResponse<ApiPagerResponse<ArrayList<AriticleResponse>>>

    /**
     * Uses the same page-in-path scheme as getArticleList, with cid added as a query parameter.
     */
    @GET("project/list/{page}/json")
    suspend fun getProjectList(
        @Path("page") page: Int,
        @Query("cid") cid: Int
    ): ApiResponse<ApiPagerResponse<ArrayList<AriticleResponse>>>

    /**
     * Sends no per-call arguments, so the request carries only the device, session and risk fields
     * the interceptor appends.
     */
    @GET("/yoyo-earn/account/visitorLogin")
    @Headers("Domain-Name: https://api.backend.example")
    suspend fun visitorLogin(): ApiResponse<UserLoginInfo>

    /**
     * Like visitorLogin, it has no arguments of its own and depends on the token and uid the
     * interceptor adds.
     */
    @GET("yoyo-earn/account/getUserInfo")
    @Headers("Domain-Name: https://api.backend.example")
    suspend fun getUserInfo(): ApiResponse<CommonUserInfo>

    @GET("yoyo-earn/config/getCommonAdConfig")
    @Headers("Domain-Name: https://api.backend.example")
    suspend fun getCommonAdConfig(): ApiResponse<ConfigBean>

    /**
     * Ten query parameters describe one ad impression, and ecpm travels as a String so the caller
     * decides its formatting. reportAdReward and reportAdClose use the same set, so a change to
     * these fields must be made in all three.
     */
    @GET("yoyo-earn/report/adShowReport")
    @Headers("Domain-Name: https://api.backend.example")
    suspend fun reportAdShow(
        @Query("adType") adType: Int,
        @Query("adPlacement") adPlacement: Int,
        @Query("adId") adId: Int,
        @Query("platformAdId") platformAdId: String,
        @Query("adSource") adSource: Int,
        @Query("biddingType") biddingType: Int,
        @Query("ecpm") ecpm: String,
        @Query("displayMode") displayMode: Int,
        @Query("pkgChannel") pkgChannel: String,
        @Query("adRequestId") adRequestId: String
    ): ApiResponse<AdReportResponse>

    /**
     * activeType is the only per-call value; the payload is typed Any, so callers can only inspect
     * the envelope.
     */
    @GET("/yoyo-earn/report/reportActive")
    @Headers("Domain-Name: https://api.backend.example")
    suspend fun reportActive(
        @Query("activeType") activeType: Int
    ): ApiResponse<Any>


    @GET("yoyo-earn/config/getNoticeConfig")
    @Headers("Domain-Name: https://api.backend.example")
    suspend fun getNoticeConfig(): ApiResponse<NoticeConfigResp>


    @GET("/yoyo-earn/account/newUserReward")
    @Headers("Domain-Name: https://api.backend.example")
    suspend fun getNewUserReward(): ApiResponse<NewUserRewardBean>


    @GET("/yoyo-earn/task/getWxAndTask")
    @Headers("Domain-Name: https://api.backend.example")
    suspend fun getWxAndTask(): ApiResponse<WxAndTaskBean>

    /**
     * Sends just the taskId; the result is a CompleteWxTaskBean.
     */
    @GET("/yoyo-earn/task/completeWxTask")
    @Headers("Domain-Name: https://api.backend.example")
    suspend fun completeWxTask(
        @Query("taskId") taskId: Int
    ): ApiResponse<CompleteWxTaskBean>

    /**
     * Exchanges the code value for a login and returns the same UserLoginInfo type as
     * visitorLogin.
     */
    @GET("yoyo-earn/account/wxLogin")
    @Headers("Domain-Name: https://api.backend.example")
    suspend fun wxLogin(
        @Query("code") code: String
    ): ApiResponse<UserLoginInfo>

    /**
     * Takes the same single code parameter and returns the same type as wxLogin, differing only in
     * path.
     */
    @GET("/yoyo-earn/account/bindWx")
    @Headers("Domain-Name: https://api.backend.example")
    suspend fun bindWx(
        @Query("code") code: String
    ): ApiResponse<UserLoginInfo>

    @GET("yoyo-earn/config/getAnswerExtractConfig")
    @Headers("Domain-Name: https://api.backend.example")
    suspend fun getAnswerExtractConfig(): ApiResponse<AnswerWithdrawBean>

    /**
     * pageNum and pageSize page the list; token, uid and timestamp come only from the interceptor,
     * unlike getFixedVideos.
     */
    @GET("yoyo-earn/answer/getFixedVideo")
    @Headers("Domain-Name: https://api.backend.example")
    suspend fun getFixedVideoPage(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): ApiResponse<ArrayList<HomeVideoEntity.RespData>>

    @GET("yoyo-earn/answer/getRandomVideo")
    @Headers("Domain-Name: https://api.backend.example")
    suspend fun getRandomVideoPage(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): ApiResponse<ArrayList<HomeVideoEntity.RespData>>

    /**
     * Uses the same path as getFixedVideoPage but without the Domain-Name header, and passes sign,
     * token, uid, testX and timestamp explicitly. As a GET it still goes through the interceptor,
     * which adds its own token, uid and timestamp. Those keys therefore appear twice in the final
     * query: the interceptor's sorted set comes first and these values follow.
     */
    @GET("yoyo-earn/answer/getFixedVideo")
    suspend fun getFixedVideos(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("sign") sign: String,
        @Query("token") token: String,
        @Query("uid") uid: String,
        @Query("testX") testX: Int,
        @Query("timestamp") timestamp: String,
    ): ApiResponse<ArrayList<HomeVideoEntity.RespData>>

    /**
     * This is the random-order counterpart of getFixedVideos, with an identical parameter list and
     * the same duplication of token, uid and timestamp.
     */
    @GET("yoyo-earn/answer/getRandomVideo")
    suspend fun getRandomVideos(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("sign") sign: String,
        @Query("token") token: String,
        @Query("uid") uid: String,
        @Query("testX") testX: Int,
        @Query("timestamp") timestamp: String,
    ): ApiResponse<ArrayList<HomeVideoEntity.RespData>>

    /**
     * Kotlin parameter names differ from the query keys: answerId is sent as answerResults, point
     * as cashReward and userId as answerId, so callers have to match arguments by position and key
     * rather than by name.
     */
    @GET("yoyo-earn/answer/report")
    @Headers("Domain-Name: https://api.backend.example")
    suspend fun reportAnswer(
        @Query("answerResults") answerId: Int,
        @Query("cashReward") point: Double,
        @Query("answerTime") answerTime: Long,
        @Query("isGuideGesture") isGuideGesture: Int,
        @Query("isRedPacket") isRedPacket: Int,
        @Query("answerId") userId: Long
    ): ApiResponse<UserCashInfo>

    /**
     * Reports against an existing answer record through answerLogId; isRevive and isDouble are Int
     * flags, not Booleans, so the caller picks the encoding.
     */
    @GET("yoyo-earn/answer/report1")
    @Headers("Domain-Name: https://api.backend.example")
    suspend fun reportAnswerRevive(
        @Query("cashReward") cashReward: Double,
        @Query("answerLogId") answerLogId: Int,
        @Query("isRevive") isRevive: Int,
        @Query("isDouble") isDouble: Int
    ): ApiResponse<UserCashInfo>


    /**
     * 红包提现记录
     */
    @GET("yoyo-earn/account/getExtractRecord")
    @Headers("Domain-Name: https://api.backend.example")
    suspend fun getExtractRecord(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): ApiResponse<ExtractBean>


    /**
     * 获取配置参数
     */
    @GET("yoyo-earn/config/getExtractConfig")
    @Headers("Domain-Name: https://api.backend.example")
    suspend fun getExtractConfig(): ApiResponse<MineWithdrawBean>


    @GET("yoyo-earn/config/getRiskConfig")
    @Headers("Domain-Name: https://api.backend.example")
    suspend fun getRiskConfig(): ApiResponse<RiskConfigBean>

    @GET("yoyo-earn/account/getAliAccountStaus")
    @Headers("Domain-Name: https://api.backend.example")
    suspend fun getAliAccountStatus(): ApiResponse<AliAccountBean>

    /**
     * The response payload is typed Any, so success can only be judged from the ApiResponse
     * envelope.
     */
    @GET("yoyo-earn/account/addAliAccount")
    @Headers("Domain-Name: https://api.backend.example")
    suspend fun addAliAccount(
        @Query("aliUserId") aliUserId: String
    ): ApiResponse<Any>

    @GET("yoyo-earn/account/getAliSignature")
    @Headers("Domain-Name: https://api.backend.example")
    suspend fun getAliSignature(): ApiResponse<AliSignBean>

    /**
     * 红包提现接口
     * @param amount 提现金额
     * @param payType 支付类型
     * @param type 提现配置类型
     * @param configId 红包提现配置id
     */
    @GET("yoyo-earn/account/extract")
    @Headers("Domain-Name: https://api.backend.example")
    suspend fun extract(
        @Query("amount") amount: Double,
        @Query("type") type: Int,
        @Query("payType") payType: Int,
        @Query("configId") configId: Int
    ): ApiResponse<UserWithdrawalResponse>

    @GET("yoyo-earn/config/getTaskConfig")
    @Headers("Domain-Name: https://api.backend.example")
    suspend fun getTaskConfig(): ApiResponse<TaskReceiveBean>

    /**
     * The point argument is sent under the cashReward key.
     */
    @GET("yoyo-earn/task/report")
    @Headers("Domain-Name: https://api.backend.example")
    suspend fun reportTask(
        @Query("taskId") taskId: Int,
        @Query("cashReward") point: Double
    ): ApiResponse<UserCashInfo>


    /**
     * Sends only the taskId and returns an EverydayWithdrawStatus.
     */
    @GET("yoyo-earn/task/addDailyTask")
    @Headers("Domain-Name: https://api.backend.example")
    suspend fun addDailyTask(
        @Query("taskId") taskId: Int
    ): ApiResponse<EverydayWithdrawStatus>


    @GET("yoyo-earn/task/getDailyTaskInfo")
    @Headers("Domain-Name: https://api.backend.example")
    suspend fun getDailyTaskInfo(): ApiResponse<EverydayWithdrawDirtyData>

    /**
     * This is the only POST carrying the Domain-Name header, and it has no body or fields; the
     * interceptor only rewrites GET requests, so no common parameters are added.
     */
    @Headers("Domain-Name: https://api.backend.example")
    @POST("yoyo-earn/appVersion/appVersionUpdate")
    suspend fun checkAppUpdate(): ApiResponse<UpdateBean>

    /**
     * 金币兑换提现
     */
    @GET("yoyo-earn/config/getYuanBaoConfig")
    @Headers("Domain-Name: https://api.backend.example")
    suspend fun getIngotsConfig(): ApiResponse<IngotsWithdrawBean>


    /**
     * 风险上报
     */
    @GET("yoyo-earn/report/reportRisk")
    @Headers("Domain-Name: https://api.backend.example")
    suspend fun reportRisk(
        @Query("type") type: Int,
        @Query("minute") minute: Int,
        @Query("rickConfigId") rickConfigId: Int,
        @Query("rickRuleId") rickRuleId: Int
    ): ApiResponse<Any>


    /**
     * winningAmount is a Double and payType an Int, the same type extract uses for its payType.
     */
    @GET("yoyo-earn/lottery/report")
    @Headers("Domain-Name: https://api.backend.example")
    suspend fun reportLottery(
        @Query("id") id: Int,
        @Query("winningAmount") winningAmount: Double,
        @Query("payType") payType: Int
    ): ApiResponse<LotteryResponseEntity>

    /**
     * Takes the same ten parameters as reportAdShow but posts to adReport and is answered with
     * AdRewardResponse.
     */
    @GET("yoyo-earn/report/adReport")
    @Headers("Domain-Name: https://api.backend.example")
    suspend fun reportAdReward(
        @Query("adType") adType: Int,
        @Query("adPlacement") adPlacement: Int,
        @Query("adId") adId: Int,
        @Query("platformAdId") platformAdId: String,
        @Query("adSource") adSource: Int,
        @Query("biddingType") biddingType: Int,
        @Query("ecpm") ecpm: String,
        @Query("displayMode") displayMode: Int,
        @Query("pkgChannel") pkgChannel: String,
        @Query("adRequestId") adRequestId: String
    ): ApiResponse<AdRewardResponse>


    /**
     * Extends the shared ad field set with clickNum and exposureDuration; exposureDuration is a
     * Long measured in whatever unit the caller supplies.
     */
    @GET("yoyo-earn/report/adCloseReport")
    @Headers("Domain-Name: https://api.backend.example")
    suspend fun reportAdClose(
        @Query("adType") adType: Int,
        @Query("adPlacement") adPlacement: Int,
        @Query("adId") adId: Int,
        @Query("platformAdId") platformAdId: String,
        @Query("adSource") adSource: Int,
        @Query("biddingType") biddingType: Int,
        @Query("ecpm") ecpm: String,
        @Query("displayMode") displayMode: Int,
        @Query("pkgChannel") pkgChannel: String,
        @Query("adRequestId") adRequestId: String,
        @Query("clickNum") clickNum: Int,
        @Query("exposureDuration") exposureDuration: Long
    ): ApiResponse<AdReportResponse>


    /**
     * This is a form-encoded POST, so the three fields go in the body, and the interceptor adds
     * nothing because it only touches GETs.
     */
    @FormUrlEncoded
    @POST("user/register")
    suspend fun registerUser(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("repassword") repassword: String,
    ): ApiResponse<Any>

    /**
     * Like registerUser, the credentials go in a form body with no common parameters added.
     */
    @FormUrlEncoded
    @POST("user/login")
    suspend fun loginUser(
        @Field("username") username: String,
        @Field("password") password: String
    ): ApiResponse<UserInfo>
}
