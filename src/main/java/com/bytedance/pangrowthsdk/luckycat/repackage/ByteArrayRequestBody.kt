/*
 * Sends a byte array, held by reference, as an OkHttp body of known length; each writeTo writes
 * the whole array, so the body can be written more than once.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

class ByteArrayRequestBody(val bytes: ByteArray, val mediaType: MediaType?) : RequestBody() {

    override fun contentType(): MediaType? = mediaType

    override fun contentLength(): Long = bytes.size.toLong()

    override fun writeTo(sink: BufferedSink) {
        sink.write(bytes)
    }
}
