/*
 * postJson opens a POST connection, sets the timeouts and headers, writes the body and hands back
 * the connection unread. httpError turns a non-2xx reply into a one-line message.
 */
package com.brivovex.app

import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/** Posts a JSON body to url; the caller reads the answer and disconnects. */
internal fun postJson(url: String, body: String, headers: Map<String, String> = emptyMap()): HttpURLConnection {
    val connection = URL(url).openConnection() as HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.connectTimeout = 10_000
    connection.readTimeout = 60_000
    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
    // Caller headers are set after Content-Type, so a caller can replace it.
    headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
    // Kotlin's toByteArray encodes UTF-8, which matches the charset in the header.
    connection.outputStream.use { it.write(body.toByteArray()) }
    return connection
}

/** "HTTP <status>: <message>" for a refused request, the message taken from a JSON error body. */
internal fun httpError(connection: HttpURLConnection): String {
    val text = connection.errorStream?.bufferedReader()?.use { it.readText() }.orEmpty()
    // A body of {"message":"bad key"} with status 401 gives "HTTP 401: bad key". A body that isn't
    // JSON is used as it is.
    val message = runCatching { JSONObject(text).getString("message") }.getOrDefault(text)
    return "HTTP ${connection.responseCode}: $message"
}
