// Stand-in for jetpackmvvm's BaseApp (me.hgj.jetpackmvvm, not served): an Application that keeps
// app-wide ViewModels in its own ViewModelStore.
package me.hgj.jetpackmvvm.base

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

open class BaseApp : Application(), ViewModelStoreOwner {

    private val appViewModelStore = ViewModelStore()
    private var factory: ViewModelProvider.Factory? = null

    override val viewModelStore: ViewModelStore
        get() = appViewModelStore

    /** Provider whose ViewModels live as long as the application. */
    fun getAppViewModelProvider(): ViewModelProvider {
        val f = factory ?: ViewModelProvider.AndroidViewModelFactory.getInstance(this).also { factory = it }
        return ViewModelProvider(this, f)
    }
}
