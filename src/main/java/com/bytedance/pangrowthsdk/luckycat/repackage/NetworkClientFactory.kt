/*
 * Builds the shared HttpClient when init is called; client stays null until then and is replaced
 * on every later call. Interceptors are added in a fixed order, with EncryptionInterceptor ahead
 * of SignInterceptor.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage

import android.annotation.SuppressLint
import android.content.Context
import com.bytedance.pangrowth.net.k3.Interceptor
import java.util.concurrent.TimeUnit

@SuppressLint("StaticFieldLeak")
object NetworkClientFactory {
    var client: HttpClient? = null

    fun init(app: Context?, metaInfo: Map<String, Any>?) {
        val cacheDirectory = CacheDirectoryProvider.get(app)

        val builder = HttpClient.Builder()
        // 20*1024*1024 is 20,971,520 bytes.
        builder.cache(HttpCache(cacheDirectory, 20*1024*1024)) // 设置缓存目录及大小
        builder.dns(CustomDns) // 设置自定义 DNS
        builder.sslSocketFactory(CustomSslSocketFactory(), CustomSslSocketFactory.trustManager) // 设置自定义 SSL
        builder.connectTimeout(15, TimeUnit.SECONDS) // 设置连接超时时间
        builder.readTimeout(25, TimeUnit.SECONDS) // 设置读取超时时间

        builder.cookieJar(RewardCookieManager.getInstance().getCookieJar()) // 设置 CookieJar
        builder.addInterceptor(QualityLogInterceptor())
        builder.addInterceptor(CommonNetInterceptor())

        builder.writeTimeout(25, TimeUnit.SECONDS) // 设置写入超时时间

        // 设置抓包 Interceptor
        val logDumperInterceptor = metaInfo?.get("anywheredoor") as? Interceptor
        if (logDumperInterceptor != null) {
            builder.addInterceptor(logDumperInterceptor)
        }

        // 是否关闭加解密 Interceptor
        val disable = metaInfo?.get("disable_enc") as? Boolean ?: false
        builder.addInterceptor(EncryptionInterceptor(disable))
        builder.addInterceptor(SignInterceptor())

        client = builder.build()
    }
}
