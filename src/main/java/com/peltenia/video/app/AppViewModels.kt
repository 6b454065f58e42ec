package com.peltenia.video.app

import com.peltenia.video.app.event.AppViewModel
import com.peltenia.video.app.event.EventViewModel

/*
 * The app-wide view models that YoYoApplication creates, under every name the code calls them.
 */
fun appViewModel(): AppViewModel = YoYoApplication.appViewModelInstance

fun getAppViewModel(): AppViewModel = YoYoApplication.appViewModelInstance

fun sharedViewModel(): AppViewModel = YoYoApplication.appViewModelInstance

fun appState(): AppViewModel = YoYoApplication.appViewModelInstance

fun eventViewModel(): EventViewModel = YoYoApplication.eventViewModelInstance
