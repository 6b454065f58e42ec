/*
 * Application class that sets up logging, the crash screen and load-state views in every process.
 * In the main process it also counts started activities to tell foreground from background, and
 * once the user has agreed it starts ads, analytics, OAID lookup and crash reporting. Lifecycle
 * callbacks installed by registerCallbacks change startedActivityCount, whose change callback runs
 * onForegroundChanged; that compares against mLastStartedCount and may reopen SplashActivity. OAID
 * lookup loops through initOaid, the SDK callback onOaidResult and retryInitOaid until an id is
 * saved or retries run out. The companion fields are set in onCreate and throw if read before it
 * runs.
 */
package com.peltenia.video.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.text.TextUtils

import androidx.databinding.Observable
import androidx.databinding.ObservableInt
import androidx.multidex.MultiDex

import cat.ereza.customactivityoncrash.config.CaocConfig

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.bun.miitmdid.core.JLibrary
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.supplier.IdSupplier
import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.danikula.videocache.HttpProxyCacheServer
import com.google.gson.reflect.TypeToken
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadSir
import com.tencent.bugly.crashreport.CrashReport
import com.vallaria.ad.bean.SdkInfo
import com.vallaria.ad.confusion.AdFactory
import com.vallaria.ad.confusion.AdSdkInfo
import com.vallaria.ad.contract.AdContract
import com.vallaria.ad.main.YoYoAdManager
import com.vallaria.ad.utils.ActivityManager
import com.vallaria.common.interfaces.NoDisplayActivity
import com.vallaria.common.interfaces.WakeSplashActivity
import com.peltenia.video.account.LoginStatus
import com.peltenia.video.app.event.AppViewModel
import com.peltenia.video.app.event.EventViewModel
import com.peltenia.video.app.util.AppInitializer
import com.peltenia.video.app.util.MmkvStore
import com.peltenia.video.app.ext.ProcessNameUtil
import com.peltenia.video.app.weight.loadCallBack.EmptyCallback
import com.peltenia.video.app.weight.loadCallBack.ErrorCallback
import com.peltenia.video.app.weight.loadCallBack.LoadingCallback
import com.peltenia.video.thirdparty.tongdun.TongDunManager
import com.bytedance.pangrowthsdk.luckycat.repackage.NetworkClientFactory
import com.peltenia.video.support.ChannelDefaults
import com.peltenia.video.support.ConfigManager
import com.peltenia.video.support.DebugFlags
import com.peltenia.video.support.ReportUtils
import com.peltenia.video.support.RxTimerUtils
import com.peltenia.video.commonfunction.antifraud.RiskConfigUtils
import com.peltenia.video.data.model.bean.RiskPunishRecordBean
import com.peltenia.video.commonfunction.attribution.AdAttributionManager
import com.peltenia.video.commonfunction.attribution.AdShowAttributionReporter
import com.peltenia.video.commonfunction.attribution.AttributionSourceFetcher
import com.peltenia.video.commonfunction.notification.NotificationsControl
import com.peltenia.video.ui.activity.SplashActivity
import com.peltenia.video.viewmodel.request.RequestLoginViewModel

import startup.task.async.BackgroundInitializer

import kotlin.concurrent.thread
import kotlin.math.abs

import me.hgj.jetpackmvvm.base.BaseApp
import me.hgj.jetpackmvvm.ext.util.jetpackMvvmLog
import me.hgj.jetpackmvvm.ext.util.logd

class YoYoApplication : BaseApp() {

    /**
     * Log tag for this class; onOaidResult also reads it through its application parameter.
     */
    val TAG: String = "YoYoApplication"

    /**
     * Wall-clock milliseconds, taken at the very start of onCreate.
     */
    var mAppStartTime = 0L
    /**
     * Wall-clock time of the last splash relaunch from onForegroundChanged. It starts at 0, so the
     * first one-second gap check passes.
     */
    var mLastShowSplashTime = 0L

    /**
     * Stays null until registerCallbacks runs, which happens only in the main process. In other
     * processes counting never starts.
     */
    var startedActivityCount: ObservableInt? = null
    /**
     * The count seen by the previous change callback. onForegroundChanged compares against it to
     * detect a 0-to-positive move.
     */
    var mLastStartedCount: Int = 0
    /**
     * Simple class name of the last focused tracked activity; it is only logged when the app goes
     * to the background.
     */
    var mLastActivityName: String? = null


    /**
     * In-memory OAID cache; an empty string means it has not been loaded or found yet.
     */
    var mOaid: String = ""

    /**
     * Reads the persisted OAID under "_OAID_" only while the cache is empty. If nothing was
     * stored, every call reads the store again until saveOaid fills the cache.
     */
    fun getOAID(): String {
        if (mOaid.isEmpty()) {
            mOaid = MmkvStore.getStringWithDefault("_OAID_", "").toString()
        }
        return mOaid
    }

    /**
     * Returns false, not true, while counting has not started. It reports background only when the
     * tracked started count is exactly 0.
     */
    fun isBackground(): Boolean = startedActivityCount != null && startedActivityCount!!.get() == 0

    /**
     * Built by createProxy on the first read and reused afterwards. The private setter means only
     * this class can replace it.
     */
    var proxy: HttpProxyCacheServer? = null
        get() {
            if (field == null) {
                field = createProxy()
            }
            return field
        }
        private set

    /**
     * The companion fields are assigned here, before the observers that read appViewModelInstance
     * are attached.
     */
    override fun onCreate() {
        super.onCreate()
        mAppStartTime = System.currentTimeMillis()
        AppInitializer.init(this)
        instance = this
        // Both view models come from the provider supplied by BaseApp, so every caller of it
        // shares these instances for the app's lifetime.
        eventViewModelInstance = getAppViewModelProvider().get(EventViewModel::class.java)
        appViewModelInstance = getAppViewModelProvider().get(AppViewModel::class.java)
        // A WeChat code that arrives with no stored login logs in with it (MineFragment binds one to a login)
        appViewModelInstance.wxAuthCode.observeForever {
            if (!MmkvStore.getBool("wx_login_status")) getAppViewModelProvider().get(RequestLoginViewModel::class.java).login(it)
        }
        // each balance the app learns is kept where the task page and the notifications read it
        appViewModelInstance.cashLiveData.observeForever { MmkvStore.putDouble("userHaveCashNum", it.money) }

        MultiDex.install(this)
        //初始化LoadSir状态
        LoadSir.beginBuilder()
                .addCallback(LoadingCallback()) //加载
                .addCallback(ErrorCallback())   //错误
                .addCallback(EmptyCallback())     //空
                .setDefaultCallback(SuccessCallback::class.java)
                .commit()
        // Because this is set to false first, the header, border and file-logging switches below
        // are all off. Whether anything is logged at all depends on DebugFlags.isLogEnabled.
        jetpackMvvmLog = false
        LogUtils.getConfig().apply {
            setGlobalTag("yyVideo")
            setLogHeadSwitch(jetpackMvvmLog)
            setBorderSwitch(jetpackMvvmLog)
            setLog2FileSwitch(jetpackMvvmLog)
            setLogSwitch(DebugFlags.isLogEnabled())
        }


        // 崩溃界面配置
        CaocConfig.Builder.create().apply {
            // The crash screen hides error details and the restart button, tracks activities, and
            // restarts into SplashActivity. The library is given a minimum gap of 2000 ms between
            // handled crashes.
            backgroundMode(0)
            enabled(true)
            showErrorDetails(false)
            showRestartButton(false)
            logErrorOnRestart(false)
            trackActivities(true)
            minTimeBetweenCrashesMs(2000)
            restartActivity(SplashActivity::class.java)
        }.apply()
        // Runs on a new thread in every process, at the same time as the rest of onCreate, so it
        // must not depend on what the main-process branch sets up.
        thread {
            BackgroundInitializer.init(this@YoYoApplication)
        }

        // Everything below runs only in the main process. Other processes get logging, the crash
        // screen and background init, but no activity counting.
        val isMainProcess = isMainProcess(this)
        if (isMainProcess) {
            // A positive debug value overrides the cached attribute source; any value of 0 or less
            // caches 1 instead. For example, a debug value of 3 caches 3, and 0 or -1 caches 1.
            DebugFlags.getDebugAttributeSource().let {
                if (it > 0) {
                    ConfigManager.setCachedAttributeSource(it)
                }
            }
            if (DebugFlags.getDebugAttributeSource() <= 0) ConfigManager.setCachedAttributeSource(1)
            if ("1" == "") {
                AdAttributionManager.activeReported = true
                registerAdCallback(isMainProcess)
            }
            // Activity counting is installed before the agreement check, so foreground detection
            // works even when init is not called.
            registerCallbacks()
            ReportUtils.preInit(this)
            // Risk-punish records are replayed on every main-process start, whether or not the
            // user has agreed.
            handleRiskPunish()
            // Without agreement, none of the SDK setup in init happens here. init is public so it
            // can run later.
            if (LoginStatus.isAgreed)
                init(isMainProcess)
        }
    }

    /**
     * 注册监听广告回调
     */
    private fun registerAdCallback(isAllowNetwork: Boolean) {
        // Installs one global callback on AdFactory. Each ad shown bumps a counter and sends a
        // general active report, a type-specific report and a show report.
        AdFactory.setAdFactoryCallBack(object : AdFactory.AdFactoryCallBack {
            override fun adShow(adPosition: Int, sdkInfo: SdkInfo) {
                // A running total of shown ads, kept in SPUtils under "adShowTimes" with 0 as the
                // starting value.
                var adShowTimes = SPUtils.getInstance().getInt("adShowTimes", 0);
                SPUtils.getInstance().put("adShowTimes", (adShowTimes + 1));
                AdAttributionManager.reportActive(
                    applicationContext,
                    100103
                )
                val noticeType = sdkInfo.getNoticeType()
                // The when has no else branch, so ad types not listed send only the general report
                // sent above.
                when (sdkInfo.getAdType()) {
                    SdkInfo.AD_TYPE_REWARD_VIDEO -> {
                        LogUtils.i(TAG, "AD_TYPE_REWARD_VIDEO noticeType = $noticeType")
                        AdAttributionManager.reportActive(
                            applicationContext,
                            100116
                        )
                    }

                    SdkInfo.AD_TYPE_SPLASH -> {
                        LogUtils.i(TAG, "AD_TYPE_SPLASH noticeType = $noticeType")
                        AdAttributionManager.reportActive(
                            applicationContext,
                            100107
                        )
                    }

                    SdkInfo.AD_TYPE_INTERACTION, SdkInfo.AD_TYPE_INTERACTION_NEW -> {
                        LogUtils.i(TAG, "INTERACTION noticeType = $noticeType")
                        AdAttributionManager.reportActive(
                            applicationContext,
                            100113
                        )
                    }
                }

                AdShowAttributionReporter.reportAdShow(
                    applicationContext,
                    sdkInfo,
                    true,
                    2
                )
            }

            // Clicks are received but produce no report.
            override fun adClick(adPosition: Int, sdkInfo: SdkInfo) {
            }

            override fun adSuccess(adPosition: Int, sdkInfo: SdkInfo) {
                AdAttributionManager.reportActive(
                    applicationContext,
                    100102
                )
            }
        })
    }

    /**
     * Passed to YoYoAdManager.getConfig. It only logs the result, and the error text given to
     * onAdFail is not logged.
     */
    class AdConfigCallback : AdContract.View {
        override fun onAdSuccess() {
            LogUtils.dTag("YoYoAdManager", " yoyo onAdSuccess==广告配置请求成功")
        }

        override fun onAdFail(err: String) {
            LogUtils.dTag("YoYoAdManager", "  yoyo onAdFail==广告配置请求失败")
        }
    }

    /**
     * startedCount is the number of started tracked activities. The first branch runs only on a 0
     * to positive move, which means coming to the foreground. For example, starting A gives 0 to 1
     * (foreground), starting B gives 1 to 2 (refresh only), and stopping both gives 0 (background
     * log).
     */
    private fun onForegroundChanged(startedCount: Int) {
        if (mLastStartedCount == 0 && startedCount > 0) {
            // focusActivity is the activity the shared ActivityManager currently holds as focused.
            // It can be null or already destroyed.
            var currentActivity = ActivityManager.getInstance().focusActivity
            if (null != currentActivity) {
                mLastActivityName = currentActivity.javaClass.simpleName
                ActivityManager.getInstance().setCurrentActivity(currentActivity);
            }
            LogUtils.dTag(
                TAG,
                "currentActivity = " + currentActivity + ", isDestroyed = " + (currentActivity == null || currentActivity.isDestroyed)
            )
            // A splash is considered only when no live activity is in focus, or when the focused
            // one implements WakeSplashActivity.
            if (currentActivity == null || currentActivity.isDestroyed || currentActivity is com.vallaria.common.interfaces.WakeSplashActivity) {
                val curTime = System.currentTimeMillis()
                // All three gaps must hold: more than 10 s from LoginStatus.skipSplashTime, more than 60 s
                // from sessionId, and more than 1 s since the last splash. abs also counts a value
                // later than now as a gap.
                if (abs(curTime - LoginStatus.getSkipSplashTime()) > 10 * 1000
                    && abs(curTime - LoginStatus.getSessionId()) > 60 * 1000
                    && abs(curTime - mLastShowSplashTime) > 1000
                ) {
                    LogUtils.dTag(
                        TAG,
                        "currentActivity = " + currentActivity + ", isDestroyed = " + (currentActivity == null || currentActivity.isDestroyed)
                    )
                    // The same position, 3, is used both to look up the ad config and to start
                    // SplashActivity. Without a config there is no splash, and mLastShowSplashTime
                    // stays unchanged.
                    var adConfigBean = ConfigManager.getInstance().getAdConfigBean(3)
                    if (adConfigBean != null) {
                        mLastShowSplashTime = System.currentTimeMillis()
                        SplashActivity.start(applicationContext, 3)
                    }

                } else {
                    LogUtils.i(TAG, "小于请求间隔")
                }
                LogUtils.i(TAG, "startUserPathIfNeed 切换到前台")
                // The notification is shown on every foreground entry that passes the activity
                // check, whether or not the time gaps allowed a splash.
                NotificationsControl.getInstance().showNotification(applicationContext)

            }
        } else if (startedCount <= 0) {
            LogUtils.i(TAG, "前台切换到后台 lastActivityName = " + mLastActivityName)
        } else {
            // A count change while already in the foreground, for example 1 to 2 or a forced
            // notify on resume, only refreshes the focused activity.
            var currentActivity = ActivityManager.getInstance().focusActivity
            if (null != currentActivity) {
                mLastActivityName = currentActivity.javaClass.simpleName
                ActivityManager.getInstance().setCurrentActivity(currentActivity);
            }
        }
        // This must run after every branch. Otherwise the next change would still compare against
        // an old count, and a 1 to 2 move could be taken as a new foreground entry.
        mLastStartedCount = startedCount
    }

    /**
     * The subclass keeps List<RiskPunishRecordBean?> available at runtime despite type erasure, so Gson can
     * build the typed list.
     */
    private class RiskPunishTypeToken : TypeToken<List<RiskPunishRecordBean?>?>()

    /**
     * Reads the saved JSON list of punish records and passes it to RiskConfigUtils with false. An
     * empty value does nothing, a null parse result is skipped by let, and any exception is
     * swallowed.
     */
    private fun handleRiskPunish() {
        try {
            val json = MmkvStore.getString("riskPunishRecordBeans")
            LogUtils.i(TAG, "excAntiFraudIfNeed json is $json")
            if (!TextUtils.isEmpty(json)) {
                GsonUtils.fromJson<List<RiskPunishRecordBean?>>(
                    json,
                    RiskPunishTypeToken().type
                )?.let { list ->
                    RiskConfigUtils.getInstance().excAntiFraudIfNeed(list, false)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Config is requested only after YoYoAdManager.init, and the channel comes from
     * ChannelDefaults.
     */
    private fun initAdManager() {
        YoYoAdManager.init(this, ChannelDefaults.getChannelName(), false, null, "")
        YoYoAdManager.getConfig(this, AdConfigCallback())
    }

    /**
     * When an app id is present, AppLog starts automatically with encrypted and compressed upload.
     */
    private fun initAppLog() {
        val appId = ""
        if (!TextUtils.isEmpty(appId)) {
            LogUtils.dTag(TAG, "AppLog init appid = $appId, channel = vivo")
            val config = InitConfig(appId, "vivo");
            config.setUriConfig(0)
            AppLog.setEncryptAndCompress(true)
            config.setAutoStart(true)
            AppLog.init(this, config);
        }
    }

    /**
     * Convenience overload that always initializes ads as well.
     */
    fun init(isMainProcess: Boolean) {
        init(true, isMainProcess)
    }

    /**
     * With API 24 or higher, OAID lookup starts with 6 retries, and the attribution fetch waits
     * until an OAID is saved. Below API 24 there is no OAID lookup, and an attribute source of -1
     * triggers the fetch right away.
     */
    fun init(isInitAd: Boolean, isMainProcess: Boolean) {
        val attributeSource = ConfigManager.getInstance().getAttributeSource()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            initOaid(this, 6, attributeSource)
        } else if (attributeSource == -1) {
            AttributionSourceFetcher.fetchUserAttributeSource(
                this,
                true
            )
        }
        if (isInitAd) {
            initAdManager()
        }
        // Only users with a stored login get a config refresh and the risk config request at
        // startup.
        if (MmkvStore.getBool("wx_login_status")) {
            LogUtils.i(TAG, "已经登陆")
            ConfigManager.getInstance().refreshConfig(this)
            RiskConfigUtils.getInstance().getConfig(this, null)
        }
        ReportUtils.loadInstallTime()
        ReportUtils.initAnalytics(this)
        ReportUtils.reportEvent("report_application_start")
        var packageName = applicationContext.packageName
        // Crash reports are uploaded only from the process whose name equals the package name, or
        // when the process name cannot be found.
        var processName = ProcessNameUtil.getProcessName(Process.myPid())
        val crashStrategy = CrashReport.UserStrategy(applicationContext)
        crashStrategy.setUploadProcess(processName == null || processName == packageName)
        CrashReport.initCrashReport(applicationContext, "", false, crashStrategy)
        "".logd()
        initAppLog()
        TongDunManager.init(this)
        NetworkClientFactory.init(this, null)
    }

    /**
     * Handles the MSA SDK callback. isSupport is only logged, and a null idSupplier ends the
     * lookup with no retry. An empty id falls back to GMMediationAdSdk.getZbh before retrying.
     */
    private fun onOaidResult(
        application: YoYoApplication,
        context: Context,
        attributeSource: Int,
        maxRetryCount: Int,
        isSupport: Boolean,
        idSupplier: IdSupplier?
    ) {
        LogUtils.dTag(application.TAG, "initOaid isSupport = $isSupport, idSupplier = $idSupplier")
        if (idSupplier != null) {
            var oaid = idSupplier.oaid
            LogUtils.dTag(application.TAG, "initOaid =1= OAID = $oaid")
            if (TextUtils.isEmpty(oaid)) {
                oaid = GMMediationAdSdk.getZbh(context)
            }
            LogUtils.dTag(application.TAG, "initOaid =2= OAID = $oaid")
            if (!TextUtils.isEmpty(oaid)) {
                application.saveOaid(oaid)
                // The attribution fetch waits for a non-empty OAID, and only when no attribute
                // source was known at init.
                if (attributeSource == -1) {
                    AttributionSourceFetcher.fetchUserAttributeSource(
                        context,
                        true
                    )
                }
            } else if (maxRetryCount > 0) {
                // The delay's subscription is not kept, so a pending retry cannot be cancelled
                // from here.
                RxTimerUtils.delay(500L).subscribe({ t ->
                    retryInitOaid(
                        application,
                        context,
                        maxRetryCount,
                        attributeSource,
                        t
                    )
                })
            }
        }
    }

    /**
     * Starts the next lookup with one fewer retry left. This decrement is what ends the loop.
     */
    private fun retryInitOaid(
        application: YoYoApplication,
        context: Context,
        maxRetryCount: Int,
        attributeSource: Int,
        t: Long?
    ) {
        application.initOaid(context, maxRetryCount - 1, attributeSource)
    }

    /**
     * Throwable is caught so that a missing or failing identifier SDK only logs and never stops
     * init.
     */
    private fun initOaid(context: Context, maxRetryCount: Int, attributeSource: Int) {
        try {
            JLibrary.InitEntry(context); // 先调用  InitEntry 初始化
            val errCode =
                MdidSdkHelper.InitSdk(context, true) { isSupport: Boolean, idSupplier: IdSupplier? ->
                    onOaidResult(
                        this,
                        context,
                        attributeSource,
                        maxRetryCount,
                        isSupport,
                        idSupplier
                    )
                }
            // The SDK returns this code right away, and the id itself arrives later through the
            // callback. The when below only maps the code to a log line.
            LogUtils.i(TAG, "InitSdk errorCode = $errCode")
            // MSA SDK 初始化错误码
            when (errCode) {
                1008611 -> LogUtils.i(TAG, "获取OAID：不支持的设备厂商")
                1008612 -> LogUtils.i(TAG, "获取OAID：不支持的设备")
                1008613 -> LogUtils.i(TAG, "获取OAID：加载配置文件出错")
                1008614 -> LogUtils.i(
                    TAG,
                    "获取OAID：获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程"
                )

                1008615 -> LogUtils.i(TAG, "获取OAID：反射调用出错")
                else -> LogUtils.i(TAG, "获取OAID：获取成功")
            }
        } catch (e: Throwable) {
            LogUtils.dTag(TAG, "initOaid Exception $e")
        }
    }

    /**
     * The null check makes this run once, so repeated calls cannot register the lifecycle
     * callbacks twice.
     */
    private fun registerCallbacks() {
        if (startedActivityCount == null) {
            startedActivityCount = ObservableInt(0)
            // Each effective set or notifyChange calls back here. Lifecycle callbacks run on the
            // main thread, so onForegroundChanged does too.
            startedActivityCount!!.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    val startedCount = startedActivityCount!!.get()
                    LogUtils.i(
                        TAG,
                        "startedActivityCount = " + startedCount + ", mLastStartedCount = " + mLastStartedCount
                    )
                    onForegroundChanged(startedCount)
                }
            })

            registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                    LogUtils.i(TAG, "onActivityCreated activity = $activity")
                    // Untracked activities never enter ActivityManager's list, so they cannot
                    // become its focus activity.
                    if (shouldTrackActivity(activity)) {
                        ActivityManager.getInstance().addActivity(activity)
                    }
                }

                override fun onActivityStarted(activity: Activity) {
                    LogUtils.i(TAG, "onActivityStarted activity = $activity")
                    if (shouldTrackActivity(activity)) {
                        try {
                            // Marks the activity's own intent as started. The try block keeps a
                            // failing intent from blocking the count update.
                            activity.intent?.putExtra("onActivityStopped", false)
                        } catch (e: Exception) {
                        }
                        // For example, when the first tracked activity starts, the count moves
                        // from 0 to 1, which onForegroundChanged treats as entering the
                        // foreground.
                        val newValue = startedActivityCount!!.get() + 1
                        LogUtils.i(TAG, "onActivityStarted value = $newValue")
                        startedActivityCount!!.set(newValue)
                    }
                }

                // Resume does not change the count, and ObservableInt.set fires only on a changed
                // value. notifyChange forces a callback so the focused activity is recorded again;
                // with mLastStartedCount already positive, this reaches the plain refresh branch.
                override fun onActivityResumed(activity: Activity) {
                    LogUtils.i(TAG, "onActivityResumed activity = $activity")
                    if (shouldTrackActivity(activity)) {
                        startedActivityCount!!.notifyChange()
                    }
                }

                override fun onActivityPaused(activity: Activity) {
                    LogUtils.i(TAG, "onActivityPaused activity = $activity")
                }

                override fun onActivityStopped(activity: Activity) {
                    LogUtils.i(TAG, "onActivityStopped activity = $activity")
                    if (shouldTrackActivity(activity)) {
                        try {
                            activity.intent?.putExtra("onActivityStopped", true)
                        } catch (e: Exception) {
                        }
                        // Stopping the last tracked activity takes the count from 1 to 0, which
                        // leads to the background log branch.
                        val newValue = startedActivityCount!!.get() - 1
                        LogUtils.i(TAG, "value = $newValue")
                        startedActivityCount!!.set(newValue)
                    }
                }

                override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
                }

                override fun onActivityDestroyed(activity: Activity) {
                    LogUtils.i(TAG, "onActivityDestroyed activity = $activity")
                    if (shouldTrackActivity(activity)) {
                        // Drops the activity from ActivityManager's list so it is not kept after
                        // destruction.
                        ActivityManager.getInstance().removeActivity(activity)
                    }
                }
            })
        }
    }

    /**
     * Finds the running-process entry with this pid and compares its name to the package name. No
     * matching entry, a null list or any exception gives false.
     */
    fun isMainProcess(context: Context): Boolean {
        try {
            // 获取当前进程ID
            val currentProcessId = Process.myPid()

            // 获取Activity管理器
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE)
                ?: throw NullPointerException("null cannot be cast to non-null type android.app.ActivityManager")

            // 获取正在运行的进程列表
            val runningProcesses = (activityManager as android.app.ActivityManager).runningAppProcesses

            // 遍历进程列表
            runningProcesses?.forEach { processInfo ->
                // 如果是当前进程
                if (processInfo != null && processInfo.pid == currentProcessId) {
                    // 比较包名
                    return context.applicationInfo.packageName == processInfo.processName
                }
            }

            // 如果未找到匹配的进程，则返回false
            return false
        } catch (e: java.lang.Exception) {
            // 捕获异常，并记录日志
            LogUtils.dTag(TAG, "isMainProcess Exception $e")
            // 返回false，表示不是主进程
            return false
        }
    }


    /**
     * Activities implementing NoDisplayActivity are left out of counting and of the
     * ActivityManager list. A null argument counts as tracked.
     */
    private fun shouldTrackActivity(activity: Activity?): Boolean {
        return activity !is NoDisplayActivity
    }

    /**
     * 1024 * 1024 * 1024 = 1,073,741,824 is computed as an Int, which it fits, and then widened to
     * Long.
     */
    private fun createProxy(): HttpProxyCacheServer {
        return HttpProxyCacheServer.Builder(this)
            .maxCacheSize((1024 * 1024 * 1024).toLong())       // 1 Gb for cache
            .maxCacheFilesCount(200)
            .build()
    }

    /**
     * Updates the memory cache, the same "_OAID_" key that getOAID reads, and AdSdkInfo. It is
     * called only with a non-empty id.
     */
    private fun saveOaid(oaid: String) {
        this.mOaid = oaid
        MmkvStore.putString("_OAID_", oaid)
        AdSdkInfo.getInstance().setOAID(this, oaid)
    }

    /**
     * Set once in onCreate and shared by the whole process. Reading a lateinit field before
     * onCreate throws.
     */
    companion object {
        lateinit var instance: YoYoApplication

        lateinit var eventViewModelInstance: EventViewModel
        lateinit var appViewModelInstance: AppViewModel
    }
}
