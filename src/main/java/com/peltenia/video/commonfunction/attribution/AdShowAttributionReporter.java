/*
 * Reports each ad impression to the attribution server. Ad fields taken from SdkInfo go into the
 * signed query string, and most of them are copied into an analytics parameter map. Response code
 * 1000 counts as success. Code 1206 corrects the clock and resends once. Codes 1210 and 1211
 * trigger a remote config refresh at most once a minute. Anything else, or an error, sends a
 * failure analytics event. Nothing is stored locally, so no impression is deduplicated or retried
 * later.
 */
package com.peltenia.video.commonfunction.attribution;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.vallaria.ad.bean.SdkInfo;
import com.peltenia.video.app.YoYoApplication;
import com.peltenia.video.commonfunction.antifraud.DeviceParamsBuilder;
import com.peltenia.video.support.ConfigManager;
import com.peltenia.video.support.ReportUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告展示归因上报
 */

public class AdShowAttributionReporter {

    /**
     * Time of the last config refresh triggered by 1210 or 1211. Its starting value of 0 makes the
     * first such response always refresh.
     */
    public static long lastRefreshTime = 0;

    private static final String LOG_TAG = "l";

    /**
     * Only logs the response, and nothing is stored.
     */
    private static void updateEcpm(AdReportResp adReportResp) {
        LogUtils.i(LOG_TAG, "updateEcpm adReportResp = " + adReportResp);
    }

    /**
     * displayMode is always sent. With a null sdkInfo the request carries only device info, appId
     * and displayMode, without the ad fields or apiVersion.
     */
    public static void reportAdShow(final Context context, final SdkInfo sdkInfo, final boolean canRetry, final int displayMode) {
        StringBuilder deviceParamsBuilder = DeviceParamsBuilder.buildDeviceInfo(context);
        deviceParamsBuilder.append("&appId=" + context.getPackageName());

        Map<String, String> params = new HashMap();
        params.put("displayMode", String.valueOf(displayMode));

        deviceParamsBuilder.append("&displayMode=" + displayMode);

        if (sdkInfo != null) {
            // The query uses the AdTypeMapper value, while the analytics map gets the raw ad type.
            deviceParamsBuilder.append("&adType=" + AdTypeMapper.mapAdType(sdkInfo.getAdType()));
            deviceParamsBuilder.append("&adId=" + sdkInfo.getUuAdId());
            // A nonzero GroMore source takes precedence over the plain source.
            if (sdkInfo.getGromoreSourceInt() != 0) {
                deviceParamsBuilder.append("&adSource=" + sdkInfo.getGromoreSourceInt());
                params.put("adSource", String.valueOf(sdkInfo.getGromoreSourceInt()));
            } else {
                deviceParamsBuilder.append("&adSource=" + sdkInfo.getSourceInt());
                params.put("adSource", String.valueOf(sdkInfo.getSourceInt()));
            }

            // A non-empty GroMore placement id takes precedence over the plain placement id.
            if (!TextUtils.isEmpty(sdkInfo.getGromoreAdPlaceId())) {
                deviceParamsBuilder.append("&platformAdId=" + sdkInfo.getGromoreAdPlaceId());
                params.put("platformAdId", sdkInfo.getGromoreAdPlaceId());
            } else {
                deviceParamsBuilder.append("&platformAdId=" + sdkInfo.getAdPlaceId());
                params.put("platformAdId", sdkInfo.getAdPlaceId());
            }

            // ecpm is omitted entirely when empty.
            String ecpm = sdkInfo.getECPM();
            if (!TextUtils.isEmpty(ecpm)) {
                deviceParamsBuilder.append("&ecpm=" + ecpm);
                params.put("ecpm", ecpm);
            }

            // A non-positive request place is replaced by 100 in both the query and the analytics
            // map.
            if (sdkInfo.getRequestPlace() > 0) {
                deviceParamsBuilder.append("&adPlacement=" + sdkInfo.getRequestPlace());
                params.put("adPlacement", String.valueOf(sdkInfo.getRequestPlace()));
            } else {
                deviceParamsBuilder.append("&adPlacement=" + 100);
                params.put("adPlacement", String.valueOf(100));
            }

            // biddingType is sent only when it is 0 or greater, and it never goes into the
            // analytics map.
            if (sdkInfo.getGromoreBiddingType() >= 0) {
                deviceParamsBuilder.append("&biddingType=" + sdkInfo.getGromoreBiddingType());
            }

            params.put("adType", String.valueOf(sdkInfo.getAdType()));
            params.put("adId", String.valueOf(sdkInfo.getUuAdId()));
            params.put("apiVersion", "1");
            deviceParamsBuilder.append("&apiVersion=" + 1);
        }

        LogUtils.i(LOG_TAG, "reportAdShow buffer = " + deviceParamsBuilder.toString());

        ReportUtils.reportEventWithParams("report_ad_show_attribution_start_request", params);

        RetrofitHolder
                .getRetrofit()
                .create(AttributionApi.class)
                .reportAdShow(DeviceParamsBuilder.signNativeParams(deviceParamsBuilder, 3), "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adReportResp -> {
                    if (adReportResp != null) {
                        LogUtils.i(LOG_TAG, "reportAdShow result = " + adReportResp);

                        // Only code 1000 sends the success analytics event.
                        if ("1000".equals(adReportResp.getCode())) {
                            ReportUtils.reportEventWithParams("report_ad_show_attribution_request_success", params);
                            updateEcpm(adReportResp);
                        } else if (canRetry && "1206".equals(adReportResp.getCode())) { // 时间不对
                            // Without a positive server time nothing is retried and the failure
                            // event is sent.
                            if (adReportResp.getData() != null
                                    && adReportResp.getData().getServerTime() > 0) { // 使用服务器时间校正后重试
                                // The resend passes false, so a second 1206 ends in the failure
                                // branch.
                                ConfigManager.getInstance().setTimeDeviation(adReportResp.getData().getServerTime());
                                reportAdShow(context, sdkInfo, false, displayMode); // 重试时不再允许重试
                            } else {
                                params.put("reason", "error code is " + adReportResp.getCode());
                                ReportUtils.reportEventWithParams("report_ad_show_attribution_request_failed", params);
                            }
                        } else if ("1210".equals(adReportResp.getCode()) ||
                                "1211".equals(adReportResp.getCode())) {
                            // Example: after a refresh at T, a 1210 at T+30 s does not refresh,
                            // but one at T+61 s does. Math.abs means a clock moved back by more
                            // than a minute also refreshes. These codes send neither a success nor
                            // a failure analytics event.
                            long currentTime = System.currentTimeMillis();
                            if (Math.abs(currentTime - lastRefreshTime) > 60 * 1000) {
                                ConfigManager.getInstance().requestRemoteConfig(YoYoApplication.instance.getApplicationContext(), false);
                                lastRefreshTime = System.currentTimeMillis();
                            }
                            updateEcpm(adReportResp);

                        } else {
                            // adReportResp is non-null in this branch, so the reason always
                            // includes the code.
                            params.put("reason", adReportResp != null ? "error code is " + adReportResp.getCode() : "result is null");
                            ReportUtils.reportEventWithParams("report_ad_show_attribution_request_failed", params);
                        }
                    } else {
                        params.put("reason", adReportResp != null ? "error code is " + adReportResp.getCode() : "result is null");
                        ReportUtils.reportEventWithParams("report_ad_show_attribution_request_failed", params);
                    }
                }, throwable -> {
                    // A thrown error only logs and sends the failure event, with no retry.
                    params.put("reason", throwable.getMessage());
                    ReportUtils.reportEventWithParams("report_ad_show_attribution_request_failed", params);
                    LogUtils.i(LOG_TAG, "reportAdShow throwable = " + throwable);
                });
    }
}
