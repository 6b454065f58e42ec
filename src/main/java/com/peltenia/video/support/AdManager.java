/*
 * Loads, caches and shows ads by ad config, and reports what happens to them. Request methods
 * choose an SDK call by ad type, mark the slot as in flight in requestTimes, and on SDK success
 * store the ad through cacheAd under the ad id or, for a separate slot, under the id plus 10000.
 * Show methods take a fresh, valid ad from that cache. When there is none, they show a loading
 * dialog, request an ad into the separate slot and show the result when it arrives. While an ad is
 * on screen, its callbacks go to a ShowCallback, send analytics events through ReportUtils and
 * post show and close records through reportAd. All state is static, so every caller shares one
 * cache, one in-flight table, one loading dialog and one fallback activity set by setActivity.
 */
package com.peltenia.video.support;

import android.app.Activity;
import android.cectsan.kxcgm.R;
import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.confusion.AdFactory;
import com.vallaria.ad.main.IAdInteractionListener;
import com.vallaria.ad.main.IAdRewardVideoListener;
import com.vallaria.ad.main.IAdView;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.utils.ListUtils;
import com.vallaria.ad.utils.StringUtil;
import com.vallaria.yoyoplat.util.GsonUtils;
import com.vallaria.yoyoplat.util.SystemUtil;
import com.peltenia.video.app.YoYoApplication;
import com.peltenia.video.app.util.MmkvStore;
import com.peltenia.video.app.util.UserSession;
import com.peltenia.video.commonfunction.antifraud.AdAntiFraudManager;
import com.peltenia.video.commonfunction.antifraud.RiskConfigUtils;
import com.peltenia.video.commonfunction.antifraud.SmAntiFraudManager;
import com.peltenia.video.data.model.bean.AdConfigBean;
import com.peltenia.video.data.model.bean.AdReportBean;
import com.peltenia.video.data.model.bean.AdReportResponse;
import com.peltenia.video.data.model.bean.EcpmBean;
import com.peltenia.video.ui.widget.dialog.LoadingDialog;
import com.peltenia.video.viewmodel.request.AdReportViewModel;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.toast.core.CenterToast;

/**
 * 广告管理
 */
public class AdManager {
    /**
     * Fallback activity for show calls made with a null activity. It is held weakly, so the
     * manager does not keep the activity alive.
     */
    private static WeakReference<Activity> activityRef = null;
    /**
     * 缓存的广告
     */
    private static Map<Integer, YoYoAd> adCache = new HashMap<>();
    /**
     * Time each entry in adCache was stored, under the same key. pollCachedAd treats a key missing
     * here as expired, so cacheAd and pollCachedAd write both maps together under cacheLock.
     */
    private static Map<Integer, Long> cacheTimes = new HashMap<>();
    /**
     * Maps a request key to the time its request started, or to 0 once the SDK answered.
     * isRequesting reads it to refuse a second request for the same key within 60 seconds.
     */
    private static Map<Integer, Long> requestTimes = new HashMap<>();
    /**
     * Guards the paired updates of adCache and cacheTimes.
     */
    private static final Object cacheLock = new Object();
    /**
     * At most one loading dialog exists at a time; showLoadingDialog releases any earlier one
     * before creating the next.
     */
    private static LoadingDialog loadingDialog;
    /**
     * Timer that closes the loading dialog after 4 seconds if no request result closes it first.
     */
    private static Disposable loadingTimeout;
    /**
     * Created on the first reportAd call and reused after that.
     */
    private static AdReportViewModel reportViewModel;

    /**
     * 显示广告(聚合广告)
     */
    public static void showAd(@Nullable Activity activity, @NonNull AdConfigBean adConfig,
        final ShowCallback listener) {
        // Default options: no preload after dismissal, empty toast text and toast position 0, so
        // showAdView shows no toast.
        showAdWithOptions(activity, adConfig, false, "", new SpannableString(""), 0, listener);
    }

    /**
     * Looks up the config by id in ConfigManager and passes it on unchanged. If the lookup returns
     * null, showAdWithOptions only logs it, and the listener gets no callback.
     */
    public static void showAdById(@Nullable Activity activity, int adId, final ShowCallback listener) {
        AdConfigBean adConfigBean = ConfigManager.getInstance().getAdConfigBean(adId);
        showAd(activity, adConfigBean, listener);
    }

    /**
     * If AdFactory has ad requests turned off, this shows a toast and fails the listener. The
     * toast uses the tip text from RiskConfigUtils for type 7, or a fixed message when that text
     * is empty. Types 3, 4 and 6 go on to showAdFromBean. A null config or any other type is only
     * logged, and the listener then gets no callback at all.
     */
    public static void showAdWithOptions(@Nullable Activity activity, @NonNull AdConfigBean adConfig,
        boolean preloadNext, @NonNull String toastString, @NonNull SpannableString spannableString,
        int toastPosition, final ShowCallback listener) {
        if (AdFactory.sDisableAdRequest) {
            String tips = RiskConfigUtils.getInstance().getTipsByType(7);
            ToastUtils.showShort(TextUtils.isEmpty(tips) ? "广告加载异常，请稍后再试" : tips);
            if (listener != null) {
                listener.onFail("广告被禁用");
            }
            return;
        }
        if (adConfig != null) {
            int type = adConfig.getAdType();
            if (type == 3) {
                showAdFromBean(activity, adConfig, preloadNext, toastString, spannableString, toastPosition, listener);
            } else if (type == 4) {
                showAdFromBean(activity, adConfig, preloadNext, toastString, spannableString, toastPosition, listener);
            } else if (type == 6) {
                showAdFromBean(activity, adConfig, preloadNext, toastString, spannableString, toastPosition, listener);
            } else {
                LogUtils.i("AdUtils", "showAd ad type not support");
            }
        } else {
            LogUtils.i("AdUtils", "showAd adConfigBean is null");
        }
    }

    /**
     * Resolves the activity, falling back to the one set by setActivity. It then removes any fresh
     * cached ad stored under the plain ad id and passes that ad, or null, to showAdView.
     */
    private static void showAdFromBean(@Nullable Activity activity, @NonNull AdConfigBean adConfig,
        boolean preloadNext, @NonNull String toastString,
        @NonNull SpannableString spannableString, int toastPosition,
        final ShowCallback listener) {
        final int adId = adConfig.getAdId();
        LogUtils.i("AdUtils", "show adId = " + adId + ", activity = " + activity);
        Activity showActivity;
        if (activity == null) {
            showActivity = getActivity();
        } else {
            showActivity = activity;
        }
        if (showActivity == null) {
            LogUtils.i("AdUtils", "show activity is null");
            if (listener != null) {
                listener.onFail("activity is nul");
            }
            return;
        }
        // Taking the ad rather than peeking means a later show for the same id cannot get the same
        // instance. The result is null when the slot is empty, expired or holds an ad whose
        // isValid is false, and showAdView then loads a new one.
        final YoYoAd yoYoAd = takeCachedAd(adId);
        //不管是此处重新请求的广告，还是本身就缓存的广告，逻辑是一致的。所以showAdView代码块完全复用。
        showAdView(showActivity, adConfig, preloadNext, toastString, spannableString, toastPosition, yoYoAd, listener);
    }

    /**
     * If an ad is given, this shows it. Otherwise it loads one into the separate slot behind a
     * loading dialog and calls itself again with the loaded ad. The activity falls back the same
     * way as in showAdFromBean.
     */
    private static void showAdView(@Nullable Activity activity, @NonNull AdConfigBean adConfig,
        boolean preloadNext, @NonNull String toastString, @NonNull SpannableString spannableString,
        int toastPosition,
        @Nullable YoYoAd yoYoAd, final ShowCallback listener) {
        final int adId = adConfig.getAdId();
        Activity showActivity;
        if (activity == null) {
            showActivity = getActivity();
        } else {
            showActivity = activity;
        }
        if (showActivity == null) {
            LogUtils.i("AdUtils", "show activity is null");
            if (listener != null) {
                listener.onFail("activity is nul");
            }
            return;
        }
        if (yoYoAd != null) {
            // A one-element array lets the anonymous callback change the flag. It records whether
            // onReport has already fired, so completion is reported at most once per show and
            // onDismiss learns whether the ad counted as completed.
            final boolean[] isCompleted = { false };
            yoYoAd.addCallback(new YoYoAd.Callback() {
                @Override
                public void adFail(@Nullable SdkInfo sdkInfo, int code, long adPlaceId,
                    @NonNull String adError) {
                    // A failure at show time is passed straight to the caller.
                    if (listener != null) {
                        listener.onFail(adError);
                    }
                }

                @Override
                public void adShow(@Nullable SdkInfo sdkInfo, int code, long adPlaceId) {
                    // Built before the start time is set below, so the show record has no exposure
                    // duration unless the SdkInfo already held a start time.
                    AdReportBean reportBean = buildReportBean(sdkInfo, adConfig);
                    if (listener != null) {
                        listener.onShow();
                    }
                    // Toast placement: position 2 waits for the reward verification callback, any
                    // other positive position shows at display time, and 0 or below shows nothing.
                    // Example: showAd passes 0, so it never toasts.
                    if (toastPosition > 0 && toastPosition != 2) {
                        ToastHelper.INSTANCE.showToast(toastString, spannableString, toastPosition);
                    }
                    // Types 3 and 4 count as completed as soon as they are shown, while type 6
                    // waits for onRewardVerify. Here the flag is set even when there is no
                    // listener.
                    if (!isCompleted[0]) {
                        if (adConfig.getAdType() == 3 || adConfig.getAdType() == 4) {
                            isCompleted[0] = true;
                            if (listener != null) {
                                listener.onReport(reportBean);
                            }
                        }
                    }
                    // Analytics params always hold the ad id and placement from the config. SDK
                    // version and source are added only when SdkInfo has non-empty values.
                    Map<String, String> eventParams = new HashMap<>();
                    eventParams.put("adId", String.valueOf(adConfig.getAdId()));
                    eventParams.put("adPlace", String.valueOf(adConfig.getAdPlace()));
                    if (sdkInfo != null) {
                        if (!StringUtil.isNull(sdkInfo.getSdkVersion())) {
                            eventParams.put("adSdkVersion", sdkInfo.getSdkVersion());
                        }
                        if (!StringUtil.isNull(sdkInfo.getSource())) {
                            eventParams.put("adProvider", sdkInfo.getSource());
                        }
                    }
                    // The event name follows the config type: 6 reports as a reward ad, 3 and 4 as
                    // an interaction ad.
                    if (adConfig.getAdType() == 6) {
                        ReportUtils.reportEventWithParams("report_reward_ad_show", eventParams);
                    } else {
                        ReportUtils.reportEventWithParams("report_interaction_ad_show", eventParams);
                    }

                    // Type 1 posts a show record to the server.
                    reportAd(reportBean, 1);
                    // The start time is stored on the SdkInfo so that buildReportBean at dismissal
                    // computes exposure as now minus this value. Example: shown at 5000 ms and
                    // dismissed at 20000 ms gives 15000 ms.
                    if (sdkInfo != null) {
                        sdkInfo.setShowStartTime(System.currentTimeMillis());
                    }
                }

                @Override
                public void adDismissed(@Nullable SdkInfo sdkInfo, int code, long adPlaceId) {
                    // The close record carries the exposure duration and the click count that
                    // SdkInfo has gathered.
                    AdReportBean adReportBean = buildReportBean(sdkInfo, adConfig);
                    if (listener != null) {
                        // The flag tells the caller whether onReport fired during this show. For a
                        // type 6 ad closed before reward verification, it is false.
                        listener.onDismiss(adReportBean, isCompleted[0]);
                    }
                    // Type 2 posts a close record.
                    reportAd(adReportBean, 2);
                    // Refills the plain slot using the application context and no listener, so the
                    // next showAdFromBean for this id can find an ad waiting. It passes through
                    // the same cache and in-flight checks as any other request.
                    if (preloadNext) {
                        //预加载广告
                        requestAd(YoYoApplication.instance.getApplicationContext(), adConfig, null);
                    }
                }

                @Override
                public void onAdClick(@Nullable SdkInfo sdkInfo, int code, long adPlaceId,
                    @NonNull View clickView) {
                    if (listener != null) {
                        listener.onClick();
                    }
                    Map<String, String> eventParams = new HashMap<>();
                    eventParams.put("adId", String.valueOf(adConfig.getAdId()));
                    eventParams.put("adPlace", String.valueOf(adConfig.getAdPlace()));
                    if (sdkInfo != null) {
                        if (!StringUtil.isNull(sdkInfo.getSdkVersion())) {
                            eventParams.put("adSdkVersion", sdkInfo.getSdkVersion());
                        }
                        if (!StringUtil.isNull(sdkInfo.getSource())) {
                            eventParams.put("adProvider", sdkInfo.getSource());
                        }
                        // The click count is added only when the SDK counted at least one click.
                        if (sdkInfo.getClickTimes() > 0) {
                            eventParams.put("clickTimes", String.valueOf(sdkInfo.getClickTimes()));
                        }
                    }
                    if (adConfig.getAdType() == 6) {
                        ReportUtils.reportEventWithParams("report_reward_ad_click", eventParams);
                    } else {
                        ReportUtils.reportEventWithParams("report_interaction_ad_click", eventParams);
                    }
                }

                @Override
                public void onRewardVerify(@Nullable SdkInfo sdkInfo, int code, long adPlaceId) {
                    // Toasts for position 2 are delayed until this point.
                    if (toastPosition == 2) {
                        ToastHelper.INSTANCE.showToast(toastString, spannableString, toastPosition);
                    }
                    // The flag is set only when a listener exists, since only listener callbacks
                    // read it.
                    if (!isCompleted[0] && listener != null) {
                        isCompleted[0] = true;
                        AdReportBean reportBean = buildReportBean(sdkInfo, adConfig);
                        listener.onReport(reportBean);
                    }
                    // This reward event is sent only for config type 6.
                    if (adConfig.getAdType() == 6) {
                        Map<String, String> eventParams = new HashMap<>();
                        eventParams.put("adId", String.valueOf(adConfig.getAdId()));
                        eventParams.put("adPlace", String.valueOf(adConfig.getAdPlace()));
                        if (sdkInfo != null) {
                            if (!StringUtil.isNull(sdkInfo.getSdkVersion())) {
                                eventParams.put("adSdkVersion", sdkInfo.getSdkVersion());
                            }
                            if (!StringUtil.isNull(sdkInfo.getSource())) {
                                eventParams.put("adProvider", sdkInfo.getSource());
                            }
                        }
                        ReportUtils.reportEventWithParams("report_reward_ad_reward", eventParams);
                    }

                }
            });
            //这里是真正的广告显示
            yoYoAd.show(showActivity);
        } else {
            // With no usable ad, this shows a loading dialog that closes itself after 4 seconds,
            // then requests a new ad into the separate slot.
            showLoadingDialog(showActivity);
            // An effectively final copy, so the callback below can use it.
            Activity finalShowActivity = showActivity;
            // With separateSlot true, the result is stored under adId + 10000 (for example, id 7
            // under 10007), apart from ads preloaded under the plain id. If a request for that key
            // is already in flight, onError is called at once.
            AdManager.requestAdWithOptions(showActivity, adConfig, true, new AdManager.RequestCallback() {
                @Override
                public void onSuccess() {
                    hideLoading();
                    // Reads the separate slot that the request above filled. It is null when that
                    // slot is empty, for example when the request answered success early because
                    // an ad was cached under the plain id, and the listener then gets onFail.
                    YoYoAd newYoYoAd = takeCachedAd(adId + 10000);
                    if (newYoYoAd != null) {
                        // The recursive call has a non-null ad, so it takes the display branch and
                        // recurses no further.
                        showAdView(finalShowActivity, adConfig, preloadNext, toastString, spannableString,
                            toastPosition, newYoYoAd, listener);
                    } else {
                        if (listener != null) {
                            listener.onFail("yoYoAd is  null");
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    if (listener != null) {
                        listener.onFail(message);
                    }
                    hideLoading();
                    // Sets the center toast layout before the failure message is shown.
                    CenterToast.setLayout(R.layout.custom_center_toast_reward_failed);
                    CenterToast.show("内容加载失败");
                }
            });
        }
    }

    /**
     * 请求广告
     */
    public static void requestAd(@NonNull Context context, @NonNull AdConfigBean adConfig,
        @Nullable RequestCallback listener) {
        // Plain slot: the result is stored under the ad id itself.
        requestAdWithOptions(context, adConfig, false, listener);
    }

    /**
     * Dispatches by config type: 3 and 4 as interaction ads, 6 as a reward ad, 2 as a native ad at
     * full screen width. Native requests ignore separateSlot. A null config or any other type is
     * only logged, and the listener gets no callback.
     */
    public static void requestAdWithOptions(@NonNull Context context, @NonNull AdConfigBean adConfig,
        boolean separateSlot, @Nullable RequestCallback listener) {
        if (adConfig != null) {
            int type = adConfig.getAdType();
            if (type == 3) {
                requestInteractionAd(context, adConfig, separateSlot, listener);
            } else if (type == 4) {
                requestInteractionAd(context, adConfig, separateSlot, listener);
            } else if (type == 6) {
                requestRewardAdWithOptions(context, adConfig, separateSlot, listener);
            } else if (type == 2) {
                requestNativeAd(context, adConfig, listener, ScreenUtils.getScreenWidth());
            } else {
                LogUtils.i("AdUtils", "requestAd ad type not support adType = " + type);
            }
        } else {
            LogUtils.i("AdUtils", "showAd adConfigBean is null");
        }
    }

    /**
     * The early cache check reads the plain ad id even when separateSlot is set. The in-flight
     * check, the start time and the cached result all use the offset key. A cache hit calls
     * onSuccess without any SDK request.
     */
    private static void requestInteractionAd(@NonNull Context context, @NonNull AdConfigBean adConfig,
        boolean separateSlot, @Nullable RequestCallback listener) {
        int adId = adConfig.getAdId();
        LogUtils.i("AdUtils", "requestInteractionAd adId = " + adId);
        if (hasCachedAd(adId)) {
            LogUtils.i("AdUtils", "requestInteractionAd isHaveAdCache");
            if (listener != null) {
                listener.onSuccess();
            }
            return;
        }
        int requestKey = adConfig.getAdId() + (separateSlot ? 10000 : 0);
        // If a request for this key started less than 60 seconds ago and has no answer yet, the
        // caller fails at once instead of waiting.
        if (AdManager.isRequesting(requestKey)) {
            //正在请求广告
            LogUtils.i("AdUtils", "requestInteractionAd is request ing");
            if (listener != null) {
                listener.onError("is request ing");
            }
            return;
        }
        int adPlace = adConfig.getAdPlace();
        // The key is marked in flight before the SDK call, so a second request for it is refused.
        requestTimes.put(requestKey, System.currentTimeMillis());
        AdFactory factory = new AdFactory(context);
        //设置用户信息
        factory.setUserId(MmkvStore.INSTANCE.getString("uuid"));
        // SDK listener: show, click and dismissal go to anti-fraud tracking. Ready and fail clear
        // the in-flight mark, call the listener and send a request-end event.
        factory.setAdInteractionListener(new IAdInteractionListener() {
            @Override
            public void adClick(@Nullable SdkInfo sdkInfo, int adPlaceId) {
                LogUtils.i("AdUtils", "InteractionAd adClick");
                AdAntiFraudManager.getInstance()
                    .onAdClick(adConfig.getAdType(), sdkInfo);
            }

            @Override
            public void adDismissed(@Nullable SdkInfo sdkInfo, int adPlaceId) {
                LogUtils.i("AdUtils", "InteractionAd adDismissed");
                AdAntiFraudManager.getInstance()
                    .onAdCallback(adConfig.getAdType(), sdkInfo);
            }

            @Override
            public void adShow(@Nullable SdkInfo sdkInfo, int adPlaceId) {
                LogUtils.i("AdUtils", "InteractionAd adShow");
                // Counted in ConfigManager when the SDK shows the ad, separately from the show
                // callbacks that showAdView adds.
                ConfigManager.getInstance().recordAdShown(adConfig);
                AdAntiFraudManager.getInstance()
                    .onAdShow(adConfig.getAdType(), sdkInfo);
            }

            @Override
            public void adReady(@Nullable SdkInfo sdkInfo, int code, @NonNull YoYoAd ad) {
                // Setting the time to 0 makes isRequesting false at once, since the gap from 0 is
                // far more than 60 seconds.
                requestTimes.put(requestKey, 0L);
                LogUtils.i("AdUtils", "InteractionAd adSuccess yoYoAd = " + ad);
                // Stored under the request key, so an ad loaded into the separate slot can only be
                // read at adId + 10000.
                cacheAd(requestKey, ad);
                if (listener != null) {
                    listener.onSuccess();
                }
                Map<String, String> eventParams = new HashMap<>();
                eventParams.put("adId", String.valueOf(adId));
                eventParams.put("adPlace", String.valueOf(adPlace));
                if (sdkInfo != null) {
                    if (!StringUtil.isNull(sdkInfo.getSdkVersion())) {
                        eventParams.put("adSdkVersion", sdkInfo.getSdkVersion());
                    }
                    if (!StringUtil.isNull(sdkInfo.getSource())) {
                        eventParams.put("adProvider", sdkInfo.getSource());
                    }
                }
                eventParams.put("isSuccess", String.valueOf(true));
                ReportUtils.reportEventWithParams("report_interaction_ad_request_end", eventParams);
            }

            @Override
            public void adFail(@Nullable SdkInfo sdkInfo, int adPlaceId, @NonNull String adError) {
                requestTimes.put(requestKey, 0L);
                LogUtils.i("AdUtils", "InteractionAd adFail " + adError);
                if (listener != null) {
                    listener.onError(adError);
                }
                Map<String, String> eventParams = new HashMap<>();
                eventParams.put("adId", String.valueOf(adId));
                eventParams.put("adPlace", String.valueOf(adPlace));
                if (sdkInfo != null) {
                    if (!StringUtil.isNull(sdkInfo.getSdkVersion())) {
                        eventParams.put("adSdkVersion", sdkInfo.getSdkVersion());
                    }
                    if (!StringUtil.isNull(sdkInfo.getSource())) {
                        eventParams.put("adProvider", sdkInfo.getSource());
                    }
                }
                eventParams.put("isSuccess", String.valueOf(false));
                eventParams.put("errorMsg", String.valueOf(adError));
                ReportUtils.reportEventWithParams("report_interaction_ad_request_end", eventParams);
            }

            @Override
            public void startRequestAd(int adPlaceId, @Nullable SdkInfo sdkInfo,
                int requestTimes) {
                // In this method the int parameter requestTimes hides the static map. It is the
                // SDK's attempt count and is only logged and reported.
                LogUtils.i("AdUtils", "InteractionAd requestTimes = " + requestTimes);
                Map<String, String> eventParams = new HashMap<>();
                eventParams.put("adId", String.valueOf(adId));
                eventParams.put("adPlace", String.valueOf(adPlace));
                if (sdkInfo != null) {
                    if (!StringUtil.isNull(sdkInfo.getSdkVersion())) {
                        eventParams.put("adSdkVersion", sdkInfo.getSdkVersion());
                    }
                    if (!StringUtil.isNull(sdkInfo.getSource())) {
                        eventParams.put("adProvider", sdkInfo.getSource());
                    }
                }
                eventParams.put("requestTimes", String.valueOf(requestTimes));
                ReportUtils.reportEventWithParams("report_interaction_ad_start_request2", eventParams);
            }
        });
        // The request time is recorded in ConfigManager and a start event is sent before the SDK
        // call.
        ConfigManager.getInstance().recordAdRequestTime(adConfig);
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("adId", String.valueOf(adId));
        eventParams.put("adPlace", String.valueOf(adPlace));
        ReportUtils.reportEventWithParams("report_interaction_ad_start_request", eventParams);
        // Type 4 uses the factory's second interstitial call, and type 3 uses the first. The ad id
        // is passed for both id arguments.
        if (adConfig.getAdType() == 4) {
            factory.getInteraction2(adId, adId, adConfig.getAdPlace());
        } else {
            factory.getInteraction(adId, adId, adConfig.getAdPlace());
        }
    }

    /**
     * Package-visible wrapper around releaseLoading.
     */
    static void hideLoading() {
        releaseLoading();
    }

    /**
     * Public native request that fills only the plain slot. expectWidth is passed to the SDK as
     * the ad width, and the request dispatcher passes the screen width.
     */
    public static void requestNativeAd(@NonNull Context context, @NonNull AdConfigBean adConfig,
        @Nullable RequestCallback listener, int expectWidth) {
        int adId = adConfig.getAdId();
        LogUtils.i("AdUtils", "requestNativeAd adId = " + adId);
        if (hasCachedAd(adId)) {
            LogUtils.i("AdUtils", "requestNativeAd isHaveAdCache");
            if (listener != null) {
                listener.onSuccess();
            }
            return;
        }
        // Native requests never use the offset key.
        int requestKey = adConfig.getAdId();
        if (AdManager.isRequesting(requestKey)) {
            //正在请求广告
            LogUtils.i("AdUtils", "requestNativeAd is request ing");
            if (listener != null) {
                listener.onError("requestNativeAd is request ing");
            }
            return;
        }
        int adPlace = adConfig.getAdPlace();
        requestTimes.put(requestKey, System.currentTimeMillis());
        AdFactory factory = new AdFactory(context);
        //设置用户信息
        factory.setUserId(MmkvStore.INSTANCE.getString("uuid"));
        // Native listener. A success that brings an empty or null list is handled as a failure.
        factory.setAdView(new IAdView() {

            @Override
            public void adSuccess(@Nullable SdkInfo sdkInfo, int i, long l,
                @Nullable List<YoYoAd> list) {
                Map<String, String> eventParams = new HashMap<>();
                eventParams.put("adId", String.valueOf(adId));
                eventParams.put("adPlace", String.valueOf(adPlace));
                if (sdkInfo != null) {
                    if (!StringUtil.isNull(sdkInfo.getSdkVersion())) {
                        eventParams.put("adSdkVersion", sdkInfo.getSdkVersion());
                    }
                    if (!StringUtil.isNull(sdkInfo.getSource())) {
                        eventParams.put("adProvider", sdkInfo.getSource());
                    }
                }
                // An empty list clears the in-flight mark and fails the listener, as adFail does.
                if (ListUtils.isEmpty(list)) {
                    requestTimes.put(requestKey, 0L);
                    LogUtils.i("AdUtils", "NativeAd adFail adList is empty");
                    if (listener != null) {
                        listener.onError("adList is empty");
                    }
                    eventParams.put("isSuccess", String.valueOf(false));
                    eventParams.put("errorMsg", "adList is empty");
                    ReportUtils.reportEventWithParams("report_native_ad_request_end", eventParams);
                } else {
                    // Only the first ad of the list is cached; any others are not kept.
                    YoYoAd yoYoAd = list.get(0);
                    requestTimes.put(requestKey, 0L);
                    LogUtils.i("AdUtils", "NativeAd adSuccess yoYoAd = " + yoYoAd);
                    cacheAd(requestKey, yoYoAd);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    eventParams.put("isSuccess", String.valueOf(true));
                    ReportUtils.reportEventWithParams("report_native_ad_request_end", eventParams);
                }
            }

            @Override
            public void adFail(@Nullable SdkInfo sdkInfo, int code, long adPlaceId,
                @NonNull String adError) {
                requestTimes.put(requestKey, 0L);
                LogUtils.i("AdUtils", "NativeAd adFail " + adError);
                if (listener != null) {
                    listener.onError(adError);
                }
                Map<String, String> eventParams = new HashMap<>();
                eventParams.put("adId", String.valueOf(adId));
                eventParams.put("adPlace", String.valueOf(adPlace));
                if (sdkInfo != null) {
                    if (!StringUtil.isNull(sdkInfo.getSdkVersion())) {
                        eventParams.put("adSdkVersion", sdkInfo.getSdkVersion());
                    }
                    if (!StringUtil.isNull(sdkInfo.getSource())) {
                        eventParams.put("adProvider", sdkInfo.getSource());
                    }
                }
                eventParams.put("isSuccess", String.valueOf(false));
                eventParams.put("errorMsg", String.valueOf(adError));
                ReportUtils.reportEventWithParams("report_native_ad_request_end", eventParams);
            }

            /**
             * 广告点击
             */
            @Override
            public void onAdClick(@Nullable SdkInfo sdkInfo, int code, long adPlaceId,
                View clickView) {
                LogUtils.i("AdUtils", "InteractionAd adClick");
                AdAntiFraudManager.getInstance()
                    .onAdClick(adConfig.getAdType(), sdkInfo);
            }

            @Override
            public void adShow(@Nullable SdkInfo sdkInfo, int adPlaceId, long showTime) {
                LogUtils.i("AdUtils", "NativeAd adShow");
                ConfigManager.getInstance().recordAdShown(adConfig);
                AdAntiFraudManager.getInstance()
                    .onAdShow(adConfig.getAdType(), sdkInfo);
            }

            @Override
            public void startRequestAd(int adPlaceId, @Nullable SdkInfo sdkInfo,
                int requestTimes) {
                LogUtils.i("AdUtils", "InteractionAd requestTimes = " + requestTimes);
                Map<String, String> eventParams = new HashMap<>();
                eventParams.put("adId", String.valueOf(adId));
                eventParams.put("adPlace", String.valueOf(adPlace));
                if (sdkInfo != null) {
                    if (!StringUtil.isNull(sdkInfo.getSdkVersion())) {
                        eventParams.put("adSdkVersion", sdkInfo.getSdkVersion());
                    }
                    if (!StringUtil.isNull(sdkInfo.getSource())) {
                        eventParams.put("adProvider", sdkInfo.getSource());
                    }
                }
                eventParams.put("requestTimes", String.valueOf(requestTimes));
                ReportUtils.reportEventWithParams("report_native_ad_start_request2", eventParams);
            }
        });
        ConfigManager.getInstance().recordAdRequestTime(adConfig);
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("adId", String.valueOf(adId));
        eventParams.put("adPlace", String.valueOf(adPlace));
        ReportUtils.reportEventWithParams("report_native_ad_start_request", eventParams);
        // Asks for one express ad at the expected width, with the ad id passed for both id
        // arguments.
        factory.getExpressAd(adId, adId, 1, expectWidth);
    }

    /**
     * Follows the same steps as requestInteractionAd, including the plain-id cache check and the
     * offset key. It also attaches custom data for the SDK, built from buildCommonParams plus this
     * ad's type, placement and id.
     */
    private static void requestRewardAdWithOptions(@NonNull Context context, @NonNull AdConfigBean adConfig,
        boolean separateSlot, @Nullable RequestCallback listener) {
        int adId = adConfig.getAdId();
        LogUtils.i("AdUtils", "requestRewardAd adId = " + adId);
        if (hasCachedAd(adId)) {
            LogUtils.i("AdUtils", "requestRewardAd isHaveAdCache");
            if (listener != null) {
                listener.onSuccess();
            }
            return;
        }
        int requestKey = adConfig.getAdId() + (separateSlot ? 10000 : 0);
        if (AdManager.isRequesting(requestKey)) {
            //正在请求广告
            LogUtils.i("AdUtils", "requestRewardAd is request ing");
            if (listener != null) {
                listener.onError("is request ing");
            }
            return;
        }
        int adPlace = adConfig.getAdPlace();
        requestTimes.put(requestKey, System.currentTimeMillis());
        AdFactory factory = new AdFactory(context);
        //设置用户信息
        factory.setUserId(MmkvStore.INSTANCE.getString("uuid"));
        factory.setAdRewardVideoListener(new IAdRewardVideoListener() {

            @Override
            public void adClick(@Nullable SdkInfo sdkInfo, int adPlaceId) {
                LogUtils.i("AdUtils", "RewardAd adClick");
                // Anti-fraud calls in this listener pass type 6 directly instead of the config
                // type.
                AdAntiFraudManager.getInstance()
                    .onAdClick(6, sdkInfo);
            }

            @Override
            public void adClose(@Nullable SdkInfo sdkInfo, int adPlaceId) {
                LogUtils.i("AdUtils", "RewardAd adDismissed ");
                AdAntiFraudManager.getInstance()
                    .onAdCallback(6, sdkInfo);
            }

            @Override
            public void adShow(@Nullable SdkInfo sdkInfo, int adPlaceId) {
                ConfigManager.getInstance().recordAdShown(adConfig);
                LogUtils.i("AdUtils", "RewardAd adShow");
                AdAntiFraudManager.getInstance()
                    .onAdShow(6, sdkInfo);
            }

            @Override
            public void adSkip(@Nullable SdkInfo sdkInfo, int adPlaceId) {
                // Skip and reward verification are only logged here; the reward is reported
                // through the callback that showAdView adds.
                LogUtils.i("AdUtils", "RewardAd adSkip");
            }

            @Override
            public void adRewardVerify(@Nullable SdkInfo sdkInfo, int adPlaceId,
                @NonNull List<?> rewardList) {
                LogUtils.i("AdUtils", "RewardAd adRewardVerify");
            }

            @Override
            public void adSuccess(@Nullable SdkInfo sdkInfo, int adPlaceId, YoYoAd ad) {
                requestTimes.put(requestKey, 0L);
                LogUtils.i("AdUtils", "RewardAd adSuccess yoYoAd = " + ad);
                cacheAd(requestKey, ad);
                if (listener != null) {
                    listener.onSuccess();
                }
                Map<String, String> eventParams = new HashMap<>();
                eventParams.put("adId", String.valueOf(adId));
                eventParams.put("adPlace", String.valueOf(adPlace));
                if (sdkInfo != null) {
                    if (!StringUtil.isNull(sdkInfo.getSdkVersion())) {
                        eventParams.put("adSdkVersion", sdkInfo.getSdkVersion());
                    }
                    if (!StringUtil.isNull(sdkInfo.getSource())) {
                        eventParams.put("adProvider", sdkInfo.getSource());
                    }
                }
                eventParams.put("isSuccess", String.valueOf(true));
                // Placement 5 also sends a separate finish event, on top of the general
                // request-end event.
                if (adPlace == 5) {
                    ReportUtils.reportEventWithParams("report_reward_ad_level_interval_request_finish",
                        eventParams);
                }
                ReportUtils.reportEventWithParams("report_reward_ad_request_end", eventParams);
            }

            @Override
            public void adFail(@Nullable SdkInfo sdkInfo, int adPlaceId, @NonNull String adError) {
                requestTimes.put(requestKey, 0L);
                LogUtils.i("AdUtils", "RewardAd adFail " + adError);
                if (listener != null) {
                    listener.onError(adError);
                }
                Map<String, String> eventParams = new HashMap<>();
                eventParams.put("adId", String.valueOf(adId));
                eventParams.put("adPlace", String.valueOf(adPlace));
                if (sdkInfo != null) {
                    if (!StringUtil.isNull(sdkInfo.getSdkVersion())) {
                        eventParams.put("adSdkVersion", sdkInfo.getSdkVersion());
                    }
                    if (!StringUtil.isNull(sdkInfo.getSource())) {
                        eventParams.put("adProvider", sdkInfo.getSource());
                    }
                }
                eventParams.put("isSuccess", String.valueOf(false));
                eventParams.put("errorMsg", String.valueOf(adError));
                if (adPlace == 5) {
                    ReportUtils.reportEventWithParams("report_reward_ad_level_interval_request_finish",
                        eventParams);
                }
                ReportUtils.reportEventWithParams("report_reward_ad_request_end", eventParams);
            }

            @Override
            public void startRequestAd(int adPlaceId, @Nullable SdkInfo sdkInfo,
                int requestTimes) {
                LogUtils.i("AdUtils", "RewardAd requestTimes = " + requestTimes);
                Map<String, String> eventParams = new HashMap<>();
                eventParams.put("adId", String.valueOf(adId));
                eventParams.put("adPlace", String.valueOf(adPlace));
                if (sdkInfo != null) {
                    if (!StringUtil.isNull(sdkInfo.getSdkVersion())) {
                        eventParams.put("adSdkVersion", sdkInfo.getSdkVersion());
                    }
                    if (!StringUtil.isNull(sdkInfo.getSource())) {
                        eventParams.put("adProvider", sdkInfo.getSource());
                    }
                }
                eventParams.put("requestTimes", String.valueOf(requestTimes));
                ReportUtils.reportEventWithParams("report_reward_ad_start_request2", eventParams);
            }
        });
        ConfigManager.getInstance().recordAdRequestTime(adConfig);
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("adId", String.valueOf(adId));
        eventParams.put("adPlace", String.valueOf(adPlace));
        ReportUtils.reportEventWithParams("report_reward_ad_start_request", eventParams);
        // buildCommonParams returns a new map on each call, so the keys added here do not affect
        // other requests.
        final Map<String, String> factoryCustomParams = AdManager.buildCommonParams();
        factoryCustomParams.put("adType", String.valueOf(adConfig.getAdType()));
        factoryCustomParams.put("adPlacement", String.valueOf(adConfig.getAdPlace()));
        factoryCustomParams.put("adId", String.valueOf(adConfig.getAdId()));
        // A fixed channel value is sent here, apart from the channel id that the common params
        // already hold.
        factoryCustomParams.put("pkgChannel", "vivo");
        factory.setCustomData(factoryCustomParams);
        factory.getRewardVideo(adId, adId, "", "", 5);
    }

    /**
     * A key is in flight when it has a start time within 60 seconds of now, in either direction.
     * Example: a request started at t blocks a call at t+59999, but a call at t+60000 may start a
     * new request, so a lost SDK callback blocks the key for at most a minute. The 0 stored after
     * an answer is always outside the window.
     */
    private static boolean isRequesting(int requestKey) {
        return requestTimes.containsKey(requestKey)
            && Math.abs(System.currentTimeMillis() - requestTimes.get(requestKey)) < 60 * 1000;
    }

    /**
     * Peeks through getCachedAd, so as a side effect it also removes an expired or invalid entry.
     */
    public static boolean hasCachedAd(int adId) {
        return getCachedAd(adId) != null;
    }

    /**
     * 获取缓存的广告（不取出）
     */
    public static YoYoAd getCachedAd(int adId) {
        //判断广告是否过期（有效期30分钟）
        return pollCachedAd(adId, false, 1800000L);
    }

    /**
     * 取出缓存的广告
     */
    public static YoYoAd takeCachedAd(int adId) {
        //判断广告是否过期（有效期30分钟）
        return pollCachedAd(adId, true, 1800000L);
    }

    /**
     * Looks up an ad under a cache key, removing it when it is expired or no longer valid. An
     * entry with no stored time counts as expired. The age check uses the absolute difference, so
     * a stored time in the future also counts as fresh while within validTime. With the 1800000 ms
     * used by callers, an ad cached at t is still returned at t+1799999 and dropped at t+1800000.
     */
    private static YoYoAd pollCachedAd(int adId, boolean take, long validTime) {
        // Starts out marked expired; only a stored time newer than validTime clears the mark.
        boolean isTimeOut = true;
        if (cacheTimes.containsKey(adId)) {
            long time = cacheTimes.get(adId);
            long diffTime = Math.abs(System.currentTimeMillis() - time);
            if (diffTime < validTime) {
                isTimeOut = false;
            }
        }
        // An expired or missing entry is dropped from both maps, and null is returned.
        if (isTimeOut) {
            synchronized (cacheLock) {
                cacheTimes.remove(adId);
                adCache.remove(adId);
            }
        } else {
            YoYoAd yoYoAd = null;
            synchronized (cacheLock) {
                // Take removes both entries together, so the same ad instance is not handed out
                // twice.
                if (take) {
                    cacheTimes.remove(adId);
                    yoYoAd = adCache.remove(adId);
                } else {
                    yoYoAd = adCache.get(adId);
                }
            }
            //判断广告是否有效
            if (yoYoAd != null && yoYoAd.isValid()) {
                //广告有效
                return yoYoAd;
            }
            // An entry that is null or whose isValid returns false is removed even in peek mode.
            synchronized (cacheLock) {
                cacheTimes.remove(adId);
                adCache.remove(adId);
            }
        }
        return null;
    }

    /**
     * Null ads are ignored. A new ad under an existing key replaces the old one and restarts its
     * 30-minute lifetime.
     */
    public static void cacheAd(int adId, YoYoAd yoYoAd) {
        if (yoYoAd != null) {
            synchronized (cacheLock) {
                adCache.put(adId, yoYoAd);
                cacheTimes.put(adId, System.currentTimeMillis());
            }
        }
    }

    /**
     * Releases any earlier dialog and timer first, so only one dialog shows.
     */
    private static void showLoadingDialog(Activity showActivity) {
        releaseLoading();
        loadingDialog =
            new LoadingDialog(showActivity, R.layout.custom_center_toast_reward_loading);
        loadingDialog.setMessage("精彩内容加载中...");
        loadingDialog.showDialog();
        // Closes itself after 4000 ms, so the dialog does not stay up if the request callback
        // never comes. If releaseLoading runs earlier, it disposes this timer.
        loadingTimeout = RxTimerUtils.delay(4000L).subscribe(aLong -> releaseLoading());
    }


    /**
     * Can be called repeatedly; a later call finds the dialog null and the timer disposed, and
     * does nothing.
     */
    private static void releaseLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
            loadingDialog = null;
        }
        if (loadingTimeout != null && !loadingTimeout.isDisposed()) {
            loadingTimeout.dispose();
        }
    }

    /**
     * 设置activity,用于如果不传activity时使用
     */
    public static void setActivity(Activity activity) {
        // Replaces the earlier fallback. Passing null makes getActivity return null afterwards.
        AdManager.activityRef = new WeakReference<>(activity);
    }

    /**
     * Returns the fallback activity only while it is still referenced and not finishing. Otherwise
     * it returns null, and show calls without an activity then fail through onFail.
     */
    private static Activity getActivity() {
        Activity activity = null;
        if (AdManager.activityRef != null) {
            activity = AdManager.activityRef.get();
        }
        if (activity != null && !activity.isFinishing()) {
            return activity;
        }
        return null;
    }

    /**
     * Posts a show record (type 1) or a close record (type 2). Other types and null beans are
     * ignored. On success, a risk punishment record in the response is passed to RiskConfigUtils
     * to act on if needed; failures are only logged.
     */
    public static void reportAd(AdReportBean adReportBean, int type) {
        if (adReportBean == null) {
            LogUtils.i("AdUtils", "adReport adReportBean is null");
            return;
        }
        if (reportViewModel == null) {
            reportViewModel = new AdReportViewModel();
        }
        LogUtils.i("AdUtils", "adReport type = " + type + ", adReportBean = " + GsonUtils.toJson(adReportBean));
        if (type == 1) {
            reportViewModel.reportAdShow(adReportBean, new AdReportViewModel.ReportCallback() {
                @Override
                public void onFailed(@Nullable String err) {
                    LogUtils.i("AdUtils", "adReport onFailed type = " + type + ", err = " + err);
                }

                @Override
                public void onSuccess(@Nullable AdReportResponse response) {
                    LogUtils.i("AdUtils", "adReport onSuccess type = " + type);
                    if (response != null) {
                        RiskConfigUtils.getInstance().excAntiFraudIfNeed(response.getRiskPunishRecord(), true);
                    }
                }
            });
        } else if (type == 2) {
            reportViewModel.reportAdClose(adReportBean, new AdReportViewModel.ReportCallback() {
                @Override
                public void onFailed(@Nullable String err) {
                    LogUtils.i("AdUtils", "adReport onFailed type = " + type + ", err = " + err);
                }

                @Override
                public void onSuccess(@Nullable AdReportResponse response) {
                    if (response != null) {
                        RiskConfigUtils.getInstance().excAntiFraudIfNeed(response.getRiskPunishRecord(), true);
                    }
                    LogUtils.i("AdUtils", "adReport onSuccess type = " + type);
                }
            });
        }
    }

    /**
     * Maps SDK details into the server report, and returns null when sdkInfo is null, in which
     * case reportAd skips the post. Placement uses the SDK's request place when it is positive,
     * else the config placement when that is positive, and otherwise stays unset. Example: request
     * place 0 and config place 5 gives placement 5.
     */
    public static AdReportBean buildReportBean(SdkInfo sdkInfo, AdConfigBean adConfig) {
        if (sdkInfo != null) {
            AdReportBean adReportBean = new AdReportBean();
            int sdkAdType = sdkInfo.getAdType();
            //转换对应广告类型
            int adType = AdManager.convertAdType(sdkAdType);
            adReportBean.setAdType(adType);
            int uuAdId = sdkInfo.getUuAdId();
            adReportBean.setAdId(uuAdId);
            adReportBean.setAdSource(sdkInfo.getSourceInt());
            String adPlaceId = sdkInfo.getAdPlaceId();
            adReportBean.setPlatformAdId(adPlaceId);
            String ecpm = sdkInfo.getECPM();
            // ECPM is set only when it is non-empty.
            if (!TextUtils.isEmpty(ecpm)) {
                adReportBean.setEcpm(ecpm);
            }
            int adPlace = sdkInfo.getRequestPlace();
            if (adPlace > 0) {
                adReportBean.setAdPlacement(adPlace);
            } else if (adConfig != null && adConfig.getAdPlace() > 0) {
                adReportBean.setAdPlacement(adConfig.getAdPlace());
            }
            int gromoreBiddingType = sdkInfo.getGromoreBiddingType();
            // The bidding type is copied when it is 0 or more; negative values are left out.
            if (gromoreBiddingType >= 0) {
                adReportBean.setBiddingType(gromoreBiddingType);
            }
            adReportBean.setRequestId(sdkInfo.getRequestIdStr());
            // Display mode is fixed at 2, matching the displayMode value in buildCommonParams.
            adReportBean.setDisplayMode(2);
            if (sdkInfo.getClickTimes() > 0) {
                adReportBean.setClickNum(sdkInfo.getClickTimes());
            }
            // Exposure is set only when showAdView stored a start time. Example: start 5000 and
            // now 20000 gives 15000 ms.
            if (sdkInfo.getShowStartTime() > 0L) {
                adReportBean.setExposureDuration(System.currentTimeMillis() - sdkInfo.getShowStartTime());
            }
            return adReportBean;
        }
        return null;
    }

    /**
     * SDK广告类型转上报用的广告类型
     */
    private static int convertAdType(int adType) {
        // Unknown SDK types map to 0. Types 1, 2 and 6 keep their value, while 3 becomes 5, 4
        // becomes 3 and 5 becomes 4.
        int adTypeInt = 0;
        switch (adType) {
            case 1:
                adTypeInt = 1;
                break;
            case 2:
                adTypeInt = 2;
                break;
            case 3:
                adTypeInt = 5;
                break;
            case 4:
                adTypeInt = 3;
                break;
            case 5:
                adTypeInt = 4;
                break;
            case 6:
                adTypeInt = 6;
                break;
            default:
        }
        return adTypeInt;
    }

    /**
     * Builds the common device, user and app fields sent as custom data with reward requests.
     * Every value is a string.
     */
    private static Map<String, String> buildCommonParams() {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserSession.INSTANCE.getToken());
        map.put("uid", UserSession.INSTANCE.getUid());

        // Whole seconds by integer division of server milliseconds; for example, 12345678 ms gives
        // 12345.
        long serverTimestamp = ConfigManager.getServerTimeMillis() / 1000;  // 服务器当前时间戳
        map.put("timestamp", String.valueOf(serverTimestamp));
        map.put("appVersion", com.blankj.utilcode.util.AppUtils.getAppVersionName());
        map.put("appVersionInt", String.valueOf(com.blankj.utilcode.util.AppUtils.getAppVersionCode()));
        map.put("androidVersion", String.valueOf(Build.VERSION.SDK_INT));
        map.put("androidId", SystemUtil.getAndroidId(YoYoApplication.instance.getApplicationContext()));
        map.put("phoneModel", Build.MODEL);
        map.put("phoneBrand", Build.BRAND);
        map.put("imei", SystemUtil.getRealIMEI(YoYoApplication.instance.getApplicationContext()));
        map.put("channel", String.valueOf(ChannelDefaults.getChannelId()));
        map.put("productType", String.valueOf(ChannelDefaults.getProductType()));
        map.put("oaid", YoYoApplication.instance.getOAID());
        map.put("riskLevel", String.valueOf(SmAntiFraudManager.getRiskLevel()));
        boolean userAgreed = MmkvStore.INSTANCE.getBool("is_user_agree");
        // 2 when the user agreement flag is set, 1 otherwise.
        map.put("accessPermission", userAgreed ? "2" : "1");
        map.put("smDeviceId", SmAntiFraudManager.getRealDeviceId());
        // The SIM and ADB flags are sent as 1 or 0.
        map.put("hasSimCard", SystemUtil.hasSimCard(YoYoApplication.instance.getApplicationContext()) ? "1" : "0");
        boolean adbEnable = SystemUtil.isAdbEnable(YoYoApplication.instance.getApplicationContext());
        map.put("isAdbEnable", adbEnable ? "1" : "0");
        // The attribution source is added only when it is positive.
        if (ConfigManager.getInstance().getAttributeSource() > 0) {
            map.put("attributeSource", String.valueOf(ConfigManager.getInstance().getAttributeSource()));
        }
        map.put("displayMode", "2");
        return map;
    }

    /**
     * Show lifecycle: onShow at display, onReport at most once per show when the ad counts as
     * completed, and onDismiss on close with that completion flag. onFail covers failures to load
     * or show. The beans are null when the SDK gave no SdkInfo. AdReportBean values are passed for
     * the EcpmBean parameters, so AdReportBean must be assignable to EcpmBean.
     */
    public interface ShowCallback {
        void onClick();

        void onFail(String message);

        void onShow();

        void onDismiss(EcpmBean adReportBean, boolean isCompleted);

        void onReport(EcpmBean reportBean);
    }

    /**
     * onSuccess fires when an ad was cached by this request or was already cached. onError carries
     * the SDK message or a reason such as a request already in flight or an empty native list.
     */
    public interface RequestCallback {
        void onSuccess();

        void onError(String message);
    }
}
