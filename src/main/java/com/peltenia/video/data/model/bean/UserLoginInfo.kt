package com.peltenia.video.data.model.bean

/** Login answer (wxLogin, bindWx, visitorLogin): the user and its balances; token and id ride on later requests. */
data class UserLoginInfo(
    val userInfoVo: UserInfoVo?,
    val userLevel: Int,
    val userHaveCashNum: Double,
    val userRightAnswerDay: Int,
    val userContinuationLoginDay: Int
)
