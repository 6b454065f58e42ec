/*
 * Wraps OkHttpClient with a builder that accepts the SDK's own Interceptor type. Every setter
 * forwards to OkHttpClient.Builder and returns the same builder for chaining, and build makes the
 * client.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage

import com.bytedance.pangrowth.net.k3.Interceptor
import okhttp3.Cache
import okhttp3.CookieJar
import okhttp3.Dns
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

typealias HttpCache = Cache

/**
 * The constructor is private, so only Builder.build creates instances.
 */
class HttpClient private constructor(val okHttpClient: OkHttpClient) {

    class Builder {
        private val builder = OkHttpClient.Builder()

        fun cache(cache: HttpCache) = apply { builder.cache(cache) }

        fun dns(dns: Dns) = apply { builder.dns(dns) }

        fun sslSocketFactory(factory: SSLSocketFactory, trustManager: X509TrustManager) =
            apply { builder.sslSocketFactory(factory, trustManager) }

        fun connectTimeout(timeout: Long, unit: TimeUnit) = apply { builder.connectTimeout(timeout, unit) }

        fun readTimeout(timeout: Long, unit: TimeUnit) = apply { builder.readTimeout(timeout, unit) }

        fun writeTimeout(timeout: Long, unit: TimeUnit) = apply { builder.writeTimeout(timeout, unit) }

        fun cookieJar(cookieJar: CookieJar) = apply { builder.cookieJar(cookieJar) }

        /**
         * Adapts the SDK interceptor through Interceptor.toOkHttp; OkHttp runs interceptors in the
         * order they are added.
         */
        fun addInterceptor(interceptor: Interceptor) = apply { builder.addInterceptor(Interceptor.toOkHttp(interceptor)) }

        /**
         * Each call builds a separate OkHttpClient from the builder's current settings.
         */
        fun build() = HttpClient(builder.build())
    }
}
