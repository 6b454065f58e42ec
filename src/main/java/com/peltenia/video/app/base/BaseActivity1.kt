/*
 * Sets up the binding and view model in onCreate by reflection on the subclass's type arguments.
 * It then tracks connectivity with a callback registered after setup and unregistered in
 * onDestroy. Network changes are handled on the main thread and reported only when availability
 * flips.
 */
package com.peltenia.video.app.base

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.network.manager.NetState
import java.lang.reflect.ParameterizedType

/**
 * Activity base with a view model and a view binding, named by the two type arguments: the
 * binding is made by its static inflate(LayoutInflater) and set as content, then initView and
 * createObserver run. onNetworkStateChanged gets each change of the network state while the
 * activity exists.
 */
abstract class BaseActivity1<VM : BaseViewModel, VB : ViewBinding> : AppCompatActivity() {

    lateinit var mViewModel: VM

    lateinit var mViewBind: VB

    abstract fun initView(savedInstanceState: Bundle?)

    open fun createObserver() {}

    open fun onNetworkStateChanged(netState: NetState) {}

    /**
     * The last reported availability; it is read and written only on the main thread.
     */
    private var networkAvailable = false

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = post(true)
        override fun onLost(network: Network) = post(false)
    }

    /**
     * Callbacks arrive on a ConnectivityManager thread, so the check runs on the UI thread;
     * repeats such as two onAvailable calls are reported once.
     */
    private fun post(available: Boolean) = runOnUiThread {
        if (available != networkAvailable) {
            networkAvailable = available
            onNetworkStateChanged(NetState(available))
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var type: Class<*> = javaClass
        // Climbs past non-generic subclasses to the nearest parameterized superclass, which must
        // list the view model first and the binding second.
        while (type.genericSuperclass !is ParameterizedType) type = type.superclass
        val arguments = (type.genericSuperclass as ParameterizedType).actualTypeArguments
        mViewBind = (arguments[1] as Class<*>).getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
        setContentView(mViewBind.root)
        // ViewModelProvider keeps the instance across configuration changes, so a recreated
        // activity gets the same view model.
        mViewModel = ViewModelProvider(this)[arguments[0] as Class<VM>]
        initView(savedInstanceState)
        createObserver()
        val connectivity = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // Seeding the state before registering means the immediate onAvailable for an already
        // connected network isn't reported as a change.
        networkAvailable = connectivity.activeNetworkInfo?.isConnected == true
        connectivity.registerNetworkCallback(NetworkRequest.Builder().build(), networkCallback)
    }

    override fun onDestroy() {
        (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(networkCallback)
        super.onDestroy()
    }
}
