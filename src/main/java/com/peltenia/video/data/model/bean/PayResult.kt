/*
 * Reads three known keys from a result map, then splits the result string into key-value pairs. A
 * null map gives all-null properties.
 */
package com.peltenia.video.data.model.bean

/**
 * Alipay's auth result map: "resultStatus" ("9000" = done), "memo", and "result", a query string
 * holding result_code ("200" = granted) and user_id.
 */
class PayResult(rawResult: Map<String, String>?) {
    val resultStatus: String? = rawResult?.get("resultStatus")
    val memo: String? = rawResult?.get("memo")
    val result: String? = rawResult?.get("result")
    /**
     * Pieces without '=' are dropped and quotes around values are trimmed. For example,
     * result_code="200"&user_id="7" gives 200 and 7. A later duplicate key overwrites an earlier
     * one.
     */
    private val fields: Map<String, String> = result.orEmpty().split("&")
        .filter { it.contains("=") }
        .associate { it.substringBefore("=") to it.substringAfter("=").trim('"') }
    val resultCode: String? = fields["result_code"]
    val userId: String? = fields["user_id"]

    override fun toString() = "resultStatus={$resultStatus};memo={$memo};result={$result}"
}
