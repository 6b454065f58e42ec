/*
 * Builds the three-page main pager on a FragmentStateAdapter owned by the given fragment and
 * returns the pager so calls can chain. The class of the first page's fragment is chosen each time
 * that page is created.
 */
package com.peltenia.video.app.ext

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.peltenia.video.ui.fragment.home.HomeFragment
import com.peltenia.video.ui.fragment.home.HomeToutiaoFragment
import com.peltenia.video.ui.fragment.me.MineFragment
import com.peltenia.video.ui.fragment.task.TaskFragment

/** The main pager: 0 the home answer page, 1 the daily tasks, 2 mine. */
fun ViewPager2.setupPager(fragment: Fragment): ViewPager2 {
    adapter = object : FragmentStateAdapter(fragment) {
        override fun getItemCount() = 3

        override fun createFragment(position: Int): Fragment = when (position) {
            // The property is read at each creation of page 0, so a change only affects later
            // creations; any value other than content gives HomeFragment.
            0 -> if (System.getProperty("home.feed") == "content") HomeToutiaoFragment() else HomeFragment()
            1 -> TaskFragment()
            else -> MineFragment()
        }
    }
    return this
}
