/*
 * Settings screen that binds six views in its layout to click handlers in onCreate: one closes the
 * screen and the other five each start another activity. Three of those launches go to WebActivity
 * with "title" and "url" extras, one goes to AboutActivity2 and one to PersonRecommendActivity.
 * Every launch sits in a try/catch that swallows any exception, so a failed start leaves the user
 * here with no message. The feedback handler builds its URL at click time, so each click sends the
 * values current at that moment. No state is kept between clicks.
 */
package com.peltenia.video.ui.activity

import android.cectsan.kxcgm.R
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.vallaria.yoyoplat.util.PropertyUtils
import com.vallaria.yoyoplat.util.SystemUtil
import com.peltenia.video.app.YoYoApplication

class SettingActivity2 : AppCompatActivity() {

    /**
     * Finishing returns the user to the previous activity in the back stack.
     */
    private fun onBackClicked(v: View) {
        finish()
    }

    private fun onUserAgreementClicked(v: View) {
        try {
            // Passes the page address under "url" and its heading under "title", the two keys each
            // WebActivity launch in this file sets.
            val webIntent = Intent(this, WebActivity::class.java)
            webIntent.putExtra("title", "用户协议")
            webIntent.putExtra("url", "http://html.legal-pages.example/app_kaixincaigeming/contract/index.html")
            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(webIntent)
        } catch (e: Exception) {
            //ignore
        }
    }

    /**
     * Same flow as the agreement handler, differing only in the title and URL extras.
     */
    private fun onPrivacyClicked(v: View) {
        try {
            val webIntent = Intent(this, WebActivity::class.java)
            webIntent.putExtra("title", "隐私政策")
            webIntent.putExtra("url", "http://html.app-pages.example/app_kaixincaigeming/privacy/index.html")
            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(webIntent)
        } catch (e: Exception) {
            //ignore
        }
    }

    /**
     * Starts AboutActivity2 with no extras.
     */
    private fun onAboutClicked(v: View) {
        try {
            val aboutIntent = Intent(this, AboutActivity2::class.java)
            aboutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(aboutIntent)
        } catch (e: Exception) {
            //ignore
        }
    }

    private fun onFeedbackClicked(v: View) {
        try {
            val webIntent = Intent(this, WebActivity::class.java)
            webIntent.putExtra("title", "意见反馈")
            // The feedback page receives device details in its query string over HTTPS: the app version from
            // AppUtils.getAppVersionName(), the SDK level, IMEI, model, brand, Android ID and the
            // ro.build.display.id property. That property falls back to "unknown" when it cannot be read. Values are
            // URL-encoded.
            var url = "https://html.app-pages.example/app_kaixincaigeming/help/index.html?appVersion=${Uri.encode(AppUtils.getAppVersionName())}"
            // SDK_INT is an integer, so it is appended without encoding; for example API level 33
            // adds "&androidVersion=33".
            url += "&androidVersion=${Build.VERSION.SDK_INT}"
            // YoYoApplication.instance is passed as the context for the IMEI and Android ID
            // lookups, not this activity.
            url += "&imei=${Uri.encode(SystemUtil.getRealIMEI(YoYoApplication.instance))}"
            url += "&phoneModel=${Uri.encode(Build.MODEL)}"
            url += "&phoneBrand=${Uri.encode(Build.BRAND)}"
            url += "&androidId=${Uri.encode(SystemUtil.getAndroidId(YoYoApplication.instance))}"
            url += "&flymeVersion=${Uri.encode(PropertyUtils.getProperty("ro.build.display.id", "unknown"))}"
            // The whole URL is built before putExtra, so an exception from any lookup above skips
            // the launch and lands in the catch.
            webIntent.putExtra("url", url)
            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(webIntent)
        } catch (e: Exception) {
            //ignore
        }
    }

    /**
     * Its empty catch behaves like the others: a failed start is silently ignored.
     */
    private fun onRecommendClicked(v: View) {
        try {
            val intent = Intent(this, PersonRecommendActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * Each id must exist in activity_setting_appstore, since a null result from findViewById makes
     * the following setOnClickListener call throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_appstore)
        BarUtils.setStatusBarLightMode(this, true)
        BarUtils.transparentStatusBar(this)
        val backImageView = findViewById<View>(R.id.iv_back)
        backImageView.setOnClickListener { onBackClicked(it) }
        val userAgreementLayout = findViewById<View>(R.id.layout_yhxy)
        userAgreementLayout.setOnClickListener { onUserAgreementClicked(it) }
        val privacyLayout = findViewById<View>(R.id.layout_yszc)
        privacyLayout.setOnClickListener { onPrivacyClicked(it) }
        val aboutLayout = findViewById<View>(R.id.layout_about)
        aboutLayout.setOnClickListener { onAboutClicked(it) }
        val feedbackLayout = findViewById<View>(R.id.layout_yjfk)
        feedbackLayout.setOnClickListener { onFeedbackClicked(it) }
        val recommendLayout = findViewById<View>(R.id.layout_gxhtj)
        recommendLayout.setOnClickListener { onRecommendClicked(it) }
    }

}
