/*
 * Starts the TongDun device SDK (FMAgent) once per process in the production environment with a
 * partner code option. When the SDK reports a result string, a non-empty value is saved in MMKV
 * under "tong_dun_device_id".
 */
package com.peltenia.video.thirdparty.tongdun;

import android.content.Context;
import android.text.TextUtils;

import cn.tongdun.android.shell.FMAgent;
import cn.tongdun.android.shell.inter.FMCallback;

import com.blankj.utilcode.util.LogUtils;
import com.peltenia.video.app.util.MmkvStore;

import java.util.HashMap;
import java.util.Map;

public class TongDunManager {
    /**
     * Static and unsynchronized; set before the SDK call, so later calls skip even if
     * initialization fails.
     */
    private static boolean initialized = false;

    public static void init(Context context) {
        LogUtils.i("TongDunManager", "initIfNeed isInit = " + initialized);
        if (!initialized) {
            initialized = true;
            Map<String, Object> options = new HashMap<>();
            options.put(FMAgent.OPTION_PARTNER_CODE, "YOUR_PARTNER_CODE");
            FMAgent.initWithCallback(context,
                    FMAgent.ENV_PRODUCTION, options, new FMCallback() {
                        @Override
                        public void onEvent(String resultInfo) {
                            LogUtils.i("TongDunManager", "callback_blackbox: " + resultInfo);
                            // Empty results leave any previously saved id in place.
                            if (!TextUtils.isEmpty(resultInfo)) {
                                MmkvStore.INSTANCE.putString("tong_dun_device_id", resultInfo);
                            }
                        }
                    });
        }
    }
}
