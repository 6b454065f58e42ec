package com.peltenia.video.app.util

import android.app.Application
import com.tencent.mmkv.MMKV

/**
 * Makes MMKV ready. Safe to call any number of times; only the first call initialises, so
 * MmkvStore can call it before every access.
 */
object AppInitializer {
    @Volatile
    private var initialized = false

    fun init(application: Application) = initialize(application)

    @Synchronized
    fun initialize(application: Application) {
        if (initialized) return
        MMKV.initialize(application)
        initialized = true
    }
}
