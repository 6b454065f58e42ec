/*
 * Asks the server which attribution source the user belongs to, using a signed device parameter
 * string. A success with a non-negative source stores the source and area type in ConfigManager,
 * then reloads local data and refreshes config, in that order, so both see the new values. A 1206
 * time error is retried once, and only when the server sends a positive time. All other outcomes
 * send a failure analytics event with a reason.
 */
package com.peltenia.video.commonfunction.attribution;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.peltenia.video.commonfunction.antifraud.DeviceParamsBuilder;
import com.peltenia.video.support.ConfigManager;
import com.peltenia.video.support.ReportUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AttributionSourceFetcher {

    /**
     * 获取用户归因来源
     */
    public static void fetchUserAttributeSource(final Context context, final boolean canRetry) {
        ReportUtils.reportEvent("report_get_attribution_source_start_request");

        // Uses the version-1 device info builder, unlike the two reporters that use
        // buildDeviceInfo.
        StringBuilder deviceParamsBuilder = DeviceParamsBuilder.buildDeviceInfoForVersion(context, 1);
        deviceParamsBuilder.append("&appId=" + context.getPackageName());

        LogUtils.i("UserAttributeSourceUtils", "getUserAttributeSource buffer = " + deviceParamsBuilder.toString());

        RetrofitHolder
                .getRetrofit()
        .create(AttributionApi.class)
        .getAttributionSource(DeviceParamsBuilder.signNativeParams(deviceParamsBuilder, 3), "1")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(attributionSourceResp -> {
            if (attributionSourceResp != null) {
                LogUtils.i("UserAttributeSourceUtils", "getUserAttributeSource result = " + attributionSourceResp);

                // Success is reported for code 1000 even when no source is stored.
                if ("1000".equals(attributionSourceResp.getCode())) {

                    AttributionSourceResp.AttributionSourceBean attributionSourceBean = attributionSourceResp.getData();

                    LogUtils.i("UserAttributeSourceUtils", "getUserAttributeSource attributionSourceBean = " + attributionSourceBean);

                    // A null body or a negative source leaves ConfigManager unchanged.
                    if (attributionSourceBean != null && attributionSourceBean.getAttributeSource() >= 0) {

                        ConfigManager.getInstance().setAttributeSource(attributionSourceBean.getAttributeSource());
                        ConfigManager.getInstance().setAttributeAreaType(attributionSourceBean.getAttributeAreaType());
                        // Runs after both setters, so reloading and refreshing work with the new
                        // source and area type.
                        ConfigManager.getInstance().loadLocalData(context);
                        ConfigManager.getInstance().refreshConfig(context);
                    }
                    ReportUtils.reportEvent("report_get_attribution_source_request_success");

                } else if (canRetry && "1206".equals(attributionSourceResp.getCode())) { // 时间不对
                  // Without a positive server time there is no retry, and a failure with an
                  // explanatory reason is reported instead.
                  if (attributionSourceResp.getData() != null
                          && attributionSourceResp.getData().getServerTime() > 0) { // 使用服务器时间校正后重试
                      ConfigManager.getInstance().setTimeDeviation(attributionSourceResp.getData().getServerTime());
                      fetchUserAttributeSource(context, false); // 重试时不再允许重试
                  } else {
                      Map<String, String> reasonMap = new HashMap();
                      reasonMap.put("reason", "时间不对，且服务端未返回服务器时间");
                      ReportUtils.reportEventWithParams("report_get_attribution_source_failed", reasonMap);
                  }
                } else {
                    Map<String, String> reasonMap = new HashMap();
                    // The response is non-null here, so the reason always carries its code.
                    reasonMap.put("reason", attributionSourceResp != null ? "error code is " + attributionSourceResp.getCode() : "result is null");
                    ReportUtils.reportEventWithParams("report_get_attribution_source_failed", reasonMap);
                }
            } else {
                Map<String, String> reasonMap = new HashMap();
                reasonMap.put("reason", attributionSourceResp != null ? "error code is " + attributionSourceResp.getCode() : "result is null");
                ReportUtils.reportEventWithParams("report_get_attribution_source_failed", reasonMap);
            }
        }, throwable -> {
            // Network or parse errors are reported as failures and are not retried.
            Map<String, String> reasonMap = new HashMap();
            reasonMap.put("reason", throwable.getMessage());
            ReportUtils.reportEventWithParams("report_get_attribution_source_failed", reasonMap);
            LogUtils.i("UserAttributeSourceUtils", "reportAdShow throwable = " + throwable);
        });
    }
}
