// Stand-in for jetpackmvvm's UnPeekLiveData (me.hgj.jetpackmvvm, not served): same behaviour as
// EventLiveData, under the name the library also gives it.
package me.hgj.jetpackmvvm.callback.livedata

import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

open class UnPeekLiveData<T> : EventLiveData<T>()
