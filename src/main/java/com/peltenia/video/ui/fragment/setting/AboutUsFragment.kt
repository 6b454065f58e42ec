/*
 * Shows the app name, version and an about text built from string resources, with a back button
 * and a hidden tap counter that pops a long toast of diagnostic details. The back button closes
 * the whole activity when it is hosted by AboutActivity2 and otherwise pops the navigation stack.
 * clickCount and lastClickTime keep the tap state between clicks.
 */
package com.peltenia.video.ui.fragment.setting

import android.cectsan.kxcgm.R
import android.os.Build
import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.vallaria.ad.presenter.AdPresenter
import com.vallaria.yoyoplat.util.SystemUtil
import com.peltenia.video.app.YoYoApplication
import com.peltenia.video.app.base.BaseFragment1
import com.peltenia.video.app.util.SoundEffectPlayer
import com.peltenia.video.commonfunction.notification.BlacklistChecker
import com.peltenia.video.databinding.FragmentAboutUsBinding
import com.peltenia.video.support.ConfigManager
import com.peltenia.video.support.ReportUtils
import com.peltenia.video.ui.activity.AboutActivity2
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.util.setOnclick
import kotlin.math.abs

class AboutUsFragment : BaseFragment1<BaseViewModel, FragmentAboutUsBinding>() {
    private var clickCount = 0
    private var lastClickTime: Long = 0
    override fun initView(savedInstanceState: Bundle?) {
        val applicationName = context?.resources?.getString(com.qq.e.R.string.app_name)
        mViewBind.tvAppName.text = applicationName
        mViewBind.tvVersion.text =
            "当前版本： ${context?.resources?.getString(R.string.version_name)}"
        // The about text takes the app name for both of its format arguments.
        mViewBind.tvContent.text =
            context?.resources?.getString(
                R.string.about_us_content,
                applicationName,
                applicationName,
            )
        setOnclick(mViewBind.back) {
            if (mActivity is AboutActivity2) {
                mActivity?.finish()
            } else {
                nav().navigateUp()
            }
            SoundEffectPlayer.play(4)
        }
        // Five taps within five seconds show build and device details
        setOnclick(mViewBind.debugInfoTrigger) {
            val now = System.currentTimeMillis()
            // The window starts at the first tap and later taps do not move it: taps at 0, 1, 2, 3
            // and 4 s reach a count of 5 and show the toast, while a tap 6 s after the window
            // start begins a new count of 1. Because of abs, a clock set back by more than 5 s
            // also starts a new window.
            if (abs(now - lastClickTime) > 5000) {
                clickCount = 1
                lastClickTime = now
            } else {
                clickCount++
            }
            if (clickCount >= 5) {
                // Reset so that the next toast needs five fresh taps.
                clickCount = 0
                val application = YoYoApplication.instance
                var imei = SystemUtil.getRealIMEI(application)
                // This one fixed IMEI value is shown as empty.
                if ("866402030341888" == imei) {
                    imei = ""
                }
                val buildTime = resources?.getString(R.string.client_build_time)
                // The toast lists environment, user group, attribution source, model, IMEI,
                // Android ID and OAID, then either a blacklist note when a blacklist time is
                // recorded, or SIM presence, internal version code and build time.
                ToastUtils.showLong(
                    "渠道：, " +
                        "环境：正式, " +
                        "分组：${ReportUtils.getUserGroup()}, " +
                        "归因类型：${ConfigManager.getInstance().attributeSource}, " +
                        "机型：${Build.MODEL}, " +
                        "IMEI:$imei, " +
                        "AndroidId:${SystemUtil.getAndroidId(application)}, " +
                        "OAID:${application.getOAID()}${
                            if (BlacklistChecker.getBlacklistTime(application) > 0)
                                ", 在黑名单"
                            else {
                                ", ${if (SystemUtil.hasSimCard(application)) "有sim卡" else "没sim卡"}" +
                                    ", 对内版本号：${AdPresenter.getAppVersionCode(application)}" +
                                    ", 打包时间：$buildTime"
                            }
                        }",
                )
            }
        }
    }
}
