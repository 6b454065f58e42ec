/*
 * Getters reread token and uuid from MmkvStore on each call, defaulting to "10000"; clearSession
 * resets only the cached fields.
 */
package com.peltenia.video.app.util

object UserSession {
    private var token = ""
    private var uid = ""

    fun getToken(): String {
        token = MmkvStore.getStringWithDefault("token", "10000").toString()

        return token
    }

    fun getUid(): String {
        uid = MmkvStore.getStringWithDefault("uuid", "10000").toString()
        return uid
    }

    fun clearSession() {
        token = ""
        uid = ""
    }
}
