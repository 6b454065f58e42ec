/*
 * Hosts a three-page ViewPager2 with swiping turned off, so pages change only through the bottom
 * navigation or tabSelectEvent. Menu taps and selectTabPage both call setCurrentItem, and every
 * page change ends in the one onPageSelected callback. That callback adjusts the bottom
 * background, resumes Jzvd playback on page 0, reports the tab switch and plays a sound effect.
 * pendingRewardEvent feeds a badge label that initView attaches to taskItemView, so
 * showPendingReward shows nothing until initView has run.
 */
package com.peltenia.video.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import cn.jzvd.Jzvd
import com.blankj.utilcode.util.SpanUtils
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx
import com.peltenia.video.R
import com.peltenia.video.app.eventViewModel
import com.peltenia.video.app.appViewModel
import com.peltenia.video.app.base.BaseFragment
import com.peltenia.video.app.ext.bindMenuItems
import com.peltenia.video.app.ext.bindMenuListener
import com.peltenia.video.app.ext.setupPager
import com.peltenia.video.app.util.SoundEffectPlayer
import com.peltenia.video.app.util.TextSpanUtils
import com.peltenia.video.databinding.FragmentMainBinding
import com.peltenia.video.support.ReportUtils
import com.peltenia.video.viewmodel.state.MainViewModel

class MainFragment : BaseFragment<MainViewModel, FragmentMainBinding>() {

    /**
     * Label inside the badge inflated in initView; while it is null, showPendingReward changes
     * nothing.
     */
    private var pendingRewardView: TextView? = null

    override fun createObserver() {
        eventViewModel().emptyEvent.observeInFragment(this) {
            onEmptyEvent(it)
        }

        //导航到某个 tab
        appViewModel().tabSelectEvent.observeInFragment(this) {
            selectTabPage(it)
        }

        // Values arrive as Double?; null and 0.0 both hide the badge, and anything else shows it.
        appViewModel().pendingRewardEvent.observeInFragment(this) {
            showPendingReward(it)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Each lookup goes through requireView(), so initView must run while the fragment has a
        // view.
        requireView().findViewById<ViewPager2>(R.id.mainViewpager).setupPager(this)
        // With swiping off, pages move only through setCurrentItem from the menu listener or
        // selectTabPage.
        requireView().findViewById<ViewPager2>(R.id.mainViewpager).setUserInputEnabled(false)
        // Menu ids map to pages outside menu declaration order: main is 0, task is 1, mine is 2,
        // the same indices selectTabPage and onPageSelected use.
        requireView().findViewById<BottomNavigationViewEx>(R.id.mainBottom).bindMenuListener({ index ->
            when (index) {
                R.id.menu_main -> {
                    requireView().findViewById<ViewPager2>(R.id.mainViewpager).setCurrentItem(0, false)
                }
                R.id.menu_mine -> {
                    requireView().findViewById<ViewPager2>(R.id.mainViewpager).setCurrentItem(2, false)
                }
                R.id.menu_task -> {
                    requireView().findViewById<ViewPager2>(R.id.mainViewpager).setCurrentItem(1, false)
                }
            }
        }, reselect = false)
        requireView().findViewById<BottomNavigationViewEx>(R.id.mainBottom).bindMenuItems(R.id.menu_main, R.id.menu_task, R.id.menu_mine)

        requireView().findViewById<ViewPager2>(R.id.mainViewpager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            // Runs for every page change, whatever caused it, so each change reports one
            // report_home_tab_switch event for pages 0 to 2.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val bottomNavigation = requireView().findViewById<BottomNavigationViewEx>(R.id.mainBottom)
                bottomNavigation.i(position)
                val map = HashMap<String, String>()
                when (position) {
                    0 -> {
                        // Returning to page 0 resumes Jzvd playback, hides viewBottomBg and makes
                        // the navigation transparent; pages 1 and 2 only show viewBottomBg again.
                        Jzvd.goOnPlayOnResume()
                        requireView().findViewById<View>(R.id.viewBottomBg).visibility = View.GONE
                        requireView().findViewById<BottomNavigationViewEx>(R.id.mainBottom).setBackgroundColor(resources.getColor(R.color.transparent))
                        map.put("tab", "答题赚钱")
                        ReportUtils.reportEventWithParams("report_home_tab_switch", map)
                    }
                    1 -> {
                        requireView().findViewById<View>(R.id.viewBottomBg).visibility = View.VISIBLE
                        map.put("tab", "任务领钱")
                        ReportUtils.reportEventWithParams("report_home_tab_switch", map)
                    }
                    2 -> {
                        requireView().findViewById<View>(R.id.viewBottomBg).visibility = View.VISIBLE
                        map.put("tab", "立即提现")
                        ReportUtils.reportEventWithParams("report_home_tab_switch", map)
                    }
                    else -> requireView().findViewById<View>(R.id.viewBottomBg).visibility = View.GONE
                }
                // Called after the when block, so positions outside 0 to 2 also play it.
                SoundEffectPlayer.play(4)
            }
        })

        // The badge is inflated against taskItemView without attaching, then given right-anchored
        // FrameLayout params and added; each call of initView adds another badge.
        val taskItemView = requireView().findViewById<BottomNavigationViewEx>(R.id.mainBottom).e(1)
        val badge = LayoutInflater.from(context).inflate(R.layout.bg_badge, taskItemView, false)
        val badgeLayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT)
        badge.layoutParams = badgeLayoutParams
        taskItemView.addView(badge)
        pendingRewardView = badge.findViewById(R.id.tv_num)
        // Stays hidden until showPendingReward gets a non-zero amount.
        pendingRewardView?.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onEmptyEvent(integer: Int?) {

    }

    /**
     * Any value other than 1 or 2, null included, selects page 0; smoothScroll false makes the
     * switch immediate.
     */
    private fun selectTabPage(integer: Int?) {
        when (integer) {
            0 -> {
                requireView().findViewById<ViewPager2>(R.id.mainViewpager).setCurrentItem(0, false)
            }
            1 -> {
                requireView().findViewById<ViewPager2>(R.id.mainViewpager).setCurrentItem(1, false)
            }
            2 -> {
                requireView().findViewById<ViewPager2>(R.id.mainViewpager).setCurrentItem(2, false)
            }
            else -> {
                requireView().findViewById<ViewPager2>(R.id.mainViewpager).setCurrentItem(0, false)
            }
        }
    }

    private fun showPendingReward(pendingReward: Double?) {
        // Negative amounts pass this check and are shown like positive ones.
        if (pendingReward == 0.0 || pendingReward == null) {
            pendingRewardView?.visibility = View.GONE
        } else {
            pendingRewardView?.let {
                // The amount goes through trimNumberString with its unit suffix; setSpans colors
                // only the segment appended just before it, the second label, and leaves the
                // amount in the default color.
                it.text = SpanUtils().apply { append("${TextSpanUtils.trimNumberString(pendingReward.toString())}元")
                }
                    .append("待领").setSpans(ForegroundColorSpan(Color.parseColor("#FFFFF03A")))
                    .create()
            }
            pendingRewardView?.visibility = View.VISIBLE
        }
    }

}
