/*
 * Robolectric tests of the OkHttp client that NetworkClientFactory builds, run against a
 * MockWebServer. Each test calls NetworkClientFactory.init and then sends a request, and checks
 * from the server side that every request carries a SHA-256 signature header. A JSON body travels
 * as an AES-GCM sealed luckycat_message field unless init gets disable_enc, and a sealed answer is
 * opened before the caller reads it. seal and open copy the client's message layout, so a change
 * to that layout has to be made in both.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.ByteString.Companion.decodeHex
import okio.ByteString.Companion.toByteString
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.AEADBadTagException
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class NetworkClientFactoryTest {

    /**
     * JUnit builds a new test instance per test, so each test gets its own server, which tearDown
     * shuts down.
     */
    private val server = MockWebServer()
    private val json = "application/json; charset=utf-8".toMediaType()

    @After
    fun tearDown() = server.shutdown()

    /**
     * client is nullable; every test calls init before this, otherwise the !! would throw.
     */
    private fun execute(request: Request) = NetworkClientFactory.client!!.okHttpClient.newCall(request).execute()

    /**
     * The path carries a query string, which recorded.path keeps, so the signature check covers it
     * as well.
     */
    private fun post(body: String) =
        Request.Builder().url(server.url("/luckycat/task?id=7")).post(ByteArrayRequestBody(body.toByteArray(), json)).build()

    /** The server side: the signature must cover method, path, timestamp, nonce and the body as received. */
    private fun assertSigned(recorded: RecordedRequest) {
        val digest = MessageDigest.getInstance("SHA-256")
        // Newline-separated method, path, timestamp and nonce, then the raw body bytes; for an
        // encrypted post these are the sealed JSON, not the plain text.
        digest.update("${recorded.method}\n${recorded.path}\n${recorded.getHeader("X-Luckycat-Timestamp")}\n${recorded.getHeader("X-Luckycat-Nonce")}\n".toByteArray())
        digest.update(recorded.body.snapshot().toByteArray())
        assertEquals(digest.digest().toByteString().hex(), recorded.getHeader("X-Luckycat-Sign"))
        assertEquals("android", recorded.getHeader("device_platform"))
    }

    /**
     * GCM with a 128-bit tag: Cipher appends the tag to the cipher text when encrypting and checks
     * it when decrypting, throwing AEADBadTagException on a mismatch.
     */
    private fun gcm(mode: Int, key: ByteArray, iv: ByteArray, input: ByteArray): ByteArray =
        Cipher.getInstance("AES/GCM/NoPadding").apply { init(mode, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv)) }.doFinal(input)

    /** luckycat_message = "1" + iv hex + key hex second half + key hex first half + cipher text hex */
    private fun open(message: String): String {
        assertEquals('1', message[0])
        // A 16-byte key is 32 hex chars, with chars 17 to 32 holding its second half and 33 to 48
        // its first, so the two substrings are swapped back; the 8-byte iv is chars 1 to 16.
        val key = (message.substring(33, 49) + message.substring(17, 33)).decodeHex().toByteArray()
        return String(gcm(Cipher.DECRYPT_MODE, key, message.substring(1, 17).decodeHex().toByteArray(), message.substring(49).decodeHex().toByteArray()))
    }

    private fun seal(plain: String): String {
        // A fresh random key and iv on every call, so two seals of the same text differ.
        val key = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val iv = ByteArray(8).also { SecureRandom().nextBytes(it) }
        val keyHex = key.toByteString().hex()
        // By length: 1 version char, 16 iv chars, 32 key chars with the halves swapped, then
        // cipher text and tag from char 49 on, which is where open reads them.
        return "1" + iv.toByteString().hex() + keyHex.substring(16) + keyHex.substring(0, 16) +
            gcm(Cipher.ENCRYPT_MODE, key, iv, plain.toByteArray()).toByteString().hex()
    }

    private fun answer(body: String) = MockResponse().setHeader("Content-Type", json).setBody(body)

    @Test
    fun postIsSignedAndEncryptedAndTheEncryptedAnswerIsDecrypted() {
        // The answer hides the plain JSON inside luckycat_message, so the body only equals the
        // plain text if the client opened it.
        server.enqueue(answer(JSONObject().put("luckycat_message", seal("""{"reward":10}""")).toString()))
        NetworkClientFactory.init(RuntimeEnvironment.getApplication(), null)

        val response = execute(post("""{"task":"sign_in"}"""))

        assertEquals("""{"reward":10}""", response.body!!.string())
        val recorded = server.takeRequest()
        assertSigned(recorded)
        // The recorded body is itself a JSON object whose luckycat_message opens to the plain body
        // that was posted.
        assertEquals("""{"task":"sign_in"}""", open(JSONObject(recorded.body.readUtf8()).getString("luckycat_message")))
    }

    @Test
    fun tamperedAnswerIsRejected() {
        val message = seal("""{"reward":10}""")
        // Changes the last hex char, which lies in the GCM tag at the end; the ternary makes the
        // new char always differ from the old one.
        val flipped = message.dropLast(1) + (if (message.last() == '0') '1' else '0')
        server.enqueue(answer(JSONObject().put("luckycat_message", flipped).toString()))
        NetworkClientFactory.init(RuntimeEnvironment.getApplication(), null)

        // The test expects AEADBadTagException itself, not a wrapped exception, to come out of
        // execute.
        assertThrows(AEADBadTagException::class.java) { execute(post("{}")) }
    }

    @Test
    fun answerThatIsNotAJsonObjectComesBackUnchanged() {
        server.enqueue(answer("<html>busy</html>"))
        NetworkClientFactory.init(RuntimeEnvironment.getApplication(), null)

        // A body that is not a JSON object is passed through unchanged instead of failing.
        assertEquals("<html>busy</html>", execute(post("{}")).body!!.string())
    }

    @Test
    fun requestsWithoutBodyOrWithEncryptionOffGoInTheClear() {
        server.enqueue(answer("""{"code":0}"""))
        server.enqueue(answer("""{"code":1}"""))
        NetworkClientFactory.init(RuntimeEnvironment.getApplication(), null)
        // A GET has no body to seal but is still signed; a bodySize of 0 shows nothing was added
        // to it.
        assertEquals("""{"code":0}""", execute(Request.Builder().url(server.url("/luckycat/info")).build()).body!!.string())
        val get = server.takeRequest()
        assertSigned(get)
        assertEquals(0L, get.bodySize)

        // A second init with disable_enc set takes effect for the next post, which goes out as
        // plain JSON but still signed.
        NetworkClientFactory.init(RuntimeEnvironment.getApplication(), mapOf("disable_enc" to true))
        assertEquals("""{"code":1}""", execute(post("""{"task":"sign_in"}""")).body!!.string())
        val clear = server.takeRequest()
        assertSigned(clear)
        assertEquals("""{"task":"sign_in"}""", clear.body.readUtf8())
    }
}
