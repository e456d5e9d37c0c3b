/*
 * Turns tracked events into one JSON request and turns the server's reply into an UploadResult.
 * uploadEvents copies each entity's fields, parsing the stored parameters text back into a nested
 * object. It posts the body with postJson and reads the three counts from a 2xx answer. After the
 * body is built, a refused request or any exception yields a result that counts every event as an
 * error.
 */
package com.brivovex.app

import com.brivovex.app.database.entity.TrackingEventEntity
import org.json.JSONArray
import org.json.JSONObject

/**
 * Sends tracked events to the tracking server: POST <base>/api/events with {"events": [...]}; the
 * server answers successCount, totalCount and errorCount.
 */
class EventTrackingApiClient(private val baseUrl: String = ServerConfig.trackingBaseUrl) {

    fun uploadEvents(events: List<TrackingEventEntity>): UploadResult {
        val body = JSONObject().put("events", JSONArray(events.map { event ->
            JSONObject()
                .put("id", event.id)
                .put("name", event.name)
                .put("page", event.page)
                .put("parameters", JSONObject(event.parameters))
                .put("time", event.time)
                .put("retryCount", event.retryCount)
        }))
        return try {
            val connection = postJson("$baseUrl/api/events", body.toString())
            try {
                if (connection.responseCode !in 200..299) {
                    // For example, 3 events answered with HTTP 500 give UploadResult(0, 3, 3,
                    // "HTTP 500: ...").
                    UploadResult(0, events.size, events.size, httpError(connection))
                } else {
                    val answer = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
                    UploadResult(
                        successCount = answer.getInt("successCount"),
                        totalCount = answer.getInt("totalCount"),
                        errorCount = answer.getInt("errorCount")
                    )
                }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            // The exception's message can be null, so its toString stands in.
            UploadResult(0, events.size, events.size, e.message ?: e.toString())
        }
    }
}
