/*
 * Returns a copy of the request carrying the timestamp, nonce and hex digest as headers.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage

import com.bytedance.pangrowth.net.k3.Request
import okio.Buffer
import java.security.MessageDigest
import java.util.UUID

/**
 * 签名：SHA-256(method, path?query, 时间戳, nonce, body)，以 hex 放在请求头中
 */
class SignStrategyImpl : SignStrategy {

    override fun sign(request: Request): Request {
        val timestamp = (System.currentTimeMillis() / 1000).toString()
        val nonce = UUID.randomUUID().toString()
        val url = request.url()
        val digest = MessageDigest.getInstance("SHA-256")
        // Fields are joined by newlines, with one after the nonce; e.g. GET /a?b=1 hashes
        // "GET\n/a?b=1\n<seconds>\n<nonce>\n", and with no query the "?" is left out.
        digest.update("${request.method()}\n${url.encodedPath}${url.encodedQuery?.let { "?$it" } ?: ""}\n$timestamp\n$nonce\n".toByteArray())
        // The body is written into a buffer just to hash it, so its writeTo runs again when the
        // request is sent.
        request.body()?.let { body -> digest.update(Buffer().also { body.writeTo(it) }.readByteArray()) }
        return request.newBuilder()
            .header("X-Luckycat-Timestamp", timestamp)
            .header("X-Luckycat-Nonce", nonce)
            .header("X-Luckycat-Sign", ByteCodec.encode(digest.digest()))
            .build()
    }
}
