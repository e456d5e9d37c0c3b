/*
 * Runs AutoUploadService under Robolectric against a tracking server the test starts, and checks
 * what reaches the server and how the stored events end. Each test points
 * ServerConfig.trackingBaseUrl at its server, or at closedPort(). It records a page view by
 * opening MainActivity, triggers one manual upload pass and waits for the log line that ends it.
 * It then compares the final status and each event's syncStatus and retryCount.
 */
package com.brivovex.app

import com.brivovex.app.database.entity.TrackingEventEntity
import com.sun.net.httpserver.HttpServer
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.StandInServers

@RunWith(RobolectricTestRunner::class)
class AutoUploadServiceTest {

    private val accepted = CopyOnWriteArrayList<Map<*, *>>()
    private var server: HttpServer? = null

    @After
    fun stop() {
        // Stops only a server that the test started, with no delay.
        server?.stop(0)
    }

    private fun events(): List<TrackingEventEntity> = runBlocking { TrackingManager.getInstance().getAllEvents() }

    /** Opens the start screen, which records its page view, and waits until it is stored. */
    private fun trackPageView() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("the page view") { events().isNotEmpty() }
    }

    /** Runs one upload pass and waits for the log line that ends it. */
    private fun uploadPass(lastLog: String): AutoUploadService {
        val service = Robolectric.buildService(AutoUploadService::class.java).create().get()
        service.triggerManualUpload()
        // The service keeps its log newest first, so first() is the latest line.
        waitFor(lastLog) { service.uploadLogs.value.first().message.startsWith(lastLog) }
        return service
    }

    @Test
    fun trackedEventsReachTheServerAndEndSynced() {
        server = StandInServers.tracking(0, accepted)
        // The port is read from the server's bound address.
        ServerConfig.trackingBaseUrl = "http://127.0.0.1:${server!!.address.port}"
        trackPageView()
        val service = uploadPass("自动上传成功")
        assertEquals(UploadStatus.Completed(1, 1), service.uploadStatus.value)
        assertEquals(listOf("page_view" to "main"), accepted.map { it["name"] to it["page"] })
        // A syncStatus of 1 means synced, and a successful pass leaves the retry count at 0.
        assertEquals(listOf(1 to 0), events().map { it.syncStatus to it.retryCount })
    }

    @Test
    fun withTheServerDownEventsEndFailedWithOneMoreRetry() {
        ServerConfig.trackingBaseUrl = "http://127.0.0.1:${closedPort()}"
        trackPageView()
        val service = uploadPass("上传失败")
        assertEquals(UploadStatus.Failed::class, service.uploadStatus.value::class)
        // One failed pass marks the event failed (2) and adds exactly one retry.
        assertEquals(listOf(2 to 1), events().map { it.syncStatus to it.retryCount })
    }

    @Test
    fun withNothingPendingNothingIsSent() {
        server = StandInServers.tracking(0, accepted)
        ServerConfig.trackingBaseUrl = "http://127.0.0.1:${server!!.address.port}"
        val service = uploadPass("暂无待上传事件")
        // With no stored events the pass ends Idle, and the server receives no events.
        assertEquals(UploadStatus.Idle, service.uploadStatus.value)
        assertEquals(emptyList<Map<*, *>>(), accepted)
    }
}
