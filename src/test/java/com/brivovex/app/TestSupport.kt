package com.brivovex.app

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.StandInServers

/** Runs the main looper, its clock moving on, until condition holds; work on other threads goes on meanwhile. */
fun waitFor(what: String, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 15_000
    while (!condition()) {
        if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}

/** Starts the Dify stand-in on a free port and points the app at it. */
fun startDifyStandIn(): HttpServer {
    val server = StandInServers.dify(0, StandInServers.DEFAULT_API_KEY)
    ServerConfig.difyBaseUrl = "http://127.0.0.1:${server.address.port}"
    ServerConfig.difyApiKey = StandInServers.DEFAULT_API_KEY
    return server
}

/** A port on this machine where nothing listens. */
fun closedPort(): Int = java.net.ServerSocket(0).use { it.localPort }

/** The SMS inbox, as content://sms serves it. */
class InboxProvider : ContentProvider() {
    companion object {
        val messages = mutableListOf<SmsMessage>()

        fun install() = Robolectric.setupContentProvider(InboxProvider::class.java, "sms")
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        val columns = projection ?: arrayOf("address", "body", "date")
        return MatrixCursor(columns).apply {
            messages.forEach { sms ->
                addRow(columns.map { mapOf("address" to sms.address, "body" to sms.body, "date" to sms.timestamp)[it] })
            }
        }
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
