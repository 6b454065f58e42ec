/*
 * Builds the query-style device parameter string sent with requests: a server-based timestamp
 * followed by app version, OS, hardware, identifier, channel, risk and attribution fields, each as
 * &name=value. Nothing is collected until LoginStatus reports that the user has agreed; before
 * that an empty builder is returned. buildDeviceInfo fixes the API version at 1, and
 * signNativeParams passes a finished builder's text to native code.
 */
package com.peltenia.video.commonfunction.antifraud;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.nativelib.NativeLib;
import com.blankj.utilcode.util.LogUtils;
import com.vallaria.ad.presenter.AdPresenter;
import com.vallaria.yoyoplat.base.ApiConstants;
import com.vallaria.yoyoplat.util.SystemUtil;
import com.vallaria.yoyoplat.util.TimeUtils;
import com.peltenia.video.account.LoginStatus;
import com.peltenia.video.app.YoYoApplication;
import com.peltenia.video.app.util.MmkvStore;
import com.peltenia.video.support.ChannelDefaults;
import com.peltenia.video.support.ConfigManager;
import com.peltenia.video.support.DebugFlags;
import com.peltenia.video.support.ReportUtils;

public class DeviceParamsBuilder {
    /**
     * 生成时间戳参数
     */
    public static StringBuilder buildTimestampParam() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("timestamp=").append(getTimestamp());
        return stringBuilder;
    }

    public static StringBuilder buildDeviceInfo(Context context) {
        return buildDeviceInfoForVersion(context, 1);
    }

    public static StringBuilder buildDeviceInfoForVersion(Context context, int version) {
        // Without agreement the result is completely empty, not even the timestamp, so callers get
        // no parameters at all.
        if (!LoginStatus.INSTANCE.isAgreed()) {
            LogUtils.dTag("BasePresenter", "not allowGetDeviceInfo");
            return new StringBuilder();
        }
        StringBuilder stringBuilder = buildTimestampParam();
        String deviceToken = "";

        stringBuilder.append("&deviceToken=");
        stringBuilder.append(deviceToken);

        // Makes sure an install time exists, recording the current time on first run, before
        // userActiveDays below reads it.
        ReportUtils.loadInstallTime();
        stringBuilder.append("&appVersion=");
        stringBuilder.append(AdPresenter.getAppVersionName(context));//版本号，如1.1.0
        stringBuilder.append("&appVersionInt=");
        stringBuilder.append(AdPresenter.getAppVersionCode(context));//版本号int，如 110
        stringBuilder.append("&androidVersion=");
        stringBuilder.append("" + Build.VERSION.SDK_INT);//android系统版本号
        stringBuilder.append("&androidId=");
        stringBuilder.append(SystemUtil.getAndroidId(context));//androidId
        stringBuilder.append("&phoneModel=");
        stringBuilder.append(Build.MODEL);//手机型号
        stringBuilder.append("&phoneBrand=");
        stringBuilder.append(Build.BRAND);//手机品牌
        stringBuilder.append("&imei=");
        stringBuilder.append(SystemUtil.getRealIMEI(context));//手机IMEI

        stringBuilder.append("&channel=" + ChannelDefaults.getChannelId());//渠道号
        stringBuilder.append("&productType=");
        stringBuilder.append(ChannelDefaults.getProductType());//产品类型
        stringBuilder.append("&flymeVersion=");
        stringBuilder.append(DebugFlags.getSystemProperty("ro.build.display.id", "unknown"));//flymeVersion = ro.build.display.id
        stringBuilder.append("&oaid=");
        stringBuilder.append("" + YoYoApplication.instance.getOAID());//oaid
        stringBuilder.append("&userActiveDays=");                                       // 用户安装天数
        // The day difference from the install time, made positive with Math.abs.
        stringBuilder.append(Math.abs(TimeUtils.getDays(ReportUtils.getInstallTime())));

        stringBuilder.append("&riskLevel=" + SmAntiFraudManager.getRiskLevel()); // 风险等级
        stringBuilder.append("&smDeviceId=" + SmAntiFraudManager.getRealDeviceId()); // mobile security device id
        stringBuilder.append("&accessPermission=" + (MmkvStore.INSTANCE.getBool("is_user_agree") ? "2" : "1"));//用户是否授权必备权限 1-未通过 2-通过
        stringBuilder.append("&userAgent=" + SystemUtil.getUserAgentEncode(context));//UA
        stringBuilder.append("&hasSimCard=" + (SystemUtil.hasSimCard(context) ? "1" : "0"));//手机是否插入SIM卡
        stringBuilder.append("&isAdbEnable=" + (SystemUtil.isAdbEnable(context) ? "1" : "0"));//是否开启USB调试模式（是否开启开发者模式）

        // Added only when the debug whitelist flag is on; otherwise the parameter is absent rather
        // than sent as 0.
        if (DebugFlags.isWhiteListEnabled()) {
            stringBuilder.append("&openCommand=1");
        }

        // Values of 0 or below, including -1, leave the parameter out.
        if (ConfigManager.getInstance().getAttributeSource() > 0) {        //已归因时上报归因来源
            stringBuilder.append("&attributeSource=" + ConfigManager.getInstance().getAttributeSource());
        }

        // A version of 0 or less omits apiVersion; buildDeviceInfo always passes 1.
        if (version > 0) {
            stringBuilder.append("&apiVersion=" + version);
        }

        String cid = ApiConstants.getCid();
        // Skipped for null or empty city ids.
        if (!TextUtils.isEmpty(cid)) {
            stringBuilder.append("&cityId=");
            stringBuilder.append(cid);
        }
        // The blackBox key is always appended, with whatever MmkvStore holds or the default when
        // nothing is stored.
        String blackBox = MmkvStore.INSTANCE.getStringWithDefault("tong_dun_device_id", "");
        stringBuilder.append("&blackBox=").append(blackBox);
        return stringBuilder;
    }

    /**
     * Passes the application context, the full parameter text and the caller's type to NativeLib,
     * and returns its string as it is.
     */
    public static String signNativeParams(StringBuilder params, int type) {
        return NativeLib.e(
                YoYoApplication.instance.getApplicationContext(),
                params.toString(),
                type);
    }

    public static String getTimestamp() {
        // Server time in milliseconds divided by 1000 gives whole seconds, zero-padded to at least
        // 10 digits; for example, 5000 ms becomes 0000000005.
        return String.format("%010d", Long.valueOf(ConfigManager.getServerTimeMillis() / 1000));
    }
}
