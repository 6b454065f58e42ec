/*
 * Wraps the default MMKV instance as a key-value store for booleans, numbers, strings and
 * Gson-serialised objects. Every public method reaches ensureInitialized before touching mmkv, so
 * AppInitializer.initialize runs before the lazy instance is first created. Objects are written as
 * JSON strings by putObject and read back through getString by the two getObject methods.
 */
package com.peltenia.video.app.util

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.tencent.mmkv.MMKV
import com.peltenia.video.app.YoYoApplication

import java.lang.reflect.Type

object MmkvStore {
    /**
     * Exposes the object as a static field so Java callers can write MmkvStore.instance.
     */
    @JvmField
    val instance: MmkvStore = this
    /**
     * Created on first use, which every method delays until after ensureInitialized has run.
     */
    private val mmkv: MMKV by lazy { MMKV.defaultMMKV() }
    private val gson: Gson = Gson()

    private fun ensureInitialized() {
        AppInitializer.initialize(YoYoApplication.instance)
    }

    fun get(key: String): Boolean = getBool(key)

    fun getBool(key: String): Boolean {
        ensureInitialized()
        return mmkv.decodeBool(key, false)
    }

    fun getBoolWithDefault(key: String, default: Boolean): Boolean {
        ensureInitialized()
        return mmkv.decodeBool(key, default)
    }

    fun getDouble(key: String): Double {
        ensureInitialized()
        return mmkv.decodeDouble(key, 0.0)
    }

    fun getDoubleWithDefault(key: String, default: Double): Double {
        ensureInitialized()
        return mmkv.decodeDouble(key, default)
    }

    fun <T> getObjectByType(key: String, type: Type?): T? {
        // runCatching turns any failure, not just bad JSON, into a printed stack trace and a null
        // result.
        return kotlin.runCatching {
            ensureInitialized()
            val data = getString(key)
            // getString defaults to an empty string, so a missing key gives null rather than a
            // parse attempt.
            if ("" == data) {
                null
            } else {
                gson.fromJson<T>(data, type)
            }
        }.getOrElse {
            it.printStackTrace()
            null
        }
    }

    fun getInt(key: String): Int {
        ensureInitialized()
        return mmkv.decodeInt(key, 0)
    }

    fun getIntWithDefault(key: String, default: Int): Int {
        ensureInitialized()
        return mmkv.decodeInt(key, default)
    }

    fun getLong(key: String, default: Long): Long {
        ensureInitialized()
        return mmkv.decodeLong(key, default)
    }

    fun <T> getObjectByClass(key: String, cls: Class<T>?): T? {
        // Unlike getObjectByType, this method catches only JsonSyntaxException; other exceptions
        // reach the caller.
        return try {
            ensureInitialized()
            val data = getString(key)
            if ("" == data) {
                null
            } else {
                gson.fromJson(data, cls)
            }
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            null
        }
    }

    fun getString(key: String): String? {
        ensureInitialized()
        return mmkv.decodeString(key, "")
    }

    fun getStringWithDefault(key: String, defValue: String): String? {
        ensureInitialized()
        return mmkv.decodeString(key, defValue)
    }

    fun putDouble(key: String, value: Double) {
        ensureInitialized()
        mmkv.encode(key, value)
    }

    fun putInt(key: String, value: Int) {
        ensureInitialized()
        mmkv.encode(key, value)
    }

    fun putLong(key: String, value: Long) {
        ensureInitialized()
        mmkv.encode(key, value)
    }

    fun <T> putObject(key: String, value: T) {
        runCatching {
            ensureInitialized()
            // If serialisation throws, the error is printed and encode is never reached, so the
            // key keeps its previous value.
            mmkv.encode(key, gson.toJson(value))
        }.onFailure {
            it.printStackTrace()
        }
    }

    fun putString(key: String, value: String?) {
        ensureInitialized()
        mmkv.encode(key, value)
    }

    fun putBool(key: String, value: Boolean) {
        ensureInitialized()
        mmkv.encode(key, value)
    }

    fun remove(key: String) = removeKey(key)

    @JvmOverloads
    fun removeKey(key: String, commit:Boolean = false) {
        ensureInitialized()
        // commit selects the Editor's commit() over apply(); remove() always takes the apply()
        // path.
        if(commit){
            mmkv.remove(key).commit()
        }else {
            mmkv.remove(key).apply()
        }
    }
}
