/*
 * Plugs the vivo ad network into the GroMore mediation layer as a custom network and runs its
 * one-time setup. The static init is shared by every caller: it skips non-vivo devices, answers at
 * once from a cached result once one exists, and otherwise queues the listener and starts a single
 * setup request whose outcome is fanned out to every queued listener. initializeADN is the
 * mediation entry point; it passes the configured app id to init and reports success back through
 * callInitSuccess.
 */
package com.vallaria.ad.gromore.adapter.vivo;

import android.content.Context;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.RomUtils;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;
import com.vivo.mobilead.unified.load.b;
import com.vallaria.ad.confusion.AdSdkInfo;
import com.vallaria.yoyoplat.util.LogUtil;
import com.vallaria.yoyoplat.util.PropertyUtils;

import e.d.c.e.c;
import e.d.c.e.d_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * vivo 适配器配置类，一个符合GroMore适配规则的类 用于初始化 adn 的信息等
 */
public class VivoAdapterConfig extends GMCustomAdapterConfiguration {
    /**
     * Log tag shared by the full-video and interstitial adapters below.
     */
    public static String TAG = "adapter_v";
    /**
     * Listeners waiting on a request in flight; emptied once the result arrives.
     */
    private static List<c> sVInitCallbackList = new ArrayList<>();
    /**
     * Null means no attempt has finished; true or false is the final outcome, and a cached false
     * makes later calls report failure without a new attempt.
     */
    private static Boolean sInitSuccess;
    /**
     * Set while a request is running so further callers join the queue instead of starting a
     * second request.
     */
    private static boolean sIniting;

    /**
     * Both version strings are fixed literals, so a change of vivo SDK means editing
     * getNetworkSdkVersion by hand.
     */
    @Override
    public String getAdapterSdkVersion() {
        return "1.0.0";
    }

    @Override
    public String getNetworkSdkVersion() {
        return "5.5.4.1";
    }


    /**
     * On a non-vivo device it returns without invoking the listener.
     */
    public static void init(String appId, c callback) {
        if (!RomUtils.isVivo()) {
            LogUtil.d(TAG, "initializeADN 非vivo手机不初始化vivo广告");
            return;
        }
        // Example: a call after success invokes the listener's success method directly and never
        // queues it.
        if (sInitSuccess != null) {
            if (callback != null) {
                if (sInitSuccess) {
                    callback.suceess();
                } else {
                    callback.failed(null);
                }
            }
            return;
        }
        // Queued before the in-flight check so a caller arriving mid-request is still notified
        // when the running request finishes.
        if (callback != null) {
            sVInitCallbackList.add(callback);
        }


        if (sIniting) {
            return;
        }
        sIniting = true;

        long start = System.currentTimeMillis();

        LogUtil.d(TAG, "Config start AppId = " + appId);
        com.vivo.mobilead.model.c.a builder = new com.vivo.mobilead.model.c.a();
        builder.c(appId); // 设置App Id
        builder.b(PropertyUtils.isLogEnabled()); // 是否开启日志
        com.vivo.mobilead.model.c requestConfig = builder.a();
        // 初始化 vivo SDK，结果分发给所有等待中的回调
        d_2.a().b(AdSdkInfo.sApplication, requestConfig, new c() {
            @Override
            public void suceess() {
                // The result is stored and the flag cleared before notifying, so a listener that
                // calls init again gets the cached result instead of being queued into the list
                // being iterated.
                sInitSuccess = true;
                sIniting = false;
                LogUtil.d(TAG, "Config suceess");
                for (c listener : sVInitCallbackList) {
                    listener.suceess();
                }
                // Cleared after the loop so each queued listener is called once.
                sVInitCallbackList.clear();
            }

            @Override
            public void failed(@NonNull b error) {
                LogUtil.e(TAG, "Config failed: " + error.toString());
                sInitSuccess = false;
                sIniting = false;
                for (c listener : sVInitCallbackList) {
                    listener.failed(error);
                }
                sVInitCallbackList.clear();
            }
        });
        long end = System.currentTimeMillis();
        LogUtil.d(TAG, "Config int use =" + (end - start));
    }

    @Override
    public void initializeADN(Context context, GMCustomInitConfig adapterConfig, Map<String, Object> customExtraMap) {
        if (adapterConfig == null) {
            return;
        }
        // Only success is forwarded to the mediation layer, through callInitSuccess.
        init(adapterConfig.getAppId(), new c() {
            @Override
            public void suceess() {
                callInitSuccess();
            }

            @Override
            public void failed(@NonNull b error) {

            }
        });
    }
}
