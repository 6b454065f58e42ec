/*
 * Times each call with elapsedRealtime, which wall-clock changes don't move, and logs lines such
 * as "GET <url> -> 200 153ms". If proceed throws, nothing is logged.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage

import android.os.SystemClock
import android.util.Log
import com.bytedance.pangrowth.net.k3.Interceptor
import com.bytedance.pangrowth.net.k3.Response

/** 记录每个请求的状态码和耗时 */
class QualityLogInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = SystemClock.elapsedRealtime()
        val response = chain.proceed(request)
        Log.d("QualityLog", "${request.method()} ${request.url()} -> ${response.code()} ${SystemClock.elapsedRealtime() - start}ms")
        return response
    }
}
