/*
 * Guards MMKV initialisation with a synchronized check against the last application passed in;
 * init is only an alias for initialize.
 */
package com.peltenia.video.app.util

import android.app.Application
import com.tencent.mmkv.MMKV

/**
 * Makes MMKV ready. Safe to call any number of times; only the first call for an application
 * initialises, so MmkvStore can call it before every access.
 */
object AppInitializer {
    @Volatile
    private var initializedFor: Application? = null

    fun init(application: Application) = initialize(application)

    @Synchronized
    fun initialize(application: Application) {
        // The comparison is by identity, so a different Application instance initialises again.
        if (initializedFor === application) return
        MMKV.initialize(application)
        initializedFor = application
    }
}
