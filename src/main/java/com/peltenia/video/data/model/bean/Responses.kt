/*
 * Gathers small data classes for server answers and app-wide state. Each is a plain value record
 * whose equality compares every constructor value. ApiPagerResponse is generic, so one paging
 * wrapper serves any item type T.
 */
package com.peltenia.video.data.model.bean

/** Cash shown app-wide; [refresh] asks observers to redraw. */
data class CurrentCashBean(val money: Double, val refresh: Boolean)

data class NewUserRewardBean(val rewardAmount: Double, val cashAmount: Double, val received: Boolean)

data class CompleteWxTaskBean(val taskId: Int, val reward: Double, val wxMoneyHave: Double)

/** addDailyTask answer: the task row as stored. */
data class EverydayWithdrawStatus(val taskId: Int, val time: Long, val status: Int, val cash: Double)

data class AdRewardResponse(val yuanBao: Int, val userHaveYuanBaoNum: Int)

/** status 0 = no Alipay account bound yet. */
data class AliAccountBean(val status: Int, val aliUserId: String?)

/** [url] is the auth info string handed to Alipay. */
data class AliSignBean(val url: String?)

/**
 * recordId is a Long, like the ids in ExtractBean.RecordBean.
 */
data class UserWithdrawalResponse(val recordId: Long, val amount: Double, val cashAmount: Double, val status: Int)

data class UpdateBean(
    val hasUpdate: Boolean,
    val versionCode: Int,
    val versionName: String,
    val downloadUrl: String,
    val forceUpdate: Boolean,
    val updateText: String
)

/** Template (wanandroid-style) account answer. */
data class UserInfo(val id: Int, val username: String, val nickname: String, val token: String)

/**
 * datas holds the page items as T, for example a List of AriticleResponse. curPage, pageCount,
 * over and total place this page within the whole result.
 */
data class ApiPagerResponse<T>(
    val datas: T,
    val curPage: Int,
    val offset: Int,
    val over: Boolean,
    val pageCount: Int,
    val size: Int,
    val total: Int
)

data class AriticleResponse(
    val id: Int,
    val author: String,
    val shareUser: String,
    val title: String,
    val desc: String,
    val envelopePic: String,
    val superChapterName: String,
    val chapterName: String,
    val niceDate: String,
    val fresh: Boolean,
    val type: Int,
    val tags: List<TagsResponse>
)

data class TagsResponse(val name: String, val url: String)
