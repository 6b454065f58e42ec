/*
 * Builds a new response body from text with the given content type; a null type gives a body
 * without one.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage

import okhttp3.MediaType
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

object ResponseBodyHelper {
    fun rebuild(contentType: MediaType?, content: String): ResponseBody = content.toResponseBody(contentType)
}
