package com.peltenia.video.account

import com.peltenia.video.app.util.MmkvStore

object LoginStatus {

    /**
     * When a deep link last asked to skip the splash (notShowSplash=1). Held in memory only,
     * unlike the MmkvStore flags; 0 until setSkipSplashTime is called.
     */
    private var skipSplashTime: Long = 0
    private var sessionId: Long = 0

    val isWxLoginStatus: Boolean
        get() = MmkvStore.instance.get("wx_login_status")

    val isAgreed: Boolean
        get() = isUserAgreed()

    fun getSessionId(): Long {
        return sessionId
    }

    fun getSkipSplashTime(): Long {
        return skipSplashTime
    }

    fun isUserAgreed(): Boolean = MmkvStore.instance.get("is_user_agree")

    fun setSkipSplashTime(skipSplashTime: Long) {
        this.skipSplashTime = skipSplashTime
    }
}
