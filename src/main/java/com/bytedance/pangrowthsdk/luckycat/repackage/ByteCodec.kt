/*
 * Converts between bytes and hex text; e.g. byte -1 is "ff", and "0aff" decodes to 10, -1.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage

/** bytes <-> 小写 hex 文本 */
object ByteCodec {

    fun encode(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }

    fun decode(hex: String): ByteArray = ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
}
