/*
 * Signs each request through SignManager and passes the signed request on, returning the response
 * untouched.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage

import com.bytedance.pangrowth.net.k3.Interceptor
import com.bytedance.pangrowth.net.k3.Response

class SignInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val signedRequest = SignManager.sign(chain.request())
        return chain.proceed(signedRequest)
    }
}
