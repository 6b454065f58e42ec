/*
 * Bottom navigation helpers: one sends every tap, and optionally every re-tap, to a single
 * callback with the item id. The other walks the bar's first child by position and consumes long
 * presses on each item view.
 */
package com.peltenia.video.app.ext

import android.view.View
import android.view.ViewGroup
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx

/** Bottom menu: [action] gets the id of the tapped item; with [reselect] a tap on the current item counts too. */
fun BottomNavigationViewEx.bindMenuListener(action: (Int) -> Unit, reselect: Boolean) {
    setOnItemSelectedListener {
        action(it.itemId)
        // Returning true makes the bar show the tapped item as selected.
        true
    }
    if (reselect) {
        setOnItemReselectedListener { action(it.itemId) }
    }
}

/** Swallows long presses on the menu items [ids] (given in menu order), so they show no tooltip. */
fun BottomNavigationViewEx.bindMenuItems(vararg ids: Int) {
    val menuView = getChildAt(0) as ViewGroup
    for (index in ids.indices) {
        menuView.getChildAt(index).findViewById<View>(ids[index]).setOnLongClickListener { true }
    }
}
