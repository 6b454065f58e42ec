/*
 * Runs each test against a freshly started local backend with a random ANDROID_ID. A package named
 * com.tencent.mm is registered as installed. Screens are opened with the tabType extra, and
 * progress is awaited with waitFor conditions on the MMKV store and on views, because login, feed
 * and reward requests finish asynchronously. The refused-login test restarts the backend in the
 * middle of the test. The last test uses its own one-shot HTTP server to time a refusal against a
 * login stored in between.
 */
package com.peltenia.video.ui.activity

import android.app.Activity
import android.cectsan.kxcgm.R
import android.content.Intent
import android.content.pm.PackageInfo
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.LocalBackend
import com.peltenia.video.app.network.apiService
import com.peltenia.video.app.util.MmkvStore
import com.peltenia.video.home.customview.AnswerItemView
import com.peltenia.video.ui.UiTestSupport.waitFor
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.UUID

/** The login the app makes itself: a visitor on a fresh install, and a new login when the backend refuses the stored one. */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // A new random ID per test gives every test a device identity that no earlier test has
        // used.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, UUID.randomUUID().toString())
        LocalBackend.startAndPoint()
        // Robolectric's package manager knows no packages unless told, so this makes a lookup for
        // that package name find one installed.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
    }

    /** The shell on a tab, as the deep link `tab?tabType=N` opens it. */
    private fun openTab(tabType: Int): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("tabType", tabType)).setup().get()

    /**
     * Drops the currency suffix and parses the rest, e.g. "0.08元" gives 0.08; a label without a
     * number throws NumberFormatException.
     */
    private fun cash(activity: MainActivity) = activity.findViewById<TextView>(R.id.tv_withdraw_left).text.toString().removeSuffix("元").toDouble()

    @Test
    fun freshInstallLogsInAsVisitorAndRightAnswersPay() {
        val activity = openTab(1)
        // Both conditions are needed: the login flag alone does not mean the first answer item has
        // been drawn.
        waitFor("visitor login and feed") { MmkvStore.getBool("wx_login_status") && activity.findViewById<View>(R.id.item1) != null }
        assertTrue(MmkvStore.getObjectByClass("wx_login_info", com.peltenia.video.data.model.bean.UserInfoVo::class.java)!!.nickName.startsWith("游客"))
        // The reward flag is stored per user, so its key is built from the uuid that the visitor
        // login wrote.
        waitFor("new user reward") { MmkvStore.getBool("new_user_reward_done" + MmkvStore.getString("uuid")) }
        // A fixed one-second wait lets other answers and rewards in flight settle, so the cash
        // read next changes only because of the click below.
        val settled = System.currentTimeMillis() + 1000
        waitFor("other answers") { System.currentTimeMillis() > settled }
        val before = cash(activity)
        activity.findViewById<AnswerItemView>(R.id.item1).performClick()
        waitFor("answer paid") { cash(activity) > before }
    }

    @Test
    fun refusedStoredLoginOpensAccountExceptionOnceAndLoginAgainLogsInWithWeChat() {
        openTab(1)
        waitFor("visitor login") { MmkvStore.getBool("wx_login_status") }
        // the backend restarts and forgets every login
        LocalBackend::class.java.getDeclaredField("server").apply { isAccessible = true }.set(LocalBackend, null)
        LocalBackend.startAndPoint()
        // Drains every activity start recorded so far, so the next start seen is the one caused by
        // the refused request.
        while (shadowOf(app).nextStartedActivity != null) Unit

        // Tab type 3 opens the profile page, and its requests carry the stored token, which the
        // new server refuses.
        val mine = openTab(3)
        waitFor("account exception") { shadowOf(app).peekNextStartedActivity() != null }
        val refused = shadowOf(app).nextStartedActivity
        assertEquals(AccountExceptionActivity::class.java.name, refused.component!!.className)
        // more refused requests: the home page's
        mine.findViewById<ViewPager2>(R.id.mainViewpager).setCurrentItem(0, false)
        val settled = System.currentTimeMillis() + 1500
        waitFor("other requests answered") { System.currentTimeMillis() > settled }
        // The home page's refused requests must not start a second account-exception screen.
        assertNull("opened once", shadowOf(app).nextStartedActivity)

        // The recorded intent is replayed into a real AccountExceptionActivity so that its
        // login-again button runs its own code.
        Robolectric.buildActivity(AccountExceptionActivity::class.java, refused).setup().get()
            .findViewById<View>(R.id.tv_login_again).performClick()
        val toWeChat = shadowOf(app).nextStartedActivity
        // Robolectric only records starts, so the activity that login-again asked for is looked up
        // by class name and launched with the same intent.
        Robolectric.buildActivity(Class.forName(toWeChat.component!!.className).asSubclass(Activity::class.java), toWeChat).setup()
        waitFor("logged in with WeChat") { MmkvStore.getBool("wx_login_status") }
        // Pager index 2 is the profile page, where the nickname from the WeChat login appears.
        mine.findViewById<ViewPager2>(R.id.mainViewpager).setCurrentItem(2, false)
        waitFor("profile shown") { mine.findViewById<TextView>(R.id.tv_user_nick_name).text.startsWith("微信用户") }
    }

    @Test
    fun taskTabOpenedFirstOnAFreshInstallLoadsAfterTheVisitorLogin() {
        val activity = openTab(2)
        // Task rows only arrive once the task request succeeds, and on a fresh install that needs
        // the visitor login first.
        waitFor("task rows") { activity.findViewById<RecyclerView>(R.id.recycler_view_task).adapter!!.itemCount > 0 }
    }

    @Test
    fun aRequestSentWithoutLoginAndRefusedAfterTheLoginOpensNoAccountScreen() {
        // the backend answers 1001 once a login has been stored in the meantime
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            MmkvStore.putBool("wx_login_status", true)
            MmkvStore.putString("token", "stored-meanwhile")
            val body = """{"respStatus":"1001","respMsg":"token invalid"}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        System.setProperty("backend.url", "http://127.0.0.1:${server.address.port}")
        // runBlocking lets the call and its error handling finish before the check that no
        // activity was started.
        runBlocking { apiService().getTaskConfig() }
        server.stop(0)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
