/*
 * Process-wide entry for request encryption and response decryption; each call forwards to one
 * AesGcmEncryptStrategy, created when the object is first used.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage

import com.bytedance.pangrowth.net.k3.Request
import com.bytedance.pangrowth.net.k3.Response

object EncryptManager : EncryptStrategy {

    private val mEncryptStrategy: EncryptStrategy = AesGcmEncryptStrategy()

    override fun encrypt(request: Request): Request = mEncryptStrategy.encrypt(request)

    override fun decrypt(response: Response): Response = mEncryptStrategy.decrypt(response)
}
