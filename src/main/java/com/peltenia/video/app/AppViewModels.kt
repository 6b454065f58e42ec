/*
 * Each call returns what YoYoApplication's field holds at that moment; eventViewModel gives the
 * shared EventViewModel the same way.
 */
package com.peltenia.video.app

import com.peltenia.video.app.event.AppViewModel
import com.peltenia.video.app.event.EventViewModel

/*
 * The app-wide view models that YoYoApplication creates, as functions.
 */
fun appViewModel(): AppViewModel = YoYoApplication.appViewModelInstance

fun eventViewModel(): EventViewModel = YoYoApplication.eventViewModelInstance
