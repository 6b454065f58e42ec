/*
 * Holds the parsed user record as Serializable values, so it can be passed whole between
 * components. Every field except newUser is a non-null String or Long in Kotlin. newUser defaults
 * to false when the record is built without it.
 */
package com.peltenia.video.data.model.bean

import java.io.Serializable

/** The server's user record. */
data class UserInfoVo(
    val account: String,
    val createTime: String,
    val currentAppVersion: String,
    val currentChannel: String,
    val currentImei: String,
    val currentIp: String,
    val email: String,
    val headImageUrl: String,
    val id: Long,
    val nickName: String,
    val password: String,
    val phone: String,
    val phoneCode: String,
    val registerAppVersion: String,
    val registerChannel: String,
    val registerImei: String,
    val registerIp: String,
    val salt: String,
    val state: String,
    val token: String,
    val updateTime: String,
    val newUser: Boolean = false
) : Serializable {
    fun isNewUser() = newUser
}
