/*
 * Tests the settings page inside MainActivity's navigation graph. setUp logs in, navigates to
 * settings with profile arguments, and waits until the rows are bound. Each test then taps rows
 * and checks the destination the navigation controller is on. tap and back settle for 500 ms of
 * looper time because pages bind their rows with a delay. The logout test checks that continuing
 * from the logout dialog returns to the main page and zeroes the balance in the shared app view
 * model.
 */
package com.peltenia.video.ui.fragment.setting

import android.cectsan.kxcgm.R
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.peltenia.video.app.appViewModel
import com.peltenia.video.ui.activity.MainActivity
import com.peltenia.video.ui.UiTestSupport
import com.peltenia.video.ui.fragment.home.HomeTestSupport
import com.peltenia.video.ui.widget.LogoutDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The settings page and the pages it opens, inside the main shell's navigation graph. */
@RunWith(RobolectricTestRunner::class)
class SettingFragmentTest {

    private lateinit var activity: MainActivity
    /**
     * Looked up after the activity is set up, when the host fragment exists.
     */
    private lateinit var nav: NavController

    @Before
    fun setUp() {
        UiTestSupport.loggedIn()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        nav = Navigation.findNavController(activity, R.id.host_fragment)
        // The arguments are shown on the page: level 3 and 7 right answers are what setUp and the
        // first test read back.
        nav.navigate(R.id.action_mainfragment_to_settingFragment, Bundle().apply {
            putString("user_id", "42"); putInt("user_level", 3); putInt("user_answer_right", 7); putInt("user_answer_total", 9)
        })
        // The logout view exists once the fragment is attached. Its rows are filled later, so a
        // second wait follows.
        UiTestSupport.waitFor("settings shown") { activity.findViewById<View>(R.id.tv_log_out) != null }
        // lazyLoadData binds the profile and the rows a moment after the page resumes
        UiTestSupport.waitFor("rows bound") { activity.findViewById<TextView>(R.id.tv_user_level).text.toString() == "3" }
    }

    /**
     * Runs only work that is already due. It does not run delayed posts such as lazyLoadData.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Taps, then lets the page that opens (or reopens) bind its rows: pages bind them in lazyLoadData. */
    private fun tap(id: Int) {
        activity.findViewById<View>(id).performClick()
        settle()
    }

    private fun back() {
        // Goes through the dispatcher, so the fragment's own back handling and the navigation
        // controller react as they would to a hardware back press.
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
    }

    /**
     * Advances the main looper 500 ms so delayed binding runs, unlike idle.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    @Test
    fun rowsOpenTheirPagesAndBackReturns() {
        // The 7 comes from the user_answer_right argument.
        assertEquals("7", activity.findViewById<TextView>(R.id.tv_answer_right).text.toString())
        tap(R.id.rlt_about_us)
        assertEquals(R.id.aboutUsFragment, nav.currentDestination!!.id)
        back()
        assertEquals(R.id.settingFragment, nav.currentDestination!!.id)

        tap(R.id.rlt_user_agreement)
        assertEquals(R.id.webFragment, nav.currentDestination!!.id)
        // The web page takes its title from the row that opened it.
        assertEquals("用户协议", activity.findViewById<TextView>(R.id.tv_head_title).text.toString())
        tap(R.id.img_back)
        // The page's own back button pops back to settings just as the system back does.
        assertEquals(R.id.settingFragment, nav.currentDestination!!.id)

        tap(R.id.rlt_personal_recommend)
        assertEquals(R.id.personalRecommendFragment, nav.currentDestination!!.id)
        back()

        tap(R.id.rlt_account_logout)
        assertEquals(R.id.accountLogoutFragment, nav.currentDestination!!.id)
        // deleting the account needs the notice ticked first
        tap(R.id.btn_continue)
        assertEquals("需勾选阅读提示才可注销", ShadowToast.getTextOfLatestToast())
        activity.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        // Cancel leaves the logout page even after the box is ticked.
        tap(R.id.btn_cancel)
        assertEquals(R.id.settingFragment, nav.currentDestination!!.id)
    }

    @Test
    fun logoutDialogContinueLeavesSettingsAndClearsTheBalance() {
        // A non-zero balance, so the reset to 0 after logout can be seen.
        appViewModel().userBalance().value = 5
        tap(R.id.tv_log_out)
        val dialog = UiTestSupport.dialog<LogoutDialog>()
        // The continue button closes the dialog and leaves settings for the main page.
        dialog.findViewById<View>(R.id.tv_continue_answer).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertEquals(R.id.MainFragment, nav.currentDestination!!.id)
        assertEquals(0, appViewModel().userBalance().value)
    }
}
