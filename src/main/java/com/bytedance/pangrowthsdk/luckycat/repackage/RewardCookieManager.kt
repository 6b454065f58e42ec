/*
 * In-memory cookie jar for OkHttp, one per process, keyed by exact request host; the cookies are
 * lost when the process ends.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import java.util.concurrent.ConcurrentHashMap

/** 进程内按 host 保存的 Cookie */
class RewardCookieManager private constructor() {

    companion object {
        private val sInstance = RewardCookieManager()

        fun getInstance() = sInstance
    }

    private val mCookies = ConcurrentHashMap<String, List<Cookie>>()

    private val mCookieJar = object : CookieJar {
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            // Same-named cookies are replaced and others kept; e.g. stored a, b plus new b', c
            // gives a, b', c.
            mCookies.merge(url.host, cookies) { old, new -> old.filter { o -> new.none { it.name == o.name } } + new }
        }

        override fun loadForRequest(url: HttpUrl): List<Cookie> =
            mCookies[url.host].orEmpty().filter { it.matches(url) && it.expiresAt > System.currentTimeMillis() }
    }

    fun getCookieJar(): CookieJar = mCookieJar
}
