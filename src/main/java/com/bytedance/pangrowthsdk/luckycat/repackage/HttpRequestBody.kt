/*
 * Wraps text as an OkHttp request body; when the media type names no charset, OkHttp encodes the
 * text as UTF-8.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object HttpRequestBody {
    fun create(mediaType: MediaType?, content: String): RequestBody = content.toRequestBody(mediaType)
}
