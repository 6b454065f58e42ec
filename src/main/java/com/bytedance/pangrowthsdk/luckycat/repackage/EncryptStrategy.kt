/*
 * Contract for encrypting an outgoing request and decrypting its response, each returning the
 * converted object.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage

import com.bytedance.pangrowth.net.k3.Request
import com.bytedance.pangrowth.net.k3.Response

interface EncryptStrategy {
    fun encrypt(request: Request): Request

    fun decrypt(response: Response): Response
}
