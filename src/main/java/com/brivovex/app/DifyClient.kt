/*
 * Streams one chat answer from the Dify chat-messages endpoint as a cold Flow of text chunks, so
 * each collection makes a new request. sendMessage builds the JSON body, posts it through postJson
 * with a bearer key, then reads the server-sent events line by line and emits answer text until
 * message_end or the end of the stream. flowOn moves all of this onto Dispatchers.IO. The user
 * field comes from installId, which stores a random UUID in the "dify" preferences on first use
 * and returns it afterwards.
 */
package com.brivovex.app

import android.content.Context
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.json.JSONObject

/**
 * Client of the Dify chat API (POST <base>/v1/chat-messages in streaming mode).
 */
class DifyClient(
    private val baseUrl: String = ServerConfig.difyBaseUrl,
    private val apiKey: String = ServerConfig.difyApiKey
) {

    /**
     * The answer's chunks in order, read off the main thread from the server-sent events; an
     * "error" event or a refused request makes the flow throw with the server's message.
     */
    fun sendMessage(message: String, systemInput: String, context: Context): Flow<String> = flow {
        val body = JSONObject()
            .put("inputs", JSONObject().put("system_input", systemInput))
            .put("query", message)
            .put("response_mode", "streaming")
            .put("conversation_id", "")
            .put("user", installId(context))
        val connection = postJson(
            "$baseUrl/v1/chat-messages", body.toString(), mapOf("Authorization" to "Bearer $apiKey")
        )
        try {
            // This check sits inside the try, so a refused request still reaches the disconnect in
            // finally.
            if (connection.responseCode !in 200..299) throw IOException(httpError(connection))
            val reader = connection.inputStream.bufferedReader()
            while (true) {
                val line = reader.readLine() ?: break
                // Blank separator lines and other event fields carry no JSON and are skipped.
                if (!line.startsWith("data:")) continue
                val event = JSONObject(line.removePrefix("data:").trim())
                // Other event types are ignored, and an empty answer emits nothing.
                when (event.optString("event")) {
                    "message", "agent_message" -> event.optString("answer").takeIf { it.isNotEmpty() }?.let { emit(it) }
                    "message_end" -> break
                    "error" -> throw IOException(event.optString("message"))
                }
            }
        } finally {
            // This also runs when the collector cancels or an error event throws.
            connection.disconnect()
        }
    }.flowOn(Dispatchers.IO)

    /** Dify's "user": an id made once for this install. */
    private fun installId(context: Context): String {
        val preferences = context.getSharedPreferences("dify", Context.MODE_PRIVATE)
        return preferences.getString("user_id", null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString("user_id", it).apply() }
    }
}
