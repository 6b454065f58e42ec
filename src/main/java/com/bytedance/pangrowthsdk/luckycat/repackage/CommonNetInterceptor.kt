/*
 * Adds device_platform and the SDK level (e.g. "33") to every request, replacing any headers of
 * the same name, then passes the request on.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage

import android.os.Build
import com.bytedance.pangrowth.net.k3.Interceptor
import com.bytedance.pangrowth.net.k3.Response

/** 添加公共请求头 */
class CommonNetInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder()
            .header("device_platform", "android")
            .header("os_api", Build.VERSION.SDK_INT.toString())
            .build()
    )
}
