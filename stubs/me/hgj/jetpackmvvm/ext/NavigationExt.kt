// Stand-in for jetpackmvvm's navigation extensions (me.hgj.jetpackmvvm, not served).
package me.hgj.jetpackmvvm.ext

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment

fun Fragment.nav(): NavController = NavHostFragment.findNavController(this)

fun View.nav(): NavController = Navigation.findNavController(this)

/**
 * Navigates on every call, unlike jetpackmvvm, which ignores a call within 500 ms of the last.
 */
fun NavController.navigateAction(resId: Int, bundle: Bundle? = null) {
    navigate(resId, bundle)
}
