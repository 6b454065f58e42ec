/*
 * Every request calls prepare. prepare drops the previous source factory, picks a source for the
 * position and builds that source's factory. It then gives the factory proxies of this object's
 * four listeners, each built by bridge. The proxies count clicks on the event's SdkInfo and tell
 * the static callback about shows, clicks and loads. After that they pass each event to the real
 * listener, if there is one. If ads are disabled or no source is configured, prepare reports
 * adFail to every set listener and the request stops there. An AdFactory drives one request at a
 * time.
 */
package com.vallaria.ad.confusion;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.vallaria.ad.bean.AdSourceConfigListBean;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.IAdFactory;
import com.vallaria.ad.main.IAdInteractionListener;
import com.vallaria.ad.main.IAdRewardVideoListener;
import com.vallaria.ad.main.IAdSplashListener;
import com.vallaria.ad.main.IAdView;
import com.vallaria.ad.main.YoYoAdManager;
import com.vallaria.ad.vivo.VivoAdFactory;
import com.vallaria.ad.yoyoplat.YPFactory;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Requests ads of a position: picks the position's source from the fetched config, lets that
 * source's factory load, and hands its events on to the listeners set here. On the way it counts
 * clicks on the request's SdkInfo and tells the global AdFactoryCallBack of shows, clicks and
 * loads.
 */
public class AdFactory implements IAdFactory {
    /**
     * Set by the risk strategy that stops ads: every request then fails.
     */
    public static boolean sDisableAdRequest = false;
    /**
     * Static, so a callback set once serves every factory. The proxies read it when each event
     * happens, not when they are built.
     */
    private static AdFactoryCallBack sAdFactoryCallBack;
    /**
     * Seeded with the current time and incremented once per request, so ids from all factories in
     * the process are distinct and rising.
     */
    private static final AtomicLong sRequestId = new AtomicLong(System.currentTimeMillis());

    private final Context mContext;
    private String mUserId = "";
    private Map<String, String> mCustomData;
    private IAdInteractionListener mAdInteractionListener;
    private IAdView mAdView;
    private IAdRewardVideoListener mAdRewardVideoListener;
    private IAdSplashListener mAdSplashListener;
    /**
     * The source factory of the latest request. prepare always replaces it, so after any request
     * it is never null.
     */
    private EmptyAdFactory mFactory;

    public AdFactory(Context context) {
        mContext = context;
    }

    public static void setAdFactoryCallBack(AdFactoryCallBack callBack) {
        sAdFactoryCallBack = callBack;
    }

    public void setUserId(String userId) {
        // Mapping null to an empty string keeps getRewardVideo's fallback from ever passing a null
        // user.
        mUserId = userId == null ? "" : userId;
    }

    public void setCustomData(Map<String, String> customData) {
        mCustomData = customData;
    }

    public void setAdInteractionListener(IAdInteractionListener listener) {
        mAdInteractionListener = listener;
    }

    public void setAdView(IAdView adView) {
        mAdView = adView;
    }

    public void setAdRewardVideoListener(IAdRewardVideoListener listener) {
        mAdRewardVideoListener = listener;
    }

    public void setAdSplashListener(IAdSplashListener listener) {
        mAdSplashListener = listener;
    }

    /**
     * Image interstitial of a position; act is the app's ad place.
     */
    public void getInteraction(int position, int requestCode, int act) {
        AdSourceConfigListBean source = prepare(position, SdkInfo.AD_TYPE_INTERACTION, act);
        // A null result means the listeners already got adFail and nothing is loaded.
        if (source != null) {
            mFactory.getInteraction(position, requestCode, sRequestId.incrementAndGet(), source.getAdPlaceId(), 0, 0);
        }
    }

    /**
     * Full-screen (video) interstitial of a position.
     */
    public void getInteraction2(int position, int requestCode, int act) {
        AdSourceConfigListBean source = prepare(position, SdkInfo.AD_TYPE_INTERACTION_NEW, act);
        if (source != null) {
            mFactory.getInteraction2(position, requestCode, sRequestId.incrementAndGet(), source.getAdPlaceId(), 1, act);
        }
    }

    /**
     * Native express (feed) ads of a position, rendered for the given width in px.
     */
    public void getExpressAd(int position, int requestCode, int count, int width) {
        AdSourceConfigListBean source = prepare(position, SdkInfo.AD_TYPE_NATIVE, 0);
        if (source != null) {
            mFactory.getExpressAd(position, requestCode, sRequestId.incrementAndGet(), source.getAdPlaceId(), width, 0, count, 0);
        }
    }

    /**
     * Reward video of a position. Empty userId / customData take those set on this factory.
     */
    public void getRewardVideo(int position, int requestCode, String userId, String customData, int act) {
        AdSourceConfigListBean source = prepare(position, SdkInfo.AD_TYPE_REWARD_VIDEO, act);
        if (source != null) {
            // An empty or null user id falls back to the factory's id, which may itself be empty.
            String user = userId == null || userId.isEmpty() ? mUserId : userId;
            String data = customData;
            if ((data == null || data.isEmpty()) && mCustomData != null) {
                // Used only when no custom data was passed. A map of k to v becomes {"k":"v"}.
                data = new JSONObject(mCustomData).toString();
            }
            mFactory.getRewardVideo(position, requestCode, sRequestId.incrementAndGet(), source.getAdPlaceId(), user, data, 0, 1, act);
        }
    }

    /**
     * Splash of a position into adsParent.
     */
    public void getSplashAd(Activity activity, int position, ViewGroup adsParent, int act) {
        AdSourceConfigListBean source = prepare(position, SdkInfo.AD_TYPE_SPLASH, act);
        if (source != null) {
            mFactory.getSplashAd(activity, position, position, sRequestId.incrementAndGet(), source.getAdPlaceId(), adsParent, null, 0, true, 0, 1, act);
        }
    }

    @Override
    public void destroy() {
        if (mFactory != null) {
            mFactory.destroy();
        }
    }

    /**
     * Makes the source factory for a request and hands it the bridged listeners. Returns null, after
     * telling the listener, when ads are off or the position has no source.
     */
    private AdSourceConfigListBean prepare(int position, int adType, int act) {
        if (mFactory != null) {
            // Destroys the previous request's factory first, which drops any load still in flight.
            mFactory.destroy();
        }
        // While ads are disabled, the source list is not read at all, and the request takes the
        // failure path below.
        AdSourceConfigListBean source = sDisableAdRequest ? null : pickSource(YoYoAdManager.getSources(position));
        // An empty name, or a name that is not one of the two known sources, gets the base
        // factory.
        mFactory = createFactory(source == null ? "" : source.getSource());
        // Listeners are wrapped even when unset, so clicks are still counted and the static
        // callback still hears the events.
        mFactory.mAdInteractionListener = bridge(IAdInteractionListener.class, mAdInteractionListener, position);
        mFactory.mAdView = bridge(IAdView.class, mAdView, position);
        mFactory.mAdRewardVideoListener = bridge(IAdRewardVideoListener.class, mAdRewardVideoListener, position);
        mFactory.mAdSplashListener = bridge(IAdSplashListener.class, mAdSplashListener, position);
        // An SdkInfo is built even without a source, so the failure callbacks below have one to
        // pass.
        SdkInfo sdkInfo = mFactory.getAdSdkInfo(source == null ? "" : source.getAdPlaceId(), position, adType, act);
        if (source == null) {
            // The message says whether ads are disabled or the position simply has no source.
            String error = sDisableAdRequest ? "广告被禁用" : "no ad source for position " + position;
            if (mAdInteractionListener != null) {
                // Failures and the start calls below go straight to the listeners, not through the
                // proxies, so the static callback does not see them.
                mAdInteractionListener.adFail(sdkInfo, position, error);
            }
            if (mAdView != null) {
                mAdView.adFail(sdkInfo, position, 0, error);
            }
            if (mAdRewardVideoListener != null) {
                mAdRewardVideoListener.adFail(sdkInfo, position, error);
            }
            if (mAdSplashListener != null) {
                // The splash listener takes the position before the SdkInfo, unlike the others.
                mAdSplashListener.adFail(position, sdkInfo, error);
            }
            return null;
        }
        // The splash listener is not told that the request started. Only the other three are.
        if (mAdInteractionListener != null) {
            mAdInteractionListener.startRequestAd(position, sdkInfo, 1);
        }
        if (mAdView != null) {
            mAdView.startRequestAd(position, sdkInfo, 1);
        }
        if (mAdRewardVideoListener != null) {
            mAdRewardVideoListener.startRequestAd(position, sdkInfo, 1);
        }
        return source;
    }

    private EmptyAdFactory createFactory(String source) {
        switch (source) {
            case "VIVO":
                return new VivoAdFactory(mContext);
            case "YOYO_PLAT":
                return new YPFactory(mContext);
            default:
                return new EmptyAdFactory(mContext);
        }
    }

    /**
     * The lowest priority wins; among equal priorities a random pick by weight.
     */
    static AdSourceConfigListBean pickSource(List<AdSourceConfigListBean> sources) {
        // Null or an empty list means no source, which prepare turns into a failure.
        if (sources == null || sources.isEmpty()) {
            return null;
        }
        // The first pass finds the smallest priority value, and only entries at that value
        // compete.
        int min = Integer.MAX_VALUE;
        for (AdSourceConfigListBean s : sources) {
            min = Math.min(min, s.getPriority());
        }
        List<AdSourceConfigListBean> top = new ArrayList<>();
        int total = 0;
        for (AdSourceConfigListBean s : sources) {
            if (s.getPriority() == min) {
                top.add(s);
                total += Math.max(0, s.getWeight());
            }
        }
        if (total <= 0) {
            // When all competing weights are zero or less, the first listed entry wins.
            return top.get(0);
        }
        // Weights 30 and 10 give a total of 40. A draw of 0 to 29 picks the first entry, and 30 to
        // 39 picks the second.
        int r = new Random().nextInt(total);
        for (AdSourceConfigListBean s : top) {
            r -= Math.max(0, s.getWeight());
            if (r < 0) {
                return s;
            }
        }
        return top.get(top.size() - 1);
    }

    /**
     * A listener that counts clicks and tells the AdFactoryCallBack before handing each event on to
     * target (which may be null).
     */
    @SuppressWarnings("unchecked")
    private static <T> T bridge(Class<T> type, T target, int position) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                // equals, hashCode and toString go to the real listener. Without one they go to
                // the interface's Class object, so unwrapped proxies answer like that class.
                return method.invoke(target == null ? type : target, args);
            }
            SdkInfo sdkInfo = null;
            // Uses the last SdkInfo argument. Events without one skip counting and the callback.
            for (Object arg : args == null ? new Object[0] : args) {
                if (arg instanceof SdkInfo) {
                    sdkInfo = (SdkInfo) arg;
                }
            }
            String name = method.getName();
            if (sdkInfo != null) {
                if (name.equals("adClick") || name.equals("onAdClick")) {
                    // The click is counted on the SdkInfo before any listener sees it.
                    sdkInfo.adClick();
                }
                // Read once into a local, so the null check and the call use the same callback.
                AdFactoryCallBack callBack = sAdFactoryCallBack;
                if (callBack != null) {
                    if (name.equals("adShow")) {
                        callBack.adShow(position, sdkInfo);
                    } else if (name.equals("adClick") || name.equals("onAdClick")) {
                        callBack.adClick(position, sdkInfo);
                    } else if (name.equals("adSuccess") || name.equals("adReady")) {
                        callBack.adSuccess(position, sdkInfo);
                    }
                }
            }
            if (target == null) {
                // With no listener, a method returning a boolean gets true and any other method
                // gets null.
                return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
            }
            try {
                return method.invoke(target, args);
            } catch (InvocationTargetException e) {
                // Rethrows the listener's own exception instead of the reflection wrapper.
                throw e.getCause();
            }
        });
    }

    /**
     * Shows, clicks and loads of every request of the app.
     */
    public interface AdFactoryCallBack {
        void adShow(int adPosition, SdkInfo sdkInfo);

        void adClick(int adPosition, SdkInfo sdkInfo);

        void adSuccess(int adPosition, SdkInfo sdkInfo);
    }
}
