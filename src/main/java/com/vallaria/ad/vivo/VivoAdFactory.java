/*
 * Adapts one ad SDK to the factory's listeners for express native, video interstitial, reward
 * video and splash requests; image interstitials and self-rendered native ads fail at once. Each
 * request builds a fresh SdkInfo, stamps start time and request count, fills an SDK builder, and
 * constructs the SDK object with anonymous callbacks before invoking it. Callbacks stamp the end
 * time, record statistics through addStatistics, copy positive prices into ECPM where read, and
 * forward to mAdView or the matching listener, skipping any that is null. isMain decides whether
 * native success is reported or stored in map; reward success is reported only when it holds.
 */
package com.vallaria.ad.vivo;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.vivo.mobilead.unified.interstitial.a;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.unified.nativead.b;
import com.yanzhenjie.recyclerview.x.R;
import com.vallaria.ad.activity.AdActivity;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.confusion.EmptyAdFactory;
import com.vallaria.ad.utils.ActivityManager;
import com.vallaria.yoyoplat.util.DisplayUtil;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 维沃 广告工厂
 */
public class VivoAdFactory extends EmptyAdFactory {
    /**
     * Each request builds its own SdkInfo that its callbacks capture. The fields keep only the
     * most recent SDK object and wrapper of each kind, and callbacks read them at call time.
     */
    private final String TAG = "VAdFactoty";
    /**
     * Assigned only in native onAdReady and never cleared in this class. It is null until the
     * first native ad is ready; after that, show and click of any native request reach it.
     */
    private VivoYoYoAd mNativeYoYoAd = null;
    /**
     * Assigned only in the interstitial onVideoCached. Until then, the interstitial show, close
     * and click callbacks skip it and only the listener hears of them.
     */
    private VivoYoYoAd mNewInteractionYoYoAd = null;
    /**
     * Assigned in reward onAdReady or onVideoCached, whichever isCachedCallback selects. The video
     * error callback and all reward events skip it while it is null.
     */
    private VivoYoYoAd mRewardYoYoAd = null;
    /**
     * Splash object, replaced by every getSplashAd call that passes the null-activity check.
     */
    private com.vivo.mobilead.unified.d.a mVivoSplashAd;
    /**
     * Interstitial object, replaced by every getInteraction2 call. Its a() value is read twice per
     * request: once into the wrapper at cache time and once into sdkInfo at show time.
     */
    private a mVivoInterstitialAd;
    /**
     * Reward object, handed to the wrapper by both onAdReady and onVideoCached. No ECPM is ever
     * copied from it.
     */
    private com.vivo.mobilead.unified.reward.a mVivoRewardVideoAd;
    /**
     * Stays 0 when the window service is unavailable.
     */
    private int mWidth;

    @Override
    public String getSource() {
        return "VIVO";
    }

    @Override
    public String getSdkVersion() {
        // A fixed string; it is not queried from the SDK at run time.
        return "5.5.4.1";
    }

    /**
     * The width is read once, here, so rotations or display changes after construction do not
     * update it.
     */
    public VivoAdFactory(Context context) {
        super(context);
        LogUtil.d(TAG, "create");
        WindowManager windowService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowService != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // getRealMetrics only exists from API 17 and counts system bar areas in the width. The
            // older getMetrics path does not, so the width can be smaller there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                windowService.getDefaultDisplay().getRealMetrics(displayMetrics);
            } else {
                windowService.getDefaultDisplay().getMetrics(displayMetrics);
            }
            // widthPixels follows the current orientation, so a factory built in landscape stores
            // the longer screen side.
            mWidth = displayMetrics.widthPixels;
        }
    }

    /**
     * Adds nothing to the parent's destroy; the SDK objects and wrappers held in the fields here
     * are left as they are.
     */
    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Needs an Activity. It uses mContext when it is one, otherwise the current activity from
     * ActivityManager. With neither, it reports "must activity", records statistic 4 and requests
     * nothing.
     */
    @Override
    public void getExpressAd(final int position, final int requestCode, final long requestId, final String adPlaceId, final int imgWidth, final int imgHeight,
                             final int model, int act) {

        LogUtil.d(TAG, "getExpressAd position = " + position + ", adPlaceId = " + adPlaceId + ", width = " + imgHeight);
        // Built before the activity check so the early failure path can report it too.
        final SdkInfo sdkInfo = getAdSdkInfo(adPlaceId, position, SdkInfo.AD_TYPE_NATIVE, act);
        // The request count is written here and again in onAdReady, so a successful result carries
        // model even if sdkInfo changed in between.
        sdkInfo.setRequestTimes(model);
        // Kept in a final local so onAdReady can write the same start time back after the request
        // finishes.
        final long requestStartTime = System.currentTimeMillis();
        sdkInfo.setRequestStartTime(requestStartTime);
        Activity activity;
        // An Activity context is used even while it is finishing; of the request methods, only
        // getInteraction2 checks isFinishing.
        if (mContext instanceof Activity) {
            activity = (Activity) mContext;
        } else {
            // Falls back to the activity marked through setCurrentActivity; window focus is not
            // checked.
            activity = ActivityManager.getInstance().getCurrentActivity();
            if (activity == null) {
                addStatistics(position, 4);
                if (mAdView != null) {
                    mAdView.adFail(sdkInfo, requestCode, requestId, "must activity");
                }
                LogUtil.d(TAG, "Native 不是activity");
                return;
            }
        }
        // v(1) is set on every native request, and the builder's o() result is passed to the SDK
        // constructor together with the activity and the callback.
        com.vivo.mobilead.unified.c.a.a_2 adInfoBuilder = new com.vivo.mobilead.unified.c.a.a_2(adPlaceId);
        adInfoBuilder.v(1);
        // Applied only for a positive height, so 0 or a negative value leaves the builder at its
        // own default.
        if (imgHeight > 0) {
            // The height is converted through DisplayUtil.px2dp with mContext before t() receives
            // it.
            adInfoBuilder.t(DisplayUtil.px2dp(mContext, imgHeight));
        }
        // The callbacks capture the final parameters and sdkInfo, so each request reports with its
        // own ids and SdkInfo while sharing the wrapper field with other native requests.
        com.vivo.mobilead.unified.nativead.a nativeAd = new com.vivo.mobilead.unified.nativead.a(activity, adInfoBuilder.o(), new b() {
            @Override
            public void onAdReady(VivoNativeExpressView view) {
                LogUtil.d(TAG, "Native onAdReady");
                // A field rather than a local because onAdShow and onAdClick read it. They act on
                // whichever wrapper was built last, even if a newer request replaced it.
                mNativeYoYoAd = new VivoYoYoAd(view);
                mNativeYoYoAd.setSdkInfo(sdkInfo);
                // The result list always holds exactly this one wrapper.
                List list = new ArrayList<>();
                list.add(mNativeYoYoAd);
                sdkInfo.setRequestTimes(model);
                sdkInfo.setRequestStartTime(requestStartTime);
                // The end time is stamped only here and in onAdFailed; show and click leave the
                // request timing alone.
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                // ECPM is set only for a positive price. Otherwise SdkInfo keeps whatever it held.
                if (view.getPrice() > 0) {
                    sdkInfo.setECPM(String.valueOf(view.getPrice()));
                }
                // As main source, success goes straight to mAdView and records statistic 11.
                // Otherwise the list is stored on the AdResult in map at key sort and no listener
                // is called here.
                if (isMain) {
                    LogUtil.e(TAG, "yoyo ad " + "GroMore success main");
                    if (mAdView != null) {
                        // On the main path, success is reported before statistic 11 is recorded.
                        mAdView.adSuccess(sdkInfo, requestCode, requestId, list);
                    }
                    addStatistics(position, 11);
                } else {
                    LogUtil.e(TAG, "yoyo ad " + "GroMore success");
                    // Requires map to already hold an entry at sort before the ad is ready, since
                    // nothing in this class creates one. mAdView is not told of this success.
                    map.get(sort).setList(list);
                }
            }

            @Override
            public void onAdShow(VivoNativeExpressView view) {
                LogUtil.d(TAG, "onAdShow position = " + position + ", adPlaceId = " + adPlaceId);
                // Statistic 3 is recorded on every show, before the listener and the wrapper are
                // told.
                addStatistics(position, 3);
                if (mAdView != null) {
                    mAdView.adShow(sdkInfo, requestCode, requestId);
                }
                if (mNativeYoYoAd != null) {
                    mNativeYoYoAd.setAdShow(sdkInfo, requestCode, requestId);
                }
            }

            @Override
            public void onAdClose(VivoNativeExpressView view) {
                // Close is only logged: neither mAdView nor the wrapper hears of it, and no
                // statistic is recorded.
                LogUtil.d(TAG, "Native onAdClose");
            }

            @Override
            public void onAdClick(VivoNativeExpressView view) {
                LogUtil.d(TAG, "onAdClick position = " + position + ", adPlaceId = " + adPlaceId);
                // Statistic 5 is recorded first. The click is then passed with a null last
                // argument to both mAdView and the wrapper.
                addStatistics(position, 5);
                if (mAdView != null) {
                    mAdView.onAdClick(sdkInfo, requestCode, requestId, null);
                }
                if (mNativeYoYoAd != null) {
                    mNativeYoYoAd.setAdClicked(sdkInfo, requestCode, requestId, null);
                }

            }

            @Override
            public void onAdFailed(com.vivo.mobilead.unified.c.b error) {
                LogUtil.d(TAG, "Native onAdFailed " + error);
                // Records statistic 4, the same code as the missing-activity path.
                addStatistics(position, 4);
                // Failure also stamps the end time, so sdkInfo holds both ends of the request when
                // adFail runs.
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                if (mAdView != null) {
                    // String.valueOf turns a null error into the text null instead of throwing.
                    mAdView.adFail(sdkInfo, requestCode, requestId, String.valueOf(error));
                }
            }
        });
        // a() is called only after the callback was handed to the constructor, so every callback
        // above is in place before it runs.
        nativeAd.a();
    }

    @Override
    public void getInteraction(int position, int requestCode, long requestId, String adPlaceId, int imgWidth, int imgHeight) {
        LogUtil.d(TAG, "getInteraction position = " + position + ", adPlaceId = " + adPlaceId+", mContext = "+mContext);
        // Image interstitials are never requested. With a listener, the call fails at once and
        // records no statistic; without one, it only logs.
        if (mAdInteractionListener != null) {
            SdkInfo sdkInfo = getAdSdkInfo(adPlaceId, position, SdkInfo.AD_TYPE_INTERACTION, imgHeight);
            mAdInteractionListener.adFail(sdkInfo, requestCode, "不支持图片插屏");
        }

    }

    @Override
    public void getInteraction2(int position, int requestCode, long requestId, String adPlaceId, int model, int act) {
        LogUtil.d(TAG, "getInteraction2 position = " + position + ", adPlaceId = " + adPlaceId);
        // A new SdkInfo per call, captured by both callback objects below, so the interstitial and
        // video callbacks of one request share it.
        final SdkInfo sdkInfo = getAdSdkInfo(adPlaceId, position, SdkInfo.AD_TYPE_INTERACTION_NEW, act);
        sdkInfo.setRequestTimes(model);
        // Unlike getExpressAd, the start time is not kept in a local for rewriting later.
        sdkInfo.setRequestStartTime(System.currentTimeMillis());
        Activity activity;
        // AdActivity is used when mContext is not an Activity or is finishing, so the SDK is
        // always given an Activity instance.
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                // A new AdActivity is built per request in both fallback cases, and it is not
                // stored in any field.
                activity = new AdActivity(mContext);
            } else {
                activity = (Activity) mContext;
            }
        } else {
            activity = new AdActivity(mContext);
        }
        // No builder options are set for interstitials, unlike native and splash requests.
        com.vivo.mobilead.unified.c.a.a_2 adInfoBuilder = new com.vivo.mobilead.unified.c.a.a_2(adPlaceId);

         // Assigned to the field before any callback runs. The callbacks read the price and build
         // the wrapper through this field.
         mVivoInterstitialAd = new a(activity, adInfoBuilder.o(), new com.vivo.mobilead.unified.interstitial.b() {
             @Override
             public void onAdReady() {
                 LogUtil.d(TAG, "FullVideo onAdReady");
             }

             @Override
             public void onAdShow() {
                 LogUtil.d(TAG, "FullVideo onAdShow");
                 LogUtil.d(TAG, "getInteraction2 onInterstitialShow");
                 // The price is read again at show time and stored only when positive.
                 if (mVivoInterstitialAd != null && mVivoInterstitialAd.a() > 0) {
                     sdkInfo.setECPM(String.valueOf(mVivoInterstitialAd.a()));
                 }
                 // On show, the wrapper is told before the listener, while close and click go to
                 // the listener first. No statistic is recorded for show, close or click on this
                 // path.
                 if (mNewInteractionYoYoAd != null) {
                     mNewInteractionYoYoAd.setAdShow(sdkInfo, requestCode, requestId);
                 }
                 if (mAdInteractionListener != null) {
                     mAdInteractionListener.adShow(sdkInfo, requestCode);
                 }
             }

             @Override
             public void onAdClose() {
                 LogUtil.d(TAG, "FullVideo onAdClose");
                 // The listener gets adDismissed even when onVideoCached never ran and the wrapper
                 // is still null.
                 if (mAdInteractionListener != null) {
                     mAdInteractionListener.adDismissed(sdkInfo, requestCode);
                 }

                 if (mNewInteractionYoYoAd != null) {
                     mNewInteractionYoYoAd.setAdDismissed(sdkInfo, requestCode, requestId);
                 }
             }

             @Override
             public void onAdClick() {
                 LogUtil.d(TAG, "FullVideo onAdClick");
                 if (mAdInteractionListener != null) {
                     mAdInteractionListener.adClick(sdkInfo, requestCode);
                 }
                 if (mNewInteractionYoYoAd != null) {
                     mNewInteractionYoYoAd.setAdClicked(sdkInfo, requestCode, requestId, null);
                 }
             }

             @Override
             public void onAdFailed(com.vivo.mobilead.unified.c.b error) {
                 LogUtil.d(TAG, "FullVideo onAdFailed " + error);
                 // The end time is stamped before statistic 4 and the listener's adFail, the same
                 // order as the splash failure path.
                 sdkInfo.setRequestEndTime(System.currentTimeMillis());
                 addStatistics(position, 4);
                 if (mAdInteractionListener != null) {
                     // String.valueOf gives the text null for a null error, so adFail never
                     // receives null here.
                     mAdInteractionListener.adFail(sdkInfo, requestCode, String.valueOf(error));
                 }

             }
         });

        // Readiness for this ad is signalled from onVideoCached, not from onAdReady. That is where
        // the wrapper is built and adReady is sent.
        mVivoInterstitialAd.e(new com.vivo.mobilead.unified.c.f.a() {
            // Video errors, start, play, pause and completion are all ignored; failures reach the
            // listener only through onAdFailed.
            @Override
            public void onVideoError(com.vivo.mobilead.unified.c.b videoError) {
            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoPlay() {
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoCompletion() {
            }

            @Override
            public void onVideoCached() {
                // End time is the moment the video is cached, not when the ad itself is ready.
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                // If a later getInteraction2 replaced the field, this wraps that newer object with
                // this request's adPlaceId and sdkInfo.
                if (mVivoInterstitialAd != null) {
                    mNewInteractionYoYoAd = new VivoYoYoAd(mVivoInterstitialAd, adPlaceId);
                    mNewInteractionYoYoAd.setSdkInfo(sdkInfo);
                    // A value of 0 or less leaves the wrapper's ECPM unset. sdkInfo gets its ECPM
                    // only later, in onAdShow.
                    if (mVivoInterstitialAd.a() > 0) {
                        mNewInteractionYoYoAd.setEcpm(String.valueOf(mVivoInterstitialAd.a()));
                    }
                    if (mAdInteractionListener != null) {
                        // adReady is sent whether or not this factory is main; isMain plays no
                        // part in the interstitial path.
                        mAdInteractionListener.adReady(sdkInfo, requestCode, mNewInteractionYoYoAd);
                    }

                } else {
                    LogUtil.e(TAG, "getInteraction2 onFullVideoCached but not ready ");
                    // The end time was already stamped above, so this failure carries the moment
                    // of caching.
                    addStatistics(position, 4);
                    if (mAdInteractionListener != null) {
                        mAdInteractionListener.adFail(sdkInfo, requestCode, "not ready");
                    }
                }
            }
        });
        // b() is called last, after both the interstitial callback and the e() video callback are
        // attached.
        mVivoInterstitialAd.b();
    }

    /**
     * Self-rendered native ads are not supported. Note that model is passed to adFail as the
     * request code.
     */
    @Override
    public void getNativeAd2(int position, int model, long requestId, int imgWidth, String adPlaceId, int imgHeight, int act) {
        LogUtil.e(TAG, "yoyo ad " + "GroMore fail not support NativeAd2");
        // No statistic is recorded, and without mAdView not even an SdkInfo is built.
        if (mAdView != null) {
            final SdkInfo sdkInfo = getAdSdkInfo(adPlaceId, position, SdkInfo.AD_TYPE_NATIVE, act);
            mAdView.adFail(sdkInfo, model, requestId, "不支持自渲染");
        }
    }

    /**
     * Passes isCachedCallback = false, so success is reported from onAdReady.
     */
    @Override
    public void getRewardVideo(int position, int requestCode, long requestId, String adPlaceId, String userId, String customData, int width, int model, int act) {
        getRewardVideo(position, requestCode, requestId, adPlaceId, userId, customData, width, false, model, act);
    }

    /**
     * Passes a null activity, so this overload always fails at once with "activity is null".
     */
    @Override
    public void getSplashAd(int position, int requestCode, long requestId, String adId, ViewGroup adsParent, View skipView, double loadAndShowTime, boolean adReadyShow, int outTime, int model, int act) {
        getSplashAd(null, position, requestCode, requestId, adId, adsParent, skipView, loadAndShowTime, adReadyShow, outTime, model, act);

    }

    /**
     * isCachedCallback picks the single place that builds mRewardYoYoAd and reports success. False
     * means onAdReady, true means onVideoCached. When this factory is not main, the wrapper is
     * still built, but no adSuccess or statistic 11 follows.
     */
    @Override
    public void getRewardVideo(final int position, final int requestCode, final long requestId, final String adId, String userId, String customData, int width, final boolean isCachedCallback, int model, int act) {
        LogUtil.d(TAG, "getRewardVideo position = " + position + ", adPlaceId = " + adId);
        final SdkInfo sdkInfo = getAdSdkInfo(adId, position, SdkInfo.AD_TYPE_REWARD_VIDEO, act);
        // Count and start time are stamped once, at request time; unlike getExpressAd, neither is
        // written back on success.
        sdkInfo.setRequestTimes(model);
        sdkInfo.setRequestStartTime(System.currentTimeMillis());

        // No builder options are set, so only adId reaches the SDK through the builder.
        com.vivo.mobilead.unified.c.a.a_2 adInfoBuilder = new com.vivo.mobilead.unified.c.a.a_2(adId);
        // Unlike the native and interstitial paths, this needs no Activity and uses mContext as
        // is.
        Context context = mContext;
        com.vivo.mobilead.unified.c.a adInfo = adInfoBuilder.o();

        com.vivo.mobilead.unified.reward.b rewardAdListener = new com.vivo.mobilead.unified.reward.b() {
            @Override
            public void onAdReady() {
                LogUtil.d(TAG, "Reward onAdReady");
                // Checks the field rather than a captured local. If a newer reward request
                // replaced it, this request's sdkInfo and adId wrap the newer object.
                if (!isCachedCallback && mVivoRewardVideoAd != null) {
                    // With isCachedCallback false, the end time marks readiness; the onVideoCached
                    // branch marks caching instead.
                    sdkInfo.setRequestEndTime(System.currentTimeMillis());
                    mRewardYoYoAd = new VivoYoYoAd(mVivoRewardVideoAd, adId);
                    mRewardYoYoAd.setSdkInfo(sdkInfo);
                    if (isMain) {
                        if (mAdRewardVideoListener != null) {
                            mAdRewardVideoListener.adSuccess(sdkInfo, requestCode, requestId, mRewardYoYoAd);
                        }
                        addStatistics(position, 11);
                    }
                }
            }

            @Override
            public void onAdShow() {
                // Reward show, close, click and reward-verify record no statistic; only success
                // records statistic 11.
                LogUtil.d(TAG, "Reward onAdShow");
                if (mAdRewardVideoListener != null) {
                    mAdRewardVideoListener.adShow(sdkInfo, requestCode, requestId);
                }
                // Show, close, click and reward are forwarded to both the listener and the
                // wrapper. Each is skipped while that target is null.
                if (mRewardYoYoAd != null) {
                    mRewardYoYoAd.setAdShow(sdkInfo, requestCode, requestId);
                }
            }

            @Override
            public void onAdClose() {
                LogUtil.d(TAG, "Reward onAdClose");
                if (mAdRewardVideoListener != null) {
                    mAdRewardVideoListener.adClose(sdkInfo, requestCode, requestId);
                }
                if (mRewardYoYoAd != null) {
                    mRewardYoYoAd.setAdDismissed(sdkInfo, requestCode, requestId);
                }
            }

            @Override
            public void onAdClick() {
                LogUtil.d(TAG, "Reward onAdClick");
                if (mAdRewardVideoListener != null) {
                    mAdRewardVideoListener.adClick(sdkInfo, requestCode, requestId);
                }
                if (mRewardYoYoAd != null) {
                    mRewardYoYoAd.setAdClicked(sdkInfo, requestCode, requestId, null);
                }
            }

            @Override
            public void onAdFailed(com.vivo.mobilead.unified.c.b error) {
                LogUtil.e(TAG, "Reward onError " + error);
                // Failure stamps the end time but, unlike the other formats, records no statistic.
                // The wrapper is not told.
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                if (mAdRewardVideoListener != null) {
                    mAdRewardVideoListener.adFail(sdkInfo, requestCode, requestId, String.valueOf(error));
                }

            }

            @Override
            public void onRewardVerify() {
                LogUtil.d(TAG, "Reward onRewardVerify");
                LogUtil.e(TAG, "getRewardVideo onRewardVerify");
                if (mAdRewardVideoListener != null) {
                    // No reward items are passed on; the list is always empty.
                    mAdRewardVideoListener.adRewardVerify(sdkInfo, requestCode, requestId, new ArrayList<>());
                }
                if (mRewardYoYoAd != null) {
                    mRewardYoYoAd.setRewardVerify(sdkInfo, requestCode, requestId);
                }
            }
        };
        // Constructed with mContext as given, and the video callbacks are attached to this object
        // before b() is called on it.
        mVivoRewardVideoAd = new com.vivo.mobilead.unified.reward.a(
                context,
                adInfo,
                rewardAdListener
        );

        mVivoRewardVideoAd.e(new com.vivo.mobilead.unified.c.f.a() {
            @Override
            public void onVideoError(com.vivo.mobilead.unified.c.b videoError) {
                LogUtil.d(TAG, "Reward onVideoError " + videoError);
                // A video error reaches only the wrapper, not the listener. It is ignored while
                // the wrapper is still null.
                if (mRewardYoYoAd != null) {
                    mRewardYoYoAd.setAdFail(sdkInfo, requestCode, requestId, "onVideoError()");
                }
            }

            // Start, play and pause are ignored, and completion only logs.
            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoPlay() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoCompletion() {
                LogUtil.d(TAG, "Reward onVideoCached");
            }

            @Override
            public void onVideoCached() {
                LogUtil.d(TAG, "Reward onVideoCached");
                // Here the end time marks the moment the video is cached.
                if (isCachedCallback && mVivoRewardVideoAd != null) {
                    sdkInfo.setRequestEndTime(System.currentTimeMillis());
                    mRewardYoYoAd = new VivoYoYoAd(mVivoRewardVideoAd, adId);
                    mRewardYoYoAd.setSdkInfo(sdkInfo);
                    if (isMain) {
                        if (mAdRewardVideoListener != null) {
                            mAdRewardVideoListener.adSuccess(sdkInfo, requestCode, requestId, mRewardYoYoAd);
                        }
                        addStatistics(position, 11);
                    }
                }
            }
        });
        // As with the interstitial, b() follows attaching the e() video callback.
        mVivoRewardVideoAd.b();
    }

    @Override
    public void getSplashAd(final Activity splashActivity, final int position, final int requestCode, final long requestId, final String adId, final ViewGroup adsParent, View skipView, double loadAndShowTime, boolean adReadyShow, int outTime, int model, int act) {
        LogUtil.d(TAG, "getSplashAd activity = " + splashActivity + ", position = " + position + ", adPlaceId = " + adId);
        // Priority is outTime if positive, then 5000 when adReadyShow, else 3000. For example,
        // outTime 0 with adReadyShow true gives 5000, and outTime 4000 gives 4000 whatever
        // adReadyShow is.
        int duration = 3000;
        if (outTime > 0) {
            duration = outTime;
        } else if (adReadyShow) {
            duration = 5000;
        }
        // SdkInfo is built before the null check so the failure can carry it.
        final SdkInfo sdkInfo = getAdSdkInfo(adId, position, SdkInfo.AD_TYPE_SPLASH, act);
        // The start time is stamped even when the null-activity check below fails, so that failure
        // carries it.
        sdkInfo.setRequestStartTime(System.currentTimeMillis());
        sdkInfo.setRequestTimes(model);
        // A null activity fails before any request is built, and no statistic is recorded.
        if (splashActivity == null) {
            if (mAdSplashListener != null) {
                mAdSplashListener.adFail(requestCode, sdkInfo, "activity is null");
            }
            return;
        }

        LogUtil.d(TAG, "Splash load adid = " + adId);
        // r() receives the duration chosen above and q() and p() the app name and description
        // strings read through mContext; u(1) is set on every splash request.
        com.vivo.mobilead.unified.c.a.a_2 adInfoBuilder = new com.vivo.mobilead.unified.c.a.a_2(adId);
        adInfoBuilder.r(duration);
        adInfoBuilder.q(mContext.getString(R.string.app_name));
        adInfoBuilder.p(mContext.getString(R.string.app_desc));
        adInfoBuilder.u(1);
        // One listener object per splash request, capturing this request's sdkInfo, position,
        // requestCode and adId for splashDismiss.
        com.vivo.mobilead.unified.d.b splashAdListener = new com.vivo.mobilead.unified.d.b() {
            @Override
            public void onAdReady(@NonNull View splashAdView) {
                LogUtil.d(TAG, "Splash onAdReady");
                if (mAdSplashListener != null) {
                    // When the listener declines, the view is not added, adReady is not sent and
                    // no end time is recorded.
                    if (!mAdSplashListener.adReadyShow(requestCode, sdkInfo)) {
                        LogUtil.e(TAG, "getSplashAd 不需要展示");
                        return;
                    }
                }
                // mVivoSplashAd is assigned before c() is called, so this check fails only if the
                // field was cleared in between.
                if (mVivoSplashAd != null) {
                    // adsParent must be non-null and the view must not already have a parent, or
                    // addView throws.
                    adsParent.addView(splashAdView);
                    sdkInfo.setRequestEndTime(System.currentTimeMillis());
                    if (mAdSplashListener != null) {
                        mAdSplashListener.adReady(requestCode, sdkInfo);
                    }
                }
                LogUtil.e(TAG, "getSplashAd load splash ad success ");
            }

            @Override
            public void onAdShow() {
                LogUtil.d(TAG, "getSplashAd onAdShow");
                // Statistic 3 is recorded before the b() value is read and before the listener
                // hears of the show.
                addStatistics(position, 3);
                // The ECPM here comes from b() of the splash field, not a() as in the
                // interstitial, and only values above 0 are copied.
                if (mVivoSplashAd != null && mVivoSplashAd.b() > 0) {
                    sdkInfo.setECPM(String.valueOf(mVivoSplashAd.b()));
                }
                if (mAdSplashListener != null) {
                    mAdSplashListener.adShow(requestCode, sdkInfo);
                }
            }

            @Override
            public void onAdFailed(@NonNull com.vivo.mobilead.unified.c.b error) {
                LogUtil.d(TAG, "Splash onAdFailed " + error);
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                addStatistics(position, 4);
                if (mAdSplashListener != null) {
                    // A null error is reported as "unknown".
                    mAdSplashListener.adFail(requestCode, sdkInfo, error != null ? error.b() : "unknown");
                }
            }

            // The shown ad's countdown has run out: it ends through splashDismiss, as a skip does.
            @Override
            public void onAdTimeOver() {
                LogUtil.d(TAG, "Splash onAdTimeOver");
                // Time-over records no statistic before splashDismiss, unlike a skip, which
                // records 6 first.
                splashDismiss(requestCode, adId, position);
            }

            @Override
            public void onAdSkip() {
                LogUtil.d(TAG, "getSplashAd onAdSkip");
                // A skip records statistic 6 and ends through splashDismiss, not adFail.
                addStatistics(position, 6);
                splashDismiss(requestCode, adId, position);
            }

            @Override
            public void onAdClick() {
                LogUtil.d(TAG, "getSplashAd onAdClicked");
                // Click records statistic 5, the same code the native click uses.
                addStatistics(position, 5);
                if (mAdSplashListener != null) {
                    mAdSplashListener.adClick(requestCode, sdkInfo);
                }
            }
        };
        // Replaces any earlier splash object. Callbacks of an older request then read the new
        // one's price.
        mVivoSplashAd = new com.vivo.mobilead.unified.d.a(splashActivity, splashAdListener, adInfoBuilder.o());
        mVivoSplashAd.c();
    }
}
