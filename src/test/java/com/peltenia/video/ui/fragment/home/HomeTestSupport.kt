/*
 * Test helpers for the home fragments, run under Robolectric. loggedIn points the app at the local
 * backend and logs in a fresh visitor, then writes the stored flags and counters a new install
 * would have. host adds a fragment to a bare HomeHostActivity and drains the main looper. waitFor
 * alternates idling the main looper with real sleeps, because backend answers arrive on other
 * threads and reach the UI only through the looper. loggedIn must run before host so that the
 * fragment reads the prepared store when it starts.
 */
package com.peltenia.video.ui.fragment.home

import android.cectsan.kxcgm.R
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import backend.LocalBackend
import com.vallaria.ad.bean.AdSourceConfigListBean
import com.vallaria.ad.main.YoYoAdManager
import com.peltenia.video.app.util.MmkvStore
import com.peltenia.video.home.customview.AnswerItemView
import com.peltenia.video.support.ConfigManager
import com.peltenia.video.viewmodel.request.RequestLoginViewModel
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.UUID

/** Hosts one fragment, as a page of the main pager would. */
class HomeHostActivity : AppCompatActivity() {
    /**
     * The theme is set before super.onCreate so the activity is created with it applied. The whole
     * content is one FrameLayout carrying CONTAINER, which host adds fragments into.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = CONTAINER })
    }

    companion object {
        /**
         * A fixed view id that the host activity assigns by hand, so host can look the container
         * up by it in the fragment transaction.
         */
        const val CONTAINER = 0x7f0fff01
    }
}

object HomeTestSupport {
    /** Runs the main looper until [condition] holds (network answers arrive on other threads). */
    fun waitFor(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        // Each round advances the main looper by 20 ms of its own time, checks the condition, and
        // then sleeps 20 ms of real time so background threads can post their results. With the
        // default of 10 000 ms that is about 250 rounds.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(20)
        }
        // One last check after the deadline. A condition that became true during the final sleep
        // still passes; otherwise the test fails with the given label.
        assertTrue("timed out waiting for $what", condition())
    }

    /** The local backend, a visitor logged in on it, and the first-time guides already seen. */
    fun loggedIn() {
        // each test its own device, so the visitor login makes a new user on the shared backend
        val app = RuntimeEnvironment.getApplication()
        // A random Android id on every call, so the visitor login creates a new user on the shared
        // backend and no state carries over from another test.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, UUID.randomUUID().toString())
        LocalBackend.startAndPoint()
        // the local app config (ad places), as the app start loads it
        ConfigManager.getInstance().loadLocalData(app)
        RequestLoginViewModel().visitorLogin()
        // Both the login flag and a non-empty token are required. The flag alone can be set before
        // the token has been stored.
        waitFor("visitor login") { MmkvStore.getBool("wx_login_status") && !MmkvStore.getString("token").isNullOrEmpty() }
        MmkvStore.putBool("isFirstGuide", false)
        // The key ends with the stored uuid, so it can only be built after the login above has
        // written that uuid.
        MmkvStore.putBool("new_user_reward_done" + MmkvStore.getString("uuid"), true)
        // a fresh user: counts and first-time flags as on a new install
        listOf("rightAnswerNum", "userTotalAnswer", "continuousNum").forEach { MmkvStore.putInt(it, 0) }
        MmkvStore.putInt("pageNo", 1)
        MmkvStore.putObject("local_video_list", ArrayList<Double>())
        listOf("isFirstRelive", "isFirstDouble", "isFirstVideoAnswer", "isFirstVideo").forEach { MmkvStore.putBool(it, true) }
        // A static counter on the view class. It is reset here together with the stored counts so
        // that a new test starts from zero right answers.
        AnswerItemView.sRightNumber = 0
    }

    /** The ad platform serves the reward video of [adId] (as its ad-source config would say). */
    fun rewardVideoServed(adId: Int) {
        YoYoAdManager.init(RuntimeEnvironment.getApplication(), "app-1", false, null, "")
        // insertOrReplace, so calling this twice for the same adId keeps one row, the last one
        // written.
        YoYoAdManager.getDaoSession().adSourceConfigListBeanDao.insertOrReplace(AdSourceConfigListBean(adId, "VIVO", "vivo-reward", 1, 100))
    }

    /**
     * setup takes the activity through create, start and resume. commitNow attaches the fragment
     * synchronously, and the idle afterwards runs whatever the fragment posted while starting. The
     * same fragment is returned so the caller can chain on it.
     */
    fun <F : Fragment> host(fragment: F): F {
        Robolectric.buildActivity(HomeHostActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(HomeHostActivity.CONTAINER, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    /** The dialog shown last, if still showing. */
    fun shownDialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /**
     * The !! turns a missing view into an immediate NullPointerException, not a null that fails
     * later.
     */
    fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

    /**
     * Depth-first, in child order. TextView is tested first, so a Button or EditText counts as
     * text and is not descended into. For example, a layout holding a TextView "a" and a nested
     * group with "b" yields ["a", "b"].
     */
    fun texts(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
