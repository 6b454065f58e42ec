/*
 * Holds the shared Retrofit for the main backend and builds ApiService from it. backendRetrofit
 * rebuilds the client whenever backendUrl() returns a new host, so the host can change at runtime.
 * The cached instance and its url are shared state, guarded by the method's lock. Every request
 * passes the common-parameter interceptor first and then accountCheck, which peeks at the JSON
 * body and can open the account error screen.
 */
package com.peltenia.video.app.network

import android.content.Intent
import com.peltenia.video.app.YoYoApplication
import com.peltenia.video.app.util.MmkvStore
import com.peltenia.video.app.util.UserSession
import com.peltenia.video.ui.activity.AccountExceptionActivity
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * Host the cached retrofit was built for; each call compares it with the current setting to detect
 * a change.
 */
private var retrofitUrl: String? = null
private var retrofit: Retrofit? = null

/** The backend's answer code for a token it does not know. */
private const val LOGIN_INVALID = "1001"
/**
 * Last token that opened the screen; getAndSet means a repeat refusal of the same token opens
 * nothing, while a different token can open it again.
 */
private val refusedToken = AtomicReference<String>()

/** A stored login that the backend refuses opens AccountExceptionActivity, once for that token. */
private val accountCheck = Interceptor { chain ->
    // judged by the login the request went out with
    val token = UserSession.getToken()
    val loggedIn = MmkvStore.getBool("wx_login_status")
    // peekBody leaves the body unread for Retrofit; a body that is not JSON makes runCatching give
    // null, so no screen opens.
    chain.proceed(chain.request()).also { response ->
        if (loggedIn &&
            runCatching { JSONObject(response.peekBody(Long.MAX_VALUE).string()).optString("respStatus") }.getOrNull() == LOGIN_INVALID &&
            refusedToken.getAndSet(token) != token
        ) {
            YoYoApplication.instance.startActivity(
                Intent(YoYoApplication.instance, AccountExceptionActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}

/** Retrofit (Gson) with the common parameters on [backendUrl], built again when the setting changes. */
@Synchronized
fun backendRetrofit(): Retrofit {
    val url = backendUrl()
    if (retrofit == null || url != retrofitUrl) {
        val client = OkHttpClient.Builder()
            .addInterceptor(CommonParameterInterceptor())
            .addInterceptor(accountCheck)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
        retrofit = Retrofit.Builder().baseUrl("$url/").client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        retrofitUrl = url
    }
    return retrofit!!
}

fun apiService(): ApiService = backendRetrofit().create(ApiService::class.java)
