/*
 * Names the luckycat_http folder under the app cache; a null context gives that name as a relative
 * path.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage

import android.content.Context
import java.io.File

object CacheDirectoryProvider {
    fun get(context: Context?): File = File(context?.cacheDir, "luckycat_http")
}
