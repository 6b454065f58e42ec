/*
 * Keeps the risk-control configuration in a lazily created singleton, fetching it through
 * RequestConfigViewModel and caching its JSON in MmkvStore for loadLocalData. getConfig and
 * getConfigRemoteIfNeed decide whether a fetch is due, getConfigRemote allows one request at a
 * time and enforces an interval and login, and requestRemoteConfig tries twice before failing. A
 * config with third-party settings starts SmAntiFraudManager. excAntiFraudIfNeed picks one server
 * punishment record and excAntiFraud turns its type into an action: starting TipWarringActivity or
 * TipExitAppActivity, sending a login event, or setting AdFactory.sDisableAdRequest.
 */
package com.peltenia.video.commonfunction.antifraud;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.vallaria.ad.confusion.AdFactory;
import com.vallaria.yoyoplat.util.GsonUtils;
import com.peltenia.video.account.LoginStatus;
import com.peltenia.video.app.YoYoApplication;
import com.peltenia.video.app.util.MmkvStore;
import com.peltenia.video.support.ConfigManager;
import com.peltenia.video.commonfunction.antifraud.bean.RiskAdClickConfigBean;
import com.peltenia.video.commonfunction.antifraud.bean.RiskConfigBean;
import com.peltenia.video.commonfunction.antifraud.bean.RiskTipsBean;
import com.peltenia.video.data.model.bean.RiskPunishRecordBean;
import com.peltenia.video.ui.activity.TipExitAppActivity;
import com.peltenia.video.ui.activity.TipWarringActivity;
import com.peltenia.video.viewmodel.request.RequestConfigViewModel;

import java.util.Collections;
import java.util.List;

/**
 * 配置管理类
 */

public class RiskConfigUtils {

    /**
     * 请求接口，获取风控配置信息
     */
    private void getConfigRemote(Context context, boolean needCheckTime, final RiskConfigCallback callback) {
        // finished is false while a request is in flight, so overlapping calls fail at once
        // instead of queueing.
        synchronized (lock) {
            // 不许重复请求
            if (!finished) {
                LogUtils.i(TAG, "getConfigRemote not finish");
                if (callback != null) {
                    callback.onFailed();
                }
                return;
            }
        }
        long curRequestTime = System.currentTimeMillis();
        // Times are compared in milliseconds, and lastRequestTime starts at 0, so the first call
        // always passes. Math.abs also blocks requests after the clock is set back by less than
        // the interval.
        if (needCheckTime && Math.abs(curRequestTime - lastRequestTime) <= ConfigManager.minRequestInterval) {
            LogUtils.i(TAG, "getConfigRemote too fast");
           if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        // Without WeChat login status no request is made, and the caller gets onFailed.
        if (!LoginStatus.INSTANCE.isWxLoginStatus()) {
            LogUtils.dTag(TAG, "not allow get config");
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        synchronized (lock) {
            // Every final path in requestRemoteConfig sets finished back to true, so this lock is
            // released after success or after the second failure.
            finished = false;
        }
        // Recorded only when a request really starts, so rejected calls do not push back the next
        // allowed time.
        lastRequestTime = curRequestTime;
        // Checked and forced calls alike get one retry.
        requestRemoteConfig(context, true, callback);
    }

    /**
     * The holder class is initialised on the first getInstance call, and the JVM's class
     * initialisation creates exactly one instance.
     */
    static private class SingletonHolder {
        private static RiskConfigUtils INSTANCE = new RiskConfigUtils();
    }

    public static RiskConfigUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Each attempt creates a new RequestConfigViewModel; a failure or a null bean counts as an
     * error.
     */
    private void requestRemoteConfig(Context context, boolean needTryAgainWhenError, final RiskConfigCallback callback) {
        LogUtils.i(TAG, "requestRemoteConfig start ");
        new RequestConfigViewModel().requestConfig(new RequestConfigViewModel.RequestCallback() {
            @Override
            public void onFailed(@Nullable String msg) {
                LogUtils.i(TAG, "requestRemoteConfig onFailed " + msg);
                // The retry passes false, so there are at most two attempts before onFailed.
                if (needTryAgainWhenError) {
                    requestRemoteConfig(context, false, callback);
                } else {
                    synchronized (lock) {
                        finished = true;
                    }
                    if (callback != null) {
                        callback.onFailed();
                    }
                }
            }

            @Override
            public void onSuccess(@org.jetbrains.annotations.Nullable RiskConfigBean bean) {
                if (bean != null) {
                    LogUtils.i(TAG, "requestRemoteConfig onSuccess " + bean);
                    riskConfig = bean;
                    lastConfigTime = System.currentTimeMillis();
                    // The saved JSON is what loadLocalData restores when riskConfig is still
                    // empty.
                    MmkvStore.INSTANCE.putString(FILE_NAME, GsonUtils.toJson(riskConfig));
                    // SmAntiFraudManager is started only when riskConfig.getRiskThirdPartyConfig() is present.
                    if (riskConfig.getRiskThirdPartyConfig() != null) {
                        long initInterval = riskConfig.getRiskThirdPartyConfig().getInitializationInterval();
                        SmAntiFraudManager.initIfNeed(context, initInterval);
                        SmAntiFraudManager.executeAntiFraudIfNeed();
                    }
                    synchronized (lock) {
                        // requestSucceeded is never set back to false, so a later failure does not
                        // force refetches while the stored config is still fresh.
                        requestSucceeded = true;
                        finished = true;
                    }
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (needTryAgainWhenError) {
                        requestRemoteConfig(context, false, callback);
                    } else {
                        synchronized (lock) {
                            finished = true;
                        }
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }
                }
            }
        });
    }

    /**
     * Types without a case, such as 3, do nothing. Failures while starting an activity are
     * swallowed, and getTipsByType gives "" when no text matches.
     */
    public void excAntiFraud(int executionStrategy, String msg) {
        LogUtils.i(TAG, "excAntiFraud executionStrategy = " + executionStrategy + ", msg = " + msg);
        switch (executionStrategy) {
            case 1:
                try {
                    String tipsMsgWarning = getTipsByType(executionStrategy);
                    Intent intent = new Intent(YoYoApplication.instance.getApplicationContext(), TipWarringActivity.class);
                    intent.putExtra("tips", tipsMsgWarning);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    YoYoApplication.instance.getApplicationContext().startActivity(intent);
                } catch (Exception e) {
                }
                break;
            case 2:
                try {
                    String tipsMsg = getTipsByType(executionStrategy);
                    Intent intent = new Intent(YoYoApplication.instance.getApplicationContext(), TipExitAppActivity.class);
                    intent.putExtra("tips", tipsMsg);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    YoYoApplication.instance.getApplicationContext().startActivity(intent);
                } catch (Exception e) {
                }
                break;
            case 4:
                // When SmAntiFraudManager is not initialised, this call only tries initIfAllowed,
                // and no login event is sent.
                if (SmAntiFraudManager.isInitialized()) {
                    SmAntiFraudManager.sendEventLogin(YoYoApplication.instance.getApplicationContext(), true, "login", "phoneOneLogin",
                            "", MmkvStore.INSTANCE.getString("uuid"), SmAntiFraudManager.getAntiFraudDeviceId(), true);
                } else {
                    SmAntiFraudManager.initIfAllowed(YoYoApplication.instance.getApplicationContext());
                }
                break;
            case 7:
                AdFactory.sDisableAdRequest = true;
                break;
            default:
                break;
        }
    }


    /**
     * 服务端命令处理
     */
    public void excAntiFraudIfNeed(List<RiskPunishRecordBean> list, boolean saveToSp) {

        LogUtils.i(TAG, "excAntiFraudIfNeed riskPunishRecordBeans is " + list + ", needSave = " + saveToSp);
        if (null != list && list.size() > 0) {
            // Sorts ascending by getSort, so with sorts 3 and 1 the record with sort 1 is checked
            // first. The break below means only the first eligible record with a positive type
            // runs.
            Collections.sort(list, (o1, o2) -> o1.getSort() - o2.getSort());
            for (RiskPunishRecordBean bean : list) {
                if (bean != null) {
                    int type = bean.getType();
                    if (type > 0) {
                        //当服务端不传时间则永久有效
                        long punishTime = bean.getPunishTime();
                        long cutOffTime = bean.getCutOffTime();
                        // A record is eligible when punishTime is -1 or when the server-adjusted
                        // time is still before cutOffTime.
                        if (punishTime == -1L || ConfigManager.getServerTimeMillis() < cutOffTime) {
                            excAntiFraud(type, "服务端下发，id=" + bean.getId());
                            break;
                        }
                    }
                }
            }
            // What is stored is the sorted list, including records that were not executed.
            if (saveToSp) {
                try {
                    MmkvStore.INSTANCE.putString("riskPunishRecordBeans", GsonUtils.toJson(list));
                } catch (Exception e) {
                }
            }
        } else {
            try {
                if (saveToSp) {
                    // An empty or null list stores "", clearing earlier records when saveToSp is
                    // set.
                    MmkvStore.INSTANCE.putString("riskPunishRecordBeans", "");
                }
            } catch (Exception e) {
            }
        }
    }

    //-----------------------------获取配置请求bean-------------------------------

    /**
     * 获取配置bean
     */
    public void getConfig(Context context, final RiskConfigCallback callback) {
        // Always checks time, so a fresh successful config is reused without a request.
        getConfigRemoteIfNeed(context, true, callback);
    }

    private boolean finished = true; // 标记请求是否完成, 同一时间只能有一个请求在响应，否则直接失败
    private boolean requestSucceeded = false; // 标记请求是否成功
    private Object lock = new Object(); // 同步锁
    private long lastRequestTime; // 最后一次请求当前api的时间
    private long lastConfigTime; // 最后一次成功获取配置的时间

    /**
     * 如果需要才去远程请求配置信息
     */
    public void getConfigRemoteIfNeed(Context context, boolean needCheckTime, final RiskConfigCallback callback) {
        LogUtils.i(TAG, "getConfigRemoteIfNeed mFinish = " + finished + ", mIsSuccess = " + requestSucceeded);
        synchronized (lock) {
            if (!finished) {
                if (callback != null) {
                    callback.onFailed();
                }
                return;
            }
        }
        long now = System.currentTimeMillis();
        // Fetches when forced, when no request has succeeded yet, or when the last success is at
        // least the configured interval old.
        if (!needCheckTime || !requestSucceeded || Math.abs(now - lastConfigTime) >= ConfigManager.getInstance().getConfigRequestInterval()) {
            // 内存中还没有配置时先加载本地缓存
            if (riskConfig == null) {
                loadLocalData(context);
            }
            getConfigRemote(context, needCheckTime, callback);
        } else {
            LogUtils.i(TAG, "getConfigRemoteIfNeed not need request");
            synchronized (lock) {
                finished = true;
            }
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }

    /**
     * 获取惩罚的卡片次数
     *
     * @return 默认为 0
     */
    public int getExecutionStrategy() {
        // Without a loaded config with third-party settings, this and the getters below return 0
        // or null.
        if (null != riskConfig && riskConfig.getRiskThirdPartyConfig() != null) {
            return riskConfig.getRiskThirdPartyConfig().getExecutionStrategy();
        } else {
            return 0;
        }
    }

    /**
     * 获取风控点击配置集合
     */
    public List<RiskAdClickConfigBean> getRiskAdClickConfigs() {
        if (null != riskConfig && riskConfig.getRiskAdClickConfig() != null) {
            return riskConfig.getRiskAdClickConfig();
        } else {
            LogUtils.i(TAG, "getRiskAdClickConfig is null");
            return null;
        }
    }

    /**
     * 获取风控规则的策略集合
     */
    public List<Integer> getRiskTypes() {
        if (null != riskConfig && riskConfig.getRiskThirdPartyConfig() != null) {
            return riskConfig.getRiskThirdPartyConfig().getShieldAdRiskLevel();
        } else {
            return null;
        }
    }

    /**
     * 获取检查点击记录的时间周期
     */
    public long getQueryInterval() {
        if (null != riskConfig && riskConfig.getRiskThirdPartyConfig() != null) {
            return riskConfig.getRiskThirdPartyConfig().getQueryInterval();
        } else {
            return 0;
        }
    }

    /**
     * 获取惩罚时长
     */
    public long getRequestInterval() {
        if (null != riskConfig && riskConfig.getRiskThirdPartyConfig() != null) {
            return riskConfig.getRiskThirdPartyConfig().getRequestInterval();
        } else {
            return 0;
        }
    }

    /**
     * 根据不同的策略获取展示的文案
     */
    public String getTipsByType(int type) {
        // Returns the first non-empty tip for the type from ConfigManager's list, or "" when none
        // matches.
        String tips = "";
        List<RiskTipsBean> list = ConfigManager.getInstance().getRiskTips();
        if (list != null) {
            for (RiskTipsBean bean : list) {
                if (bean != null && bean.getType() == type && !TextUtils.isEmpty(bean.getTips())) {
                    tips = bean.getTips();
                    break;
                }
            }
        }

        return tips;
    }


    //------------------------------本地数据处理-----------------------

    /**
     * 加载本地缓存的风控配置
     */
    public void loadLocalData(Context context) {
        LogUtils.i(TAG, "loadLocalData mRiskThirdPartyConfigBean = " + riskConfig + ", mIsLoadLocalDataIng = " + loadingLocal);
        // 配置只需要加载一次就行
        if (riskConfig == null && !loadingLocal) {
            loadingLocal = true;
            String json = MmkvStore.INSTANCE.getString(FILE_NAME);
            LogUtils.dTag(TAG, "loadLocalData json = " + " " + json);
            if (!TextUtils.isEmpty(json)) {
                try {
                    RiskConfigBean resultBean = GsonUtils.fromJson(json, RiskConfigBean.class);
                    if (resultBean != null) {
                        riskConfig = resultBean;
                        if (riskConfig != null && riskConfig.getRiskThirdPartyConfig() != null) {
                            SmAntiFraudManager.initIfNeed(context, riskConfig.getRiskThirdPartyConfig().getInitializationInterval());
                            SmAntiFraudManager.executeAntiFraudIfNeed();
                        }
                    }
                } catch (Exception e) {
                    LogUtils.dTag(TAG, "getConfigBean Exception " + e);
                }
            }
        }
    }

    /**
     * Set by a successful fetch or by loadLocalData; null until then, and read by every getter.
     */
    private RiskConfigBean riskConfig;
    private boolean loadingLocal;
    private static final String TAG = "RiskConfigUtils";
    private static final String FILE_NAME = "sm_config_local";


    public interface RiskConfigCallback {
        /**
         * 请求成功
         */
        void onSuccess();

        /**
         * 请求失败
         */
        void onFailed();
    }

}
