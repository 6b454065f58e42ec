package com.peltenia.video.app.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

private var retrofitUrl: String? = null
private var retrofit: Retrofit? = null

/** Retrofit (Gson) with the common parameters on [backendUrl], built again when the setting changes. */
@Synchronized
fun backendRetrofit(): Retrofit {
    val url = backendUrl()
    if (retrofit == null || url != retrofitUrl) {
        val client = OkHttpClient.Builder()
            .addInterceptor(CommonParameterInterceptor())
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
