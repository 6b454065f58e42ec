/*
 * Routes incoming deep-link URIs. Each link with a non-null context is logged and reported, and
 * may record a splash-skip time. It is then dispatched by its path, and only "/tab" acts: it
 * parses the tabType and pageType query values and opens either the splash screen or the main
 * screen. The splashPending flag persists across calls, so only a first tab link arriving within
 * three seconds of app start goes through the splash screen.
 */
package com.peltenia.video.support

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.peltenia.video.account.LoginStatus
import com.peltenia.video.app.YoYoApplication
import com.peltenia.video.ui.activity.MainActivity
import com.peltenia.video.ui.activity.SplashActivity
import kotlin.math.abs

/**
 * 处理第三方deeplink跳转逻辑
 */
object DeepLinkHelper {

    private const val TAG = "LaunchHelper"
    //应用启动后首次deeplink跳转需经过启动页
    private var splashPending = true
    private var packageName: String? = null

    fun handleDeepLink(context: Context?, data: Uri?) {
        LogUtils.i(TAG, "deeplink data = $data")
        if (data == null || context == null) {
            return
        }

        if (TextUtils.isEmpty(packageName)) {
            packageName = context.packageName
        }

        val notShowSplash = data.getQueryParameter("notShowSplash")
        LogUtils.i(TAG, "notShowSplash = $notShowSplash")
        // Only the exact value "1" records the current time as the splash-skip moment. Other
        // values leave it unchanged.
        if ("1" == notShowSplash) {
            LoginStatus.setSkipSplashTime(System.currentTimeMillis())
        }
        //上报deeplink打开事件
        val params = HashMap<String, String>()
        params["data"] = data.toString()
        ReportUtils.reportEventWithParams("report_deeplink_open", params)


        val path = data.path ?: return

        when (path) {
            "/page" -> {

            }
            "/active" -> {

            }
            "/tab" -> {
                val typeVal = data.getQueryParameter("tabType")
                var tabType = 0
                try {
                    // A missing or non-numeric tabType falls back to 0, which the check below
                    // rejects.
                    tabType = typeVal?.toInt() ?: 0
                } catch (e: Exception) {

                }
                if (tabType <= 0) {
                    return
                }

                var pageType = 0
                val pageTypeVal = data.getQueryParameter("pageType")
                try {
                    pageType = pageTypeVal?.toInt() ?: 0
                } catch (e: Exception) {

                }

                val current = System.currentTimeMillis()
                val gap = current - YoYoApplication.instance.mAppStartTime
                // Example: the app starts at 10000 ms and a link arrives at 11500 ms. The gap is
                // 1500, under 3000, so the splash route is taken once.
                if (splashPending && abs(gap) < 3000L) {
                    splashPending = false
                    SplashActivity.start(context, 2, tabType, pageType)
                    return
                }
                MainActivity.start(context, tabType, pageType)
                // The flag is also cleared after a direct open, so no later link routes through
                // the splash screen.
                splashPending = false
            }
        }

    }
}
