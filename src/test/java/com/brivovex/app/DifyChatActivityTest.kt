package com.brivovex.app

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.StandInServers

@RunWith(RobolectricTestRunner::class)
class DifyChatActivityTest {

    private val context = "用户的订阅：视频会员，费用：25元"
    private var server: HttpServer? = null

    @After
    fun stop() {
        server?.stop(0)
    }

    private fun open(): DifyChatActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), DifyChatActivity::class.java).putExtra("SYSTEM_INPUT", context)
        return Robolectric.buildActivity(DifyChatActivity::class.java, intent).setup().get()
    }

    /** The chat's rows as shown: each text, and whether its copy, like and dislike buttons show. */
    private fun rows(activity: DifyChatActivity): List<Pair<String, Boolean>> {
        val recycler = activity.findViewById<RecyclerView>(R.id.chatRecyclerView)
        return (0 until recycler.childCount).map { index ->
            val row = recycler.getChildAt(index)
            row.findViewById<TextView>(R.id.messageTextView).text.toString() to
                (row.findViewById<View>(R.id.buttonContainer).visibility == View.VISIBLE)
        }
    }

    @Test
    fun theDefaultAndATypedQuestionGetTheWholeStreamedAnswer() {
        server = startDifyStandIn()
        val activity = open()
        waitFor("the first answer") { rows(activity).size == 2 && rows(activity)[1].second }
        val first = StandInServers.reply("取消订阅", context)
        assertEquals(listOf("取消订阅" to false, first to true), rows(activity))

        activity.findViewById<EditText>(R.id.messageInput).setText("多久到账？")
        activity.findViewById<Button>(R.id.sendButton).performClick()
        waitFor("the second answer") { rows(activity).size == 4 && rows(activity)[3].second }
        assertEquals("多久到账？" to false, rows(activity)[2])
        assertEquals(StandInServers.reply("多久到账？", context) to true, rows(activity)[3])

        val events = runBlocking { TrackingManager.getInstance().getAllEvents() }
        assertEquals(listOf("page_view", "ai_chat_send_message"), events.map { it.name })
        assertTrue(events.all { it.page == "dify_chat" && it.syncStatus == 0 })
    }

    @Test
    fun aRefusedRequestShowsTheErrorInTheAiRow() {
        server = startDifyStandIn()
        ServerConfig.difyApiKey = "wrong"
        val activity = open()
        waitFor("the error") { rows(activity).size == 2 && rows(activity)[1].first.isNotEmpty() }
        assertEquals("抱歉，对话出现错误: HTTP 401: Access token is invalid" to false, rows(activity)[1])
        assertTrue(activity.findViewById<Button>(R.id.sendButton).isEnabled)
        assertFalse(rows(activity)[1].second)
    }

    @Test
    fun whileAReplyStreamsNeitherTheButtonNorTheKeyboardSends() {
        ServerSocket(0).use { silent ->
            ServerConfig.difyBaseUrl = "http://127.0.0.1:${silent.localPort}"
            val activity = open()
            val chat = activity.findViewById<RecyclerView>(R.id.chatRecyclerView).adapter!!
            waitFor("the reply to start") { chat.itemCount == 2 }
            val input = activity.findViewById<EditText>(R.id.messageInput)
            input.setText("多久到账？")
            assertFalse(activity.findViewById<Button>(R.id.sendButton).isEnabled)
            input.onEditorAction(EditorInfo.IME_ACTION_SEND)
            assertEquals(2, chat.itemCount)
            assertEquals("多久到账？", input.text.toString())
        }
    }
}
