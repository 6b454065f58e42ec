package com.peltenia.video.account

import com.peltenia.video.app.util.MmkvStore

object LoginStatus {

    /**
     * Held in memory only, unlike the MmkvStore flags; 0 until setUserId is called.
     */
    private var userId: Long = 0
    private var sessionId: Long = 0

    val isWxLoginStatus: Boolean
        get() = MmkvStore.instance.get("wx_login_status")

    val isAgreed: Boolean
        get() = isUserAgreed()

    fun getSessionId(): Long {
        return sessionId
    }

    fun getUserId(): Long {
        return userId
    }

    fun isUserAgreed(): Boolean = MmkvStore.instance.get("is_user_agree")

    fun setUserId(userId: Long) {
        this.userId = userId
    }
}
