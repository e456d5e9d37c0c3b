package com.brivovex.app

import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetSocketAddress
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DifyClientTest {

    private lateinit var server: HttpServer

    @After
    fun stop() {
        server.stop(0)
    }

    /** Collects the answer of a server that sends these server-sent events. */
    private fun answer(events: String): List<String> {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/v1/chat-messages") { exchange ->
            val bytes = events.toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        val client = DifyClient("http://127.0.0.1:${server.address.port}", "key")
        return runBlocking { client.sendMessage("问题", "", RuntimeEnvironment.getApplication()).toList() }
    }

    @Test
    fun messageChunksComeInOrderUntilMessageEnd() {
        val chunks = answer(
            "event: ping\n\n" +
                "data: {\"event\":\"message\",\"answer\":\"Hel\"}\n\n" +
                "data: {\"event\":\"agent_message\",\"answer\":\"lo\"}\n\n" +
                "data: {\"event\":\"message_end\"}\n\n" +
                "data: {\"event\":\"message\",\"answer\":\" after the end\"}\n\n"
        )
        assertEquals(listOf("Hel", "lo"), chunks)
    }

    @Test
    fun anErrorEventMakesTheFlowThrowWithItsMessage() {
        val error = assertThrows(IOException::class.java) {
            answer(
                "data: {\"event\":\"message\",\"answer\":\"Hel\"}\n\n" +
                    "data: {\"event\":\"error\",\"status\":400,\"code\":\"quota_exceeded\",\"message\":\"额度已用完\"}\n\n"
            )
        }
        assertEquals("额度已用完", error.message)
    }
}
