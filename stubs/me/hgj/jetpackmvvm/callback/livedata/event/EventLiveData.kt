// Stand-in for jetpackmvvm's EventLiveData (me.hgj.jetpackmvvm, not served): a LiveData for events;
// an observer added through observeInFragment/observeInActivity gets only values set after it.
package me.hgj.jetpackmvvm.callback.livedata.event

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

open class EventLiveData<T> : MutableLiveData<T>() {

    private var version = 0

    override fun setValue(value: T?) {
        version++
        super.setValue(value)
    }

    fun observeInActivity(owner: LifecycleOwner, observer: Observer<in T>) {
        observe(owner, fresh(observer))
    }

    fun observeInFragment(fragment: Fragment, observer: Observer<in T>) {
        observe(fragment.viewLifecycleOwnerLiveData.value ?: fragment, fresh(observer))
    }

    private fun fresh(observer: Observer<in T>): Observer<T> {
        val since = version
        return Observer { if (version > since) observer.onChanged(it) }
    }
}
