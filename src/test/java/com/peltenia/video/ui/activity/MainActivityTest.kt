/*
 * Runs the main tabbed shell with a logged-in user and checks how outside inputs reach its
 * three-page pager: bottom menu clicks, the switchTab value in the shared app view model, and the
 * tabType intent extra. The same view model's totalMaxAmountLiveData feeds the task tab's badge.
 * The main looper is idled after every change because LiveData observers and pager moves are
 * delivered through it.
 */
package com.peltenia.video.ui.activity

import android.cectsan.kxcgm.R
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.peltenia.video.app.appViewModel
import com.peltenia.video.ui.UiTestSupport
import com.peltenia.video.ui.fragment.home.HomeTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The tabbed shell: MainActivity hosting MainFragment's pager and bottom menu. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun setUp() {
        UiTestSupport.loggedIn()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun menuAndTabRequestsSwitchPagesAndBackAsksTwiceBeforeExit() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val pager = activity.findViewById<ViewPager2>(R.id.mainViewpager)
        assertEquals(3, pager.adapter!!.itemCount)
        assertEquals(0, pager.currentItem)

        activity.findViewById<View>(R.id.menu_task).performClick()
        idle()
        assertEquals(1, pager.currentItem)
        // a tab asked for elsewhere (the task page's withdraw button writes switchTab) reaches the pager
        appViewModel().switchTab.value = 2
        idle()
        assertEquals(2, pager.currentItem)

        // the pending task reward shows on the task tab's badge
        appViewModel().totalMaxAmountLiveData.value = 1.5
        idle()
        val badge = activity.findViewById<TextView>(R.id.tv_num)
        assertEquals(View.VISIBLE, badge.visibility)
        // The amount is shown with a fixed suffix, so 1.5 becomes the badge text 1.5元待领.
        assertEquals("1.5元待领", badge.text.toString())

        // The first back only shows the toast and leaves the activity open; a second back straight
        // after finishes it.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        // blankj's toast carries its text in its own view
        assertEquals(listOf("再按一次退出程序"), HomeTestSupport.texts(ShadowToast.getLatestToast().view!!))
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun deepLinkTabTypeOpensThatTab() {
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("tabType", 3)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        // Tabs are numbered from 1 and pages from 0, so tabType 3 lands on pager index 2.
        assertEquals(2, activity.findViewById<ViewPager2>(R.id.mainViewpager).currentItem)
    }
}
