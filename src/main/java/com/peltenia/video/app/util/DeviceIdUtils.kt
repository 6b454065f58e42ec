/*
 * Reads device identifiers: the Android ID from secure settings, or an IMEI found by trying
 * several TelephonyManager calls in turn. getImei caches a valid result in cachedImei and
 * otherwise returns a fixed fallback string. getValidImei turns that fallback back into an empty
 * string, along with other unusable values.
 */
package com.peltenia.video.app.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils

import androidx.core.content.ContextCompat

import me.hgj.jetpackmvvm.ext.util.logi

object DeviceIdUtils {
    @Suppress("HardwareIds")
    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    @SuppressLint("MissingPermission")
    fun getImei(context: Context): String {
        // A valid cached value is returned without checking the permission again.
        if (isValidImei(cachedImei)) return cachedImei

        // 检查权限
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // Without READ_PHONE_STATE the result is empty rather than the fallback, and nothing
            // is cached.
            return ""
        }

        try {
            val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            // Each attempt overwrites cachedImei, so after a failed run it holds the last invalid
            // value, not the fallback. The order is getImei with index 0 and 1, then getDeviceId
            // with index 0 and 1, then the plain deviceId property.
            cachedImei = readReflectedId(manager, "getImei", 0)
            if (isValidImei(cachedImei)) return cachedImei

            cachedImei = readReflectedId(manager, "getImei", 1)
            if (isValidImei(cachedImei)) return cachedImei

            cachedImei = readReflectedId(manager, "getDeviceId", 0)
            if (isValidImei(cachedImei)) return cachedImei

            cachedImei = readReflectedId(manager, "getDeviceId", 1)
            if (isValidImei(cachedImei)) return cachedImei

            cachedImei = getDeviceIdFromManager(manager)
            if (isValidImei(cachedImei)) return cachedImei
        } catch (e: Throwable) {
            "get IMEI failed: $e".logi("IMEI")
        }
        // 沒拿到
        return "866402030341888"
    }

    fun getValidImei(context: Context): String {
        val imei = getImei(context)
        return if (TextUtils.isEmpty(imei) || imei.contains("-")
            || imei.equals("unknown", true) || imei == "866402030341888"
        ) "" else imei
    }

    private var cachedImei = ""

    /**
     * An ID is valid only if it is non-empty and not made entirely of zeros: "000" and "" fail,
     * while "0123" passes.
     */
    fun isValidImei(id: String): Boolean {
        val regex = "[0]+".toRegex()
        return !TextUtils.isEmpty(id) && !regex.matches(id)
    }

    private fun readReflectedId(manager: TelephonyManager?, methodName: String, index: Int): String {
        manager ?: return ""
        return try {
            // Any failure gives an empty string, including a missing method, an exception thrown
            // by the call, or a null result failing the String cast.
            Class.forName("android.telephony.TelephonyManager")
                .getMethod(methodName, Int::class.java)
                .invoke(manager, index) as String
        } catch (e: Throwable) {
            ""
        }
    }

    @SuppressLint("MissingPermission")
    private fun getDeviceIdFromManager(manager: TelephonyManager?): String {
        manager ?: return ""
        return try {
            manager.deviceId
        } catch (e: Throwable) {
            ""
        }
    }
}
