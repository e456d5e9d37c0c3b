/*
 * Finds subscriptions in the SMS inbox with the AI and lists them. A click on the analyze button
 * checks READ_SMS, asking for it when needed. analyzeInbox then reads the inbox off the main
 * thread and formats one line per message with smsLines. It streams the AI's reply through
 * DifyClient with ANALYSIS_INSTRUCTION as the system input and parses the collected text with
 * parseAnalysis. The result becomes a summary row followed by one row per subscription. Any
 * failure while streaming or parsing ends in the empty view with its message. onCreate also starts
 * AutoUploadService and records a "main" page view.
 */
package com.brivovex.app

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Telephony
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.brivovex.app.databinding.ActivityMainBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * The start screen: reads the SMS inbox, has the AI find the subscriptions in it and lists them.
 */
class MainActivity : AppCompatActivity() {

    companion object {
        /** The instruction that makes the AI answer with ApiResponse's JSON alone. */
        private const val ANALYSIS_INSTRUCTION = "你是订阅分析助手。用户消息的每一行是一条短信（发件人、时间、内容）。" +
            "找出其中的订阅、会员和自动续费，只用JSON回答，不要输出其他文字，格式为" +
            "{\"summary\":[\"总结\"],\"items\":[{\"title\":\"名称\",\"logo\":null,\"spending\":\"金额\"," +
            "\"period\":\"续费周期\",\"nextChargeDate\":\"yyyy-MM-dd\",\"cancellationPath\":\"退订路径\"," +
            "\"date\":\"短信日期yyyy-MM-dd\"}]}"

        /** Reads the JSON object in the AI's reply into ApiResponse. */
        private fun parseAnalysis(reply: String): ApiResponse {
            // Only the text from the first '{' to the last '}' is kept, so prose or code fences
            // around the object are dropped. For example, ```json {"items":[]} ``` parses as
            // {"items":[]}.
            val start = reply.indexOf('{')
            val end = reply.lastIndexOf('}')
            if (start < 0 || end < start) throw JSONException("AI的回复中没有JSON")
            val json = JSONObject(reply.substring(start, end + 1))
            val summary = json.optJSONArray("summary")
            val items = json.optJSONArray("items")
            // A missing summary or items array becomes an empty list. A missing title makes
            // getString throw, which analyzeInbox catches.
            return ApiResponse(
                summary = (0 until (summary?.length() ?: 0)).map { summary!!.getString(it) },
                items = (0 until (items?.length() ?: 0)).map { index ->
                    val item = items!!.getJSONObject(index)
                    // isNull is true for a JSON null and for a missing key, and both give Kotlin
                    // null. Any other value becomes text, so 30 becomes "30".
                    fun text(name: String) = if (item.isNull(name)) null else item.optString(name)
                    SubscriptionItem(
                        title = item.getString("title"),
                        logo = text("logo"),
                        spending = text("spending"),
                        period = text("period"),
                        nextChargeDate = text("nextChargeDate"),
                        cancellationPath = text("cancellationPath"),
                        date = text("date")
                    )
                }
            )
        }
    }

    private lateinit var binding: ActivityMainBinding
    private val adapter = SubscriptionAdapter()

    /**
     * Registered as a field so that the launcher exists before the activity starts. A refusal
     * leaves the list untouched and explains the need in the empty view.
     */
    private val smsPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) analyzeInbox() else showEmpty("需要读取短信的权限才能分析订阅")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.smsList.layoutManager = LinearLayoutManager(this)
        binding.smsList.adapter = adapter
        binding.aiAnalyzeButton.setOnClickListener {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED) {
                analyzeInbox()
            } else {
                smsPermission.launch(Manifest.permission.READ_SMS)
            }
        }
        binding.menuButton.setOnClickListener {
            startActivity(Intent(this, UploadLogsActivity::class.java))
        }

        AutoUploadService.startService(this)
        TrackingManager.getInstance().trackPageView(this, "main", emptyMap())
    }

    private fun analyzeInbox() {
        lifecycleScope.launch {
            val messages = withContext(Dispatchers.IO) { readInbox() }
            if (messages.isEmpty()) {
                showEmpty("收件箱里没有短信")
                return@launch
            }
            // showProgress hides the empty view and disables the button, so no second analysis can
            // start while this one runs.
            showProgress(true, "正在分析${messages.size}条短信")
            try {
                // The chunks are joined before parsing because the JSON is only complete once the
                // stream ends.
                val reply = StringBuilder()
                DifyClient().sendMessage(smsLines(messages), ANALYSIS_INSTRUCTION, this@MainActivity)
                    .collect { reply.append(it) }
                val response = parseAnalysis(reply.toString())
                showProgress(false)
                if (response.items.isEmpty()) {
                    // Clears the rows of an earlier analysis.
                    adapter.submitList(emptyList())
                    showEmpty("短信里没有发现订阅")
                } else {
                    // For example, 3 items give 4 rows, with the summary row titled with the count
                    // 3 first.
                    adapter.submitList(
                        listOf(ListItem.SummaryItem("共发现${response.items.size}个订阅", response.summary)) +
                            response.items.map { ListItem.SubscriptionItemWrapper(it) }
                    )
                }
            } catch (e: Exception) {
                // This re-enables the button for network errors, error events from the stream and
                // JSON that can't be parsed alike.
                showProgress(false)
                showEmpty("分析失败: ${e.message}")
            }
        }
    }

    private fun readInbox(): List<SmsMessage> {
        val messages = mutableListOf<SmsMessage>()
        // Sorted newest first. A null address or body becomes an empty string, and DATE is in
        // milliseconds.
        contentResolver.query(
            Telephony.Sms.Inbox.CONTENT_URI,
            arrayOf(Telephony.Sms.ADDRESS, Telephony.Sms.BODY, Telephony.Sms.DATE),
            null, null, "${Telephony.Sms.DATE} DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // The indices follow the projection order: address, body, date.
                messages += SmsMessage(cursor.getString(0).orEmpty(), cursor.getString(1).orEmpty(), cursor.getLong(2))
            }
        }
        return messages
    }

    /** One line a message, as the analysis instruction describes them. */
    private fun smsLines(messages: List<SmsMessage>): String {
        // Dates use the device's default time zone. Newlines in a body become spaces, so each
        // message stays on the single line the instruction expects.
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return messages.joinToString("\n") {
            "发件人:${it.address} 时间:${day.format(Date(it.timestamp))} 内容:${it.body.replace('\n', ' ')}"
        }
    }

    private fun showProgress(show: Boolean, text: String = "") {
        binding.aiProgressContainer.visibility = if (show) View.VISIBLE else View.GONE
        binding.aiProgressText.text = text
        binding.aiAnalyzeButton.isEnabled = !show
        if (show) binding.emptyView.visibility = View.GONE
    }

    private fun showEmpty(message: String) {
        binding.emptyView.text = message
        binding.emptyView.visibility = View.VISIBLE
    }
}
