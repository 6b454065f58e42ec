/*
 * Carries one Int event stream; posts and observations go through the single shared instance.
 */
package com.peltenia.video.app.event

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

/**
 * App-wide events, one instance per process (YoYoApplication.eventViewModelInstance).
 */
class EventViewModel : BaseViewModel() {
    val emptyEvent = EventLiveData<Int>()
}
