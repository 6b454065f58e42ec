/*
 * Test helpers for the request view models. useLocalBackend points the app at the in-process
 * backend and gives the device a fixed Android id. settle drives the main looper until a view
 * model's requests have finished. loginNewUser and the v property are built on settle.
 */
package com.peltenia.video.viewmodel.request

import android.os.Looper
import android.provider.Settings
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import backend.LocalBackend
import kotlinx.coroutines.job
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/** Points the app at the in-process local backend, on a device that has an Android id. */
fun useLocalBackend() {
    LocalBackend.startAndPoint()
    val resolver = RuntimeEnvironment.getApplication().contentResolver
    // A fixed id, so all tests in this package log in as the same device.
    Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
}

/** Runs the main looper until every request this view model started has finished. */
fun <V : BaseViewModel> V.settle(): V {
    // The children of the view model scope's job are the requests it launched.
    val job = viewModelScope.coroutineContext.job
    val end = System.currentTimeMillis() + 10_000
    // The loop runs at least once, idling and then sleeping 5 ms so other threads can post. It
    // stops when no child is active or after 10 seconds; a timeout does not fail by itself.
    do {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    } while (job.children.any { it.isActive } && System.currentTimeMillis() < end)
    // A last idle delivers results that were posted as the final request finished.
    shadowOf(Looper.getMainLooper()).idle()
    return this
}

/** Logs a fresh WeChat user in (its token and uid then ride on every request) and returns the login view model. */
fun loginNewUser(): RequestLoginViewModel = RequestLoginViewModel().apply { login("code-" + UUID.randomUUID()) }.settle()

/**
 * The !! throws on a null value, so a request that never answered fails right where it is read.
 */
val <T> LiveData<T>.v: T get() = value!!
