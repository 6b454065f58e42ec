/*
 * Encrypts each request through EncryptManager before passing it down the chain and decrypts every
 * response; with disableEncryption set, requests go out untouched but responses are still
 * decrypted.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage

import com.bytedance.pangrowth.net.k3.Interceptor
import com.bytedance.pangrowth.net.k3.Response

class EncryptionInterceptor (
    private val disableEncryption: Boolean
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        if(disableEncryption){
            return EncryptManager.decrypt(chain.proceed(chain.request()))
        }
        val encryptedRequest = EncryptManager.encrypt(chain.request())
        return EncryptManager.decrypt(chain.proceed(encryptedRequest))
    }
}
