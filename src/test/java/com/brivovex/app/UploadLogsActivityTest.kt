package com.brivovex.app

import android.content.ComponentName
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StandInServers

@RunWith(RobolectricTestRunner::class)
class UploadLogsActivityTest {

    private var server: HttpServer? = null

    @After
    fun stop() {
        server?.stop(0)
    }

    /** The log's lines, newest first, as the list holds them; the first is checked on screen too. */
    private fun logLines(list: RecyclerView) = (list.adapter as UploadLogsActivity.UploadLogAdapter).currentList.map { it.message }

    @Test
    fun manualUploadLogsItsLinesAndClearEmptiesThem() {
        server = StandInServers.tracking(0, CopyOnWriteArrayList())
        ServerConfig.trackingBaseUrl = "http://127.0.0.1:${server!!.address.port}"
        ServerConfig.difyBaseUrl = "http://127.0.0.1:${closedPort()}"
        Robolectric.buildActivity(DifyChatActivity::class.java).setup()
        waitFor("the chat's page view") { runBlocking { TrackingManager.getInstance().getAllEvents() }.isNotEmpty() }

        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(AutoUploadService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, AutoUploadService::class.java), service.onBind(null))
        val activity = Robolectric.buildActivity(UploadLogsActivity::class.java).setup().get()
        val logs = activity.findViewById<RecyclerView>(R.id.logsRecyclerView)
        waitFor("the start log") { logLines(logs) == listOf("自动上传服务已启动，间隔30秒") }

        activity.findViewById<Button>(R.id.manualUploadButton).performClick()
        waitFor("the success log") { logLines(logs).size == 3 && logs.getChildAt(0).findViewById<TextView>(R.id.logContent).text.startsWith("自动上传成功") }
        assertEquals("自动上传成功: 1/1 条数据", logLines(logs)[0])
        assertEquals("同步状态更新: 成功 - 成功: 1, 失败: 0, 总数: 1", logLines(logs)[1])
        assertEquals("上传完成: 1/1", activity.findViewById<TextView>(R.id.statusTextView).text.toString())

        activity.findViewById<Button>(R.id.clearLogsButton).performClick()
        waitFor("the cleared list") { logLines(logs).isEmpty() && logs.childCount == 0 }
    }
}
