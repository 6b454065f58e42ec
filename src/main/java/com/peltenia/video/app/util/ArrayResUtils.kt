/*
 * Turns an array resource into an IntArray of its entries' resource IDs, read through the
 * application's resources.
 */
package com.peltenia.video.app.util

import androidx.annotation.ArrayRes

import com.peltenia.video.app.YoYoApplication

object ArrayResUtils {
    @JvmField
    val instance: ArrayResUtils = this


    fun getResourceIds(@ArrayRes arrayId: Int): IntArray? {
        val resources = YoYoApplication.instance.resources
        val typedArray = resources.obtainTypedArray(arrayId)
        var count = typedArray.length()
        val resArrayIds = IntArray(count)
        // Entries that are not resource references yield 0.
        for (i in 0 until count) {
            resArrayIds[i] = typedArray.getResourceId(i, 0)
        }
        typedArray.recycle()
        return resArrayIds
    }
}
