/*
 * Encrypts the body of outgoing POST requests with AES-GCM under a fresh random key and IV, and
 * decrypts the "luckycat_message" field of incoming JSON responses. encrypt makes the key and IV,
 * calls encryptAesGcm, then packs IV, key and ciphertext into one string via buildLuckycatMessage.
 * decrypt cuts that string apart by fixed offsets that depend on the lengths in the companion
 * object.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage

import android.os.Build
import androidx.annotation.RequiresApi
import com.bytedance.pangrowth.net.k3.Request
import com.bytedance.pangrowth.net.k3.Response
import org.json.JSONException
import org.json.JSONObject
import java.nio.charset.StandardCharsets
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * 对 Request / Response body 进行 AES-GCM 加解密
 *
 * 使用128位的随机密钥和8个字节的随机 iv，
 * 生成的加密文本是带有16个字节（128bit）的AuthenticationTag，可以验证加密后的内容是否有被篡改过。
 */
class AesGcmEncryptStrategy : EncryptStrategy {

    companion object {

        private const val KEY_SIZE_BITS = 128

        /**
         * Eight bytes give 16 encoded characters, which fixes the offsets 1..17 that decrypt reads
         * the IV from.
         */
        private const val IV_LENGTH = 8

        private const val TAG_LENGTH_BYTES = 16
    }

    /**
     * AES GCM 加密
     * @param input 待加密内容
     * @param key AES 密钥，固定长度 16byte
     * @param iv 随机混淆内容，固定长度 8byte
     * @return 密文
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun encryptAesGcm(input: ByteArray, key: ByteArray, iv: ByteArray) : ByteArray {
        val secretKey = SecretKeySpec(key, "AES")
        // GCMParameterSpec takes the tag length in bits, so 16 bytes become 128.
        val spec = GCMParameterSpec(TAG_LENGTH_BYTES * 8, iv)
        val aesGcmCipher = Cipher.getInstance("AES/GCM/NoPadding")
        aesGcmCipher.init(Cipher.ENCRYPT_MODE, secretKey, spec)

        // The result is the ciphertext followed by the 16-byte tag, so a 10-byte body yields 26
        // bytes.
        return aesGcmCipher.doFinal(input)
    }

    /**
     * AES GCM 解密
     * @param input 待解密内容
     * @param key AES 密钥，固定长度 16byte
     * @param iv 随机混淆内容，固定长度 8byte
     * @return 明文内容
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun decryptAesGcm(input: ByteArray, key: ByteArray, iv: ByteArray) : ByteArray {
        val secretKey = SecretKeySpec(key, "AES")
        val spec = GCMParameterSpec( TAG_LENGTH_BYTES * 8, iv)
        val aesGcmCipher = Cipher.getInstance("AES/GCM/NoPadding")
        aesGcmCipher.init(Cipher.DECRYPT_MODE, secretKey, spec)

        // doFinal checks the tag and throws instead of returning plaintext when input, key or IV
        // do not match.
        return aesGcmCipher.doFinal(input)
    }

    /**
     * 拼接 luckycat_message
     *
     * 输入结构：　　加密的内容，　　生成的随机key，　　生成的随机iv
     * 输出结构：　　"1", iv hex, key hex 后半部分, key hex 前半部分, 加密串 hex
     */
    private fun buildLuckycatMessage(cipherText: ByteArray, key: ByteArray, iv: ByteArray) : String {
        val keyHexString = ByteCodec.encode(key)
        val jsonObject = JSONObject()
        // With a 32-character key string k, the value is '1', the 16-character IV, k[16..32],
        // k[0..16], then the ciphertext; the leading character shifts every later offset by one.
        jsonObject.put(
            "luckycat_message",
            '1' +
                    ByteCodec.encode(iv) +
                    keyHexString.substring(16, 32) +
                    keyHexString.substring(0, 16) +
                    ByteCodec.encode(cipherText)
        )

        return jsonObject.toString()
    }

    /**
     * AES GCM 加密方式
     * @param request 会更新到 body 中
     * @return 新的 request
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun encrypt(request: Request): Request {
        // Only POST requests with a non-empty ByteArrayRequestBody are encrypted; any other
        // request is returned unchanged.
        val isPostMethod = request.method().lowercase() == "post"
        if (!isPostMethod) {
            return request
        }
        val requestBody = request.body()
        // 暂时 只支持 ByteArray 的数据加密
        if (requestBody !is ByteArrayRequestBody) {
            return request
        }
        val plainContent = requestBody.bytes ?: return request
        if (plainContent.isEmpty()) {
            return request
        }
        // 生成 AES密钥key 以及 iv
        val keyGenerator = KeyGenerator.getInstance("AES")
        keyGenerator.init(KEY_SIZE_BITS)
        val key = keyGenerator.generateKey()
        val iv = ByteArray(IV_LENGTH)
        SecureRandom().nextBytes(iv)

        val cipherText = encryptAesGcm(plainContent, key.encoded, iv)
        val luckyCatMessage = buildLuckycatMessage(cipherText, key.encoded, iv)

        val requestBuilder = request.newBuilder()
        val newRequestBody = HttpRequestBody.create(requestBody.mediaType, luckyCatMessage)
        requestBuilder.b(newRequestBody)
        return requestBuilder.build()
    }

    /**
     * 解析 luckycat_message 并解密
     *
     * 输入结构：　　"1", iv hex, key hex 后半部分, key hex 前半部分, 加密串 hex
     * 输出结构：　　body 替换为解密后的明文的新 response
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun decrypt(response: Response): Response {
        // The body is read once into content; every return path, even the early ones, builds its
        // response from that string rather than from the original body.
        val content = response.body().string()
        val rebuildBuilder = response.newBuilder()
        rebuildBuilder.a(ResponseBodyHelper.rebuild(response.body().contentType(), content))
        val rebuildResponse = rebuildBuilder.b()

        if (content.isBlank()) {
            return rebuildResponse
        }

        // A body that is not a JSON object (an error page, an array) carries no message and is kept as it is
        val jsonObject = try { JSONObject(content) } catch (e: JSONException) { return rebuildResponse }
        // optString gives an empty string when the key is absent, so the blank check below returns
        // the response unchanged.
        val luckyCatMessage = jsonObject.optString("luckycat_message") ?: return rebuildResponse
        if (luckyCatMessage.isBlank()){
            return rebuildResponse
        }
        // Offsets mirror buildLuckycatMessage: index 0 is the leading '1', 1..17 the IV, 17..33
        // the key's second half and 33..49 its first half, so the key slices are swapped back; a
        // message shorter than 49 characters makes substring throw.
        val iv = luckyCatMessage.substring(1, 17)
        val key = luckyCatMessage.substring(33, 49) + luckyCatMessage.substring(17, 33)
        val cipherText = luckyCatMessage.substring(49, luckyCatMessage.length)

        val decryptedContent = decryptAesGcm(
            ByteCodec.decode(cipherText),
            ByteCodec.decode(key),
            ByteCodec.decode(iv)
        )
        val decryptedContentString = String(decryptedContent, StandardCharsets.UTF_8)

        val newRebuildBuilder = response.newBuilder()
        newRebuildBuilder.a(ResponseBodyHelper.rebuild(response.body().contentType(), decryptedContentString))
        return newRebuildBuilder.b()
    }
}
