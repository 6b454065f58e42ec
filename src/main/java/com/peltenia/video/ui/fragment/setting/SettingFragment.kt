/*
 * Shows the settings screen: it fills the profile header from a cached login record and the
 * fragment arguments, then sends each tappable row to its destination. The avatar and nickname
 * come from a stored UserInfoVo, while id, level and answer counts come from the arguments bundle.
 * The agreement, privacy and help rows open one shared web destination by passing url and title in
 * a Bundle, and the other rows navigate by action id. Every click is logged, every branch except
 * back sends a report event, and the shared handler plays a sound afterwards. Logout hands off to
 * LogoutDialog with a LogoutListener, which does the back-navigation and balance reset.
 */
package com.peltenia.video.ui.fragment.setting

import android.cectsan.kxcgm.R
import android.os.Build
import android.os.Bundle
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.vallaria.yoyoplat.util.PropertyUtils
import com.vallaria.yoyoplat.util.SystemUtil
import com.peltenia.video.app.YoYoApplication
import com.peltenia.video.app.base.BaseFragment1
import com.peltenia.video.app.util.MmkvStore
import com.peltenia.video.app.util.SoundEffectPlayer
import com.peltenia.video.support.ReportUtils
import com.peltenia.video.data.model.bean.UserInfoVo
import com.peltenia.video.databinding.FragmentSettingBinding
import com.peltenia.video.ui.widget.CircleCropTransform
import com.peltenia.video.ui.widget.LogoutDialog
import com.peltenia.video.viewmodel.state.SettingViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.util.setOnclick

/**
 * 描述: 工程设置界面
 */
class SettingFragment : BaseFragment1<SettingViewModel,FragmentSettingBinding>() {

    /**
     * Left empty; all binding and listener setup happens in lazyLoadData.
     */
    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun lazyLoadData() {
        // The cached login record may be absent, so every use below goes through ?. and tolerates
        // null.
        val userInfoEntity = MmkvStore.getObjectByClass("wx_login_info",
            UserInfoVo::class.java)
        // Glide is only started while the fragment has an activity. The 130x130 request is
        // circle-cropped, and the default head drawable shows while loading and when loading
        // fails.
        activity?.let {
            Glide.with(it)
                .load(userInfoEntity?.headImageUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(130, 130)
                .error(R.drawable.wx_default_head_view)
                .placeholder(R.drawable.wx_default_head_view)
                .transform(CircleCropTransform())
                .into(mViewBind.imgHead
                )
        }
        mViewBind.tvNickName.text = userInfoEntity?.nickName
        // A missing bundle or key gives null, which leaves the TextView empty.
        mViewBind.tvUserId.text = arguments?.getString("user_id")
        // 无参数时显示 "null"
        mViewBind.tvUserLevel.text = arguments?.getInt("user_level", 0).toString()
        // With a bundle present but no key, getInt returns the 0 default, so the text reads 0.
        mViewBind.tvAnswerRight.text =
            arguments?.getInt("user_answer_right", 0).toString()
        mViewBind.tvAnswerTotal.text =
            arguments?.getInt("user_answer_total", 0).toString()

        // One listener serves all eight views, and the when matches the clicked view by identity,
        // so a view added here also needs a branch below.
        setOnclick(mViewBind.imgBack,mViewBind.rltUserAgreement,  mViewBind.rltPrivacyClause, mViewBind.rltAccountLogout, mViewBind.rltPersonalRecommend, mViewBind.rltAboutUs,  mViewBind.rltAssistCenter,  mViewBind.tvLogOut) {
            when (it) {
                //返回
                mViewBind.imgBack -> {

                    LogUtils.i("Tracer", "class = SettingFragment,method = imgBack")
                    nav().navigateUp()
                }
                //用户协议
                mViewBind.rltUserAgreement -> {

                    LogUtils.i("Tracer", "class = SettingFragment,method = rltUserAgreement")
                    // The shared web destination receives the page through the url and title keys;
                    // the privacy and help branches use the same two keys.
                    nav().navigateAction(R.id.action_to_webFragment, Bundle().apply {
                        putString(
                            "url",
                            "http://html.agreement-host.example/app_web/contract/index.html"
                        )
                        putString("title", "用户协议")
                    })
                    ReportUtils.reportEvent("report_settings_user_agreement_click")
                }
                //隐私条款
                mViewBind.rltPrivacyClause -> {

                    LogUtils.i("Tracer", "class = SettingFragment,method = rltPrivacyClause")
                    nav().navigateAction(R.id.action_to_webFragment, Bundle().apply {
                        putString(
                            "url",
                            "http://html.docs-host.example/app_web/privacy/index.html"
                        )
                        putString("title", "隐私政策")
                    })
                    ReportUtils.reportEvent("report_settings_privacy_clause_click")
                }
                //账号注销
                mViewBind.rltAccountLogout -> {

                    LogUtils.i("Tracer", "class = SettingFragment,method = rltAccountLogout")
                    nav().navigateAction(R.id.action_settingFragment_to_accountLogoutFragment)
                    ReportUtils.reportEvent("report_settings_account_logout_click")
                }
                //个性推荐
                mViewBind.rltPersonalRecommend -> {

                    LogUtils.i("Tracer", "class = SettingFragment,method = rltPersonalRecommend")
                    nav().navigateAction(R.id.action_settingFragment_to_personalRecommendFragment)
                    ReportUtils.reportEvent("report_settings_personal_recommend_click")
                }
                //关于我们
                mViewBind.rltAboutUs -> {

                    LogUtils.i("Tracer", "class = SettingFragment,method = rltAboutUs")
                    nav().navigateAction(R.id.action_settingFragment_to_aboutUsFragment)
                    ReportUtils.reportEvent("report_settings_about_us_click")
                }
                //援助中心
                mViewBind.rltAssistCenter -> {

                    LogUtils.i("Tracer", "class = SettingFragment,method = rltAssistCenter")
                    nav().navigateAction(R.id.action_to_webFragment, Bundle().apply {
                        // The help URL starts its query with ? on the first parameter and joins
                        // each later one with &. It adds the app version, SDK level, IMEI, model,
                        // brand, Android id and the display build property, which is read with
                        // unknown as its default.
                        var url =
                            "https://html.docs-host.example/app_web/help/index.html" + "?appVersion=${AppUtils.getAppVersionName()}"
                        //androidVersion
                        url += "&androidVersion=${Build.VERSION.SDK_INT}"
                        //imei
                        url += "&imei=${SystemUtil.getRealIMEI(YoYoApplication.instance)}"
                        //phoneModel
                        url += "&phoneModel=${Build.MODEL}"
                        //phoneBrand
                        url += "&phoneBrand=${Build.BRAND}"
                        //androidId
                        url += "&androidId=${SystemUtil.getAndroidId(YoYoApplication.instance)}"
                        //flymeVersion
                        url += "&flymeVersion=${PropertyUtils.getProperty("ro.build.display.id", "unknown")}"
                        putString(
                            "url",
                            url
                        )
                        putString("title", "意见反馈")
                    })
                    ReportUtils.reportEvent("report_settings_feed_back_click")
                }
                //退出登录
                mViewBind.tvLogOut -> {

                    LogUtils.i("Tracer", "class = SettingFragment,method = tvLogOut")
                    // This only opens the dialog; navigating back and zeroing the balance happen
                    // in LogoutListener.onContinue once the user continues.
                    LogoutDialog(requireContext(),
                        LogoutListener(this)
                    ).show() //显示弹框
                    ReportUtils.reportEvent("report_settings_user_logout_click")
                }
            }
            // Runs after whichever branch matched, including back and logout, since it sits
            // outside the when.
            SoundEffectPlayer.play(4)
        }
    }

    /**
     * Only delegates to the base class; no view references are released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
