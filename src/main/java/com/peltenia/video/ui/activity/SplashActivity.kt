/*
 * Splash screen that runs a timed 1–100 progress bar and, on every resume, either shows the
 * agreement dialog or, once agreed, forwards to MainActivity2 after one second. The progress
 * stream and the agreement gate run independently, and reaching 100 does not trigger navigation.
 * Accepting stores the agreement flag, initialises ads and the application, then leaves; declining
 * ends the process. tabType and pageType come from the launching intent, which start() fills in,
 * and are forwarded unchanged to MainActivity2. onPause cancels the pending timer and closes the
 * dialog so the next resume starts the gate afresh.
 */
package com.peltenia.video.ui.activity

import android.cectsan.kxcgm.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.BarUtils
import com.vallaria.ad.main.IAdFactory
import com.vallaria.ad.main.YoYoAdManager
import com.peltenia.video.account.LoginStatus
import com.peltenia.video.app.YoYoApplication
import com.peltenia.video.app.util.MmkvStore
import com.peltenia.video.commonfunction.attribution.AdAttributionManager
import com.peltenia.video.support.AgreementTextBuilder
import com.peltenia.video.support.ChannelDefaults
import com.peltenia.video.support.ReportUtils
import com.peltenia.video.support.RxTimerUtils
import com.peltenia.video.ui.widget.SplashHorizontalProgressBar
import com.peltenia.video.ui.widget.dialog.UserLicenseDialog

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SplashActivity : AppCompatActivity() {


    /**
     * Container whose children are removed and whose reference is dropped in onDestroy.
     */
    private var splashView: ViewGroup? = null
    private var adFactory: IAdFactory? = null
    /**
     * Subscription of the progress stream; disposing it makes the background loop's isDisposed
     * check stop the emissions.
     */
    private var disposable: Disposable? = null
    private var licenseDialog: UserLicenseDialog? = null
    /**
     * Pending one-second navigation, kept so onPause can cancel it.
     */
    private var toMainTimer: Disposable? = null

    /**
     * Defaults to 0, overwritten from the intent in onCreate and forwarded by toMain.
     */
    private var tabType = 0
    private var pageType = 0
    private val tag = "SplashActivityNew"

    /**
     * Called only from the dialog's OK listener, so within this class ad setup runs only after the
     * user agrees.
     */
    private fun initAds() {
        YoYoAdManager.init(application, ChannelDefaults.getChannelName(), false, null, "")
        YoYoAdManager.getConfig(this@SplashActivity, YoYoApplication.AdConfigCallback())
    }

    private fun showProgress() {
        val progressBar = findViewById<SplashHorizontalProgressBar>(R.id.custom_progress_bar)
        val progressTxt = findViewById<TextView>(R.id.tv_bottom_progress_copy)
        progressBar.max = 100
        // Emits 1 to 100 on an io thread with a 40 ms sleep per step, so a full run takes about
        // 100 × 40 = 4000 ms; values are observed on the main thread for UI updates.
        Observable.create(ObservableOnSubscribe<Any> {
            for (i in 1..100) {
                // Checking isDisposed each step lets dispose() in onDestroy end the loop early
                // instead of sleeping through the remaining steps.
                if (it.isDisposed) break
                it.onNext(i)
                try {
                    Thread.sleep(40)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onComplete() {
                    LogUtils.d("DevTrace:Class name = CommerEntranceSActivity ,methodname = onComplete ,")
                    LogUtils.i("DevTrace", "toMain 555")
                }

                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onNext(o: Any) {
                    val progress = (o as Number).toInt()
                    // Emissions can still arrive after toMain has called finish, so updates are
                    // skipped once the activity is finishing.
                    if (isFinishing) return
                    progressBar.progress = progress
                    progressTxt.text = "正在加载资源... $progress%"
                    // The emitter never signals completion itself, so the completion logging is
                    // triggered here when the value 100 arrives.
                    if (progress == 100) {
                        onComplete()
                    }
                }

                override fun onError(e: Throwable) {

                }
            })
    }

    private fun checkPermission() {
        // The OK listener below writes "is_user_agree" to MmkvStore before navigating.
        if (!LoginStatus.isUserAgreed()) {
            ReportUtils.reportEvent("report_permission_dialog_show")
            val customDialog = UserLicenseDialog(this, R.layout.user_license_dialog_layout)
            licenseDialog = customDialog
            customDialog.apply {
                setTitle(R.string.str_dialog_user_title)
                setCancelText(R.string.mind_clear_permission_cancel)
                setConfirmText(R.string.mind_clear_permission_grand)
                setContent(AgreementTextBuilder(this@SplashActivity).buildWelcomeText())
                build()

                setOnCancelListener {
                    ReportUtils.reportEventWithParams(
                        "report_permission_dialog_cancel",
                        mapOf("reason" to "点击取消")
                    )
                    dismiss()
                    // Declining logs the event and then ends the whole process, so the app cannot
                    // be used without agreeing.
                    System.exit(0)
                }
                setOnOkListener {
                    ReportUtils.reportEvent("report_permission_dialog_click_ok")
                    dismiss()
                    // 用户同意赋值
                    MmkvStore.putBool("is_user_agree", true)
                    initAds()
                    YoYoApplication.instance.init(false, true)
                    toMain()
                    AdAttributionManager.reportActive(this@SplashActivity, 100105)
                }
                setOnDismissListener {
                }
                show()
            }
        }
        else
        {
            // Already-agreed path: waits 1000 ms, then navigates; leaving within that second
            // cancels it in onPause, so no navigation happens until the next resume schedules a
            // new timer.
            toMainTimer = RxTimerUtils.delay(1000)
                .subscribe{
                    toMain()
                }
        }
    }

    private fun toMain() {
        try {
            val intent = Intent(this, MainActivity2::class.java)
            intent.putExtra("tabType", tabType)
            intent.putExtra("pageType", pageType)
            startActivity(intent)
        } catch (e: Exception) {
            //ignore
        }
        // finish and the fade transition run even when startActivity throws, so the splash always
        // closes.
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    companion object {
        const val KEY_AD_SCENES = "ad_scenes"

        /**
         * NEW_TASK lets callers pass a non-activity context; all three extras default to 0.
         */
        fun start(context: Context,adScenes: Int = 0,tabType:Int = 0,pageType:Int = 0) {
            try{
                val intent = Intent(context, SplashActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra(KEY_AD_SCENES, adScenes)
                intent.putExtra("tabType",tabType)
                intent.putExtra("pageType",pageType)
                context.startActivity(intent)
            }catch (e: Exception){
                //ignore
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it applies before the window content is
        // created.
        setTheme(R.style.CaigeSplashTheme2)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, true)
        splashView = findViewById(R.id.splash_view)
        showProgress()
        ReportUtils.reportEvent("report_splash_page_show")
        try {
            intent.getIntExtra(KEY_AD_SCENES, 1)
            tabType = intent.getIntExtra("tabType",0)
            pageType = intent.getIntExtra("pageType",0)
        } catch (e: Exception) {
            //忽略
        }
        // Sent on every creation, whatever the agreement state; the accept path sends 100105
        // instead.
        AdAttributionManager.reportActive(this, 100104)
    }

    /**
     * Stops the progress loop and releases the splash container.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        splashView?.removeAllViews()
        splashView = null
        adFactory?.destroy()
    }

    /**
     * Runs on every resume, so each return to this screen shows the dialog again or schedules
     * another toMain; onPause closes the earlier one.
     */
    override fun onResume() {
        super.onResume()
        checkPermission()
    }

    override fun onPause() {
        super.onPause()
        toMainTimer?.dispose()
        licenseDialog?.dismiss()
    }

}
