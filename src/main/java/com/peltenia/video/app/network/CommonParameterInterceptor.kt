/*
 * Adds a common set of device, session and risk parameters to every GET request before it is sent.
 * intercept rebuilds the URL from backendUrl(), the original encoded path, and a query produced by
 * buildSignedParams. buildSignedParams puts the common fields in key order and appends the
 * original query after them. POST and other methods go through unchanged. If rewriting fails with
 * anything other than an IOException, the original request is sent instead.
 */
package com.peltenia.video.app.network

import android.os.Build
import android.text.TextUtils
import android.util.Log

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.vallaria.common.utils.TypeUtils
import com.vallaria.yoyoplat.util.SystemUtil
import com.peltenia.video.app.YoYoApplication
import com.peltenia.video.app.util.DeviceIdUtils
import com.peltenia.video.app.util.MmkvStore
import com.peltenia.video.app.util.UserSession
import com.peltenia.video.commonfunction.antifraud.SmAntiFraudManager
import com.peltenia.video.support.ChannelDefaults
import com.peltenia.video.support.ConfigManager

import java.io.IOException
import java.util.TreeMap

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.Response

class CommonParameterInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            var mRequest = chain.request()
            TypeUtils.getBoolean(mRequest.header("encryptApi"))
            "application/json; charset=utf-8".toMediaTypeOrNull()
            if (mRequest.method == "GET") {
                val requestBuilder: Request.Builder = mRequest.newBuilder()
                // Logs the query with token removed so the session token stays out of the log; the
                // second log below does the same for the rebuilt URL.
                LogUtils.i(
                    "NetParams",
                    "class = CommonParameterInterceptor,method = intercept old param 1= " +
                        mRequest.url.newBuilder().removeAllQueryParameters("token").build().query
                )
                // 往 Get 请求的 Url 中加入请求公共参数
                val otherParameters = buildSignedParams(
                    mRequest.url.encodedQuery,
                    (ConfigManager.getServerTimeMillis() / 1000).toString()
                )
                // Only the path is kept from the original URL; scheme, host and port come from
                // backendUrl() instead.
                val encodedPath = mRequest.url.encodedPath

                LogUtils.i("NetParams", "class = CommonParameterInterceptor,method = intercept encodedPath = ${encodedPath}" )

                // Example: path /yoyo-earn/task/report with query taskId=3&cashReward=0.5 becomes
                // backendUrl() +
                // /yoyo-earn/task/report?accessPermission=…&…&uid=…&taskId=3&cashReward=0.5.
                val newUrl =
                    backendUrl() + encodedPath + "?" + otherParameters

                mRequest = requestBuilder.url(newUrl).build()
                mRequest.newBuilder().build()
                LogUtils.i(
                    "NetParams",
                    "class = CommonParameterInterceptor,method = intercept old param 2= " +
                        mRequest.url.newBuilder().removeAllQueryParameters("token").build().query
                )

            }
            if (mRequest.method == "POST") {
            }
            return chain.proceed(mRequest)
        } catch (throwable: Throwable) {
            Log.d(
                " interceptor",
                " throwable = " + throwable.message
            )
            // IOExceptions, including those thrown by chain.proceed, are rethrown so OkHttp
            // reports network failures normally; any other throwable falls back to sending the
            // untouched request.
            if (throwable is IOException) throw throwable
            return chain.proceed(chain.request())
        }
    }

    /**
     * The timestamp arrives already in seconds, because intercept divides server time in
     * milliseconds by 1000: 5000 ms becomes "5".
     */
    private fun buildSignedParams(originParams: String?, timestamp: String): String {
        val params: MutableMap<String, String?> = HashMap()
        params["token"] = UserSession.getToken()
        params["uid"] = UserSession.getUid()
        params["timestamp"] = timestamp
        params["appVersion"] = AppUtils.getAppVersionName()
        params["appVersionInt"] = AppUtils.getAppVersionCode().toString()
        params["androidVersion"] = Build.VERSION.SDK_INT.toString()
        params["androidId"] =
            DeviceIdUtils.getAndroidId(YoYoApplication.instance.applicationContext)
        params["phoneModel"] = Build.MODEL
        params["phoneBrand"] = Build.BRAND
        params["imei"] = DeviceIdUtils.getValidImei(YoYoApplication.instance.applicationContext)
        params["channel"] = ChannelDefaults.getChannelId().toString()
        params["productType"] = ChannelDefaults.getProductType().toString()
        params["oaid"] = YoYoApplication.instance.getOAID()
        params["riskLevel"] = SmAntiFraudManager.getRiskLevel().toString()
        // accessPermission is "2" once the user has agreed and "1" otherwise.
        params["accessPermission"] =
            if (MmkvStore.getBool("is_user_agree")) "2" else "1"
        params["smDeviceId"] = SmAntiFraudManager.getRealDeviceId()
        params["hasSimCard"] = if (SystemUtil.hasSimCard(YoYoApplication.instance.applicationContext))"1" else "0"
        params["isAdbEnable"] = if (SystemUtil.isAdbEnable(YoYoApplication.instance.applicationContext))"1" else "0"
        // attributeSource is added only when positive, so a value of 0 leaves the key out
        // entirely.
        if (ConfigManager.getInstance().attributeSource > 0) {
            params["attributeSource"] = ConfigManager.getInstance().attributeSource.toString()
        }
        params["blackBox"] = MmkvStore.getStringWithDefault("tong_dun_device_id", "")!!
        // TreeMap sorts keys alphabetically, so accessPermission comes first and uid last whatever
        // the insertion order.
        val mMap: Map<String, String?> = TreeMap(params)
        val mapItems = mMap.entries
        val mParams = StringBuilder()
        for (item in mapItems) {
            val key = item.key
            val value = item.value
            if (key != null) {
                // Values are appended verbatim, so a null value becomes the text null. Each pair
                // ends with &, so the built string always ends in & before the original query is
                // joined.
                mParams.append(key).append("=").append(value).append("&")
            }
        }
        // With no original query the trailing & stays; otherwise the original query follows
        // directly, as in …&uid=7&pageNum=1.
        return if (TextUtils.isEmpty(originParams)) mParams.toString() else mParams.toString() + originParams
    }

}
