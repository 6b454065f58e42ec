// Stand-in for the app's backend (the yoyo-earn API, the anti-fraud and attribution services), which can't be had:
// a small HTTP server on this machine (JDK com.sun.net.httpserver) that keeps its state in memory (BackendState)
// and answers every path from the request and that state; config answers come from the JSON files beside it.
package backend

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

object LocalBackend {
    private val gson = Gson()
    private var server: HttpServer? = null

    /** Starts the server once (port 0 = any free port) and returns its base URL. */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun start(port: Int = 0): String {
        server?.let { return url(it) }
        val st = BackendState()
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/") { handle(it, st) }
        s.executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "local-backend").apply { isDaemon = true } }
        s.start()
        server = s
        return url(s)
    }

    /** Starts the server if needed and points the app's backend setting (`backend.url`) at it. */
    @JvmStatic
    fun startAndPoint(): String = start().also { System.setProperty("backend.url", it) }

    private fun url(s: HttpServer) = "http://127.0.0.1:${s.address.port}"

    private fun handle(ex: HttpExchange, st: BackendState) {
        val params = LinkedHashMap<String, String>()
        parse(ex.requestURI.rawQuery, params)
        if (ex.requestMethod == "POST") parse(String(ex.requestBody.readBytes(), Charsets.UTF_8), params)
        val answer = try {
            st.answer(ex.requestURI.path.replace(Regex("/+"), "/"), params)
        } catch (e: ApiError) {
            Answer(e.code, e.message ?: "", null)
        } catch (e: NumberFormatException) {
            Answer("1002", "参数格式错误: ${e.message}", null)
        }
        val body = if (answer.raw != null) answer.raw else mapOf(
            "respStatus" to answer.code, "respInfo" to answer.info, "respData" to answer.data,
            "appendInfo" to "", "timeStamp" to System.currentTimeMillis()
        )
        val bytes = gson.toJson(body).toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(if (answer.code == "404") 404 else 200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** Query or form pairs; the first of repeated keys wins (the common parameters come first). */
    private fun parse(raw: String?, into: MutableMap<String, String>) {
        if (raw.isNullOrEmpty()) return
        for (pair in raw.split('&')) {
            if (pair.isEmpty()) continue
            val i = pair.indexOf('=')
            val k = dec(if (i < 0) pair else pair.substring(0, i))
            val v = if (i < 0) "" else dec(pair.substring(i + 1))
            into.putIfAbsent(k, v)
        }
    }

    private fun dec(s: String) = try { URLDecoder.decode(s, "UTF-8") } catch (e: IllegalArgumentException) { s }

    /** `main [port]`: runs the server on its own (default port 8080) until stopped. */
    @JvmStatic
    fun main(args: Array<String>) {
        val url = start(args.firstOrNull()?.toInt() ?: 8080)
        println("local backend at $url (start the app with -Dbackend.url=$url)")
        Thread.currentThread().join()
    }
}

class Answer(val code: String, val info: String, val data: Any?, val raw: Any? = null)

class ApiError(val code: String, message: String) : RuntimeException(message)
