/*
 * Shared steps for UI tests on the local backend. It runs the main looper, waits for answers from
 * other threads, and starts each test as a new logged-in visitor. It also finds the dialog on top,
 * walks the WeChat login hand-off, and calls backend endpoints directly with the stored token.
 * backend() and answerRight() read the token that loggedIn() leaves, and fail with
 * NullPointerException when none is stored.
 */
package com.peltenia.video.ui

import android.cectsan.kxcgm.R
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import com.peltenia.video.app.util.MmkvStore
import com.peltenia.video.app.util.TimeUtil
import com.peltenia.video.ui.fragment.home.HomeTestSupport
import com.peltenia.video.ui.widget.WxLoginDialog
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertTrue
import java.net.URL
import java.time.Duration

/** Test helpers for the shell, task and mine pages. */
object UiTestSupport {
    /**
     * Runs only the tasks due now, without moving the clock; waitFor is the one to use when delays
     * or other threads are involved.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the app's clock run along with the real one until [condition] holds (answers arrive on other threads). */
    fun waitFor(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        // With the default 10_000 ms the loop makes about 250 rounds, each advancing the looper 20
        // ms and sleeping 20 ms.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // The looper clock moves 20 ms per round while the thread sleeps 20 ms, so posted
            // delays and real network time pass at the same pace.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(20)
        }
        // One last check after the deadline, so a condition met during the final sleep still
        // passes.
        assertTrue("timed out waiting for $what", condition())
    }

    /**
     * A fresh visitor on the local backend. The stored login of an earlier test in this JVM is dropped first, so the
     * wait sees this login (and not the last test's token).
     */
    fun loggedIn() {
        // answers still in flight from the test before land first, so they can't undo the reset below
        Thread.sleep(500)
        // A second of looper time lets delayed tasks of the earlier test run before the keys below
        // are removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        listOf("token", "uuid", "wx_login_status", "is_bind_wx", "wx_login_info", "wx_degree", "userHaveCashNum")
            .forEach { MmkvStore.removeKey(it) }
        // taps are debounced per call site across the JVM: an earlier test's tap must not swallow this test's
        (TimeUtil::class.java.getDeclaredField("lastCallTimes").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        HomeTestSupport.loggedIn()
    }

    /** The showing dialog of type [T] (other pages may have dialogs of their own up). */
    inline fun <reified T : android.app.Dialog> dialog(): T =
        ShadowDialog.getShownDialogs().filterIsInstance<T>().last { it.isShowing }

    /** Agrees and presses WeChat login on [dialog]: WeChat (installed) hands its code back through WXEntryActivity. */
    fun pressWeChatLogin(dialog: WxLoginDialog) {
        // The package is installed before the presses, so the login takes the path of an installed
        // client.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        dialog.findViewById<View>(R.id.llt_login).performClick()
        dialog.findViewById<View>(R.id.tv_wx_login_btn).performClick()
        // The activity the press started is built from the intent's class name and run to resumed,
        // so it handles the code it was handed.
        val toWeChat = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // component!! fails with NullPointerException if the started intent names no explicit
        // component.
        Robolectric.buildActivity(Class.forName(toWeChat.component!!.className).asSubclass(android.app.Activity::class.java), toWeChat).setup()
    }

    /** Calls the local backend as the logged-in user, as the app's network layer would. */
    fun backend(path: String, vararg params: Pair<String, Any>): String {
        // Values are joined without URL encoding, so names and values must need none; the stored
        // token is appended as the last parameter.
        val query = (params.toList() + ("token" to MmkvStore.getString("token")!!)).joinToString("&") { "${it.first}=${it.second}" }
        // readText reads the body as UTF-8, and an HTTP error status surfaces as an IOException
        // from the connection.
        return URL("${System.getProperty("backend.url")}/$path?$query").readText()
    }

    /** [n] right answers today, each paying [reward] (what the home page reports after an answer). */
    fun answerRight(n: Int, reward: Double = 0.1) =
        repeat(n) { backend("yoyo-earn/answer/report", "cashReward" to reward, "answerResults" to 1) }
}
