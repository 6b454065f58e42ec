package com.peltenia.video.app

import com.peltenia.video.app.event.AppViewModel

/*
 * Property forms of the app-wide view model accessors (the function forms are in AppViewModels.kt).
 */
val appViewModel: AppViewModel get() = YoYoApplication.appViewModelInstance
