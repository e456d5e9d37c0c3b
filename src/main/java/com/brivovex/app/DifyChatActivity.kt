/*
 * Runs a chat screen that streams replies from DifyClient into a RecyclerView. onCreate reads a
 * system input and a first user message from the intent, wires the views and, after a short delay,
 * sends that message. Each send adds a user entry and an empty AI entry to messageList, which the
 * adapter reads directly; streamed fragments are joined and written into that last AI entry, which
 * is then marked completed so its copy, like and dislike buttons appear. The progress bar's
 * visibility also serves as the busy flag that blocks sends while a reply streams.
 */
package com.brivovex.app

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DifyChatActivity : AppCompatActivity() {
    private lateinit var recyclerView: RecyclerView
    private lateinit var messageEditText: EditText
    private lateinit var sendButton: Button
    private lateinit var progressBar: LinearProgressIndicator
    private lateinit var backButton: ImageButton
    private var titleTextView: TextView? = null
    
    /**
     * The same list instance is handed to ChatAdapter, so every change here must be followed by a
     * matching notify call on the adapter.
     */
    private val messageList = mutableListOf<ChatMessage>()
    private lateinit var adapter: ChatAdapter
    private val difyClient = DifyClient()
    
    /**
     * Passed unchanged with every request to DifyClient.sendMessage; an empty string is used when
     * the intent has no extra.
     */
    private var systemInput: String = ""
    private var userInput: String = ""
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dify_chat)

        // 获取传递的参数
        systemInput = intent.getStringExtra("SYSTEM_INPUT") ?: ""
        // Because the fallback is non-empty, sendInitialMessage sends something unless the caller
        // explicitly passes an empty string.
        userInput = intent.getStringExtra("USER_INPUT") ?: "取消订阅"
        
        // 页面浏览埋点
        TrackingManager.getInstance().trackPageView(
            this,
            "dify_chat",
            mapOf(
                "chat_type" to "dify",
                "system_input_length" to systemInput.length,
                "initial_message" to userInput
            )
        )

        // The order matters: setupRecyclerView and setupListeners touch lateinit views that
        // initViews assigns first.
        initViews()
        setupRecyclerView()
        setupListeners()
        
        // 延迟500毫秒后发送初始消息
        lifecycleScope.launch {
            // The coroutine runs in lifecycleScope, so if the activity is destroyed within these
            // 500 ms the initial message is never sent.
            delay(500)
            sendInitialMessage()
        }
    }

    private fun initViews() {
        recyclerView = findViewById(R.id.chatRecyclerView)
        messageEditText = findViewById(R.id.messageInput)
        sendButton = findViewById(R.id.sendButton)
        progressBar = findViewById(R.id.loadingIndicator)
        backButton = findViewById(R.id.backButton)
        
        // 设置工具栏
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.title = "Dify助手"
    }

    private fun setupRecyclerView() {
        adapter = ChatAdapter(messageList, this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        
        // 布局变化时滚动到底部
        recyclerView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (messageList.isNotEmpty()) {
                // Fires on any relayout, for example when the keyboard resizes the list, keeping
                // the newest message in view.
                recyclerView.scrollToPosition(messageList.size - 1)
            }
        }
    }

    private fun setupListeners() {
        backButton.setOnClickListener {
            finish()
        }
        
        sendButton.setOnClickListener {
            val message = messageEditText.text.toString().trim()
            if (message.isNotEmpty()) {
                // No busy check is needed here because showProgress(true) disables the button for
                // the whole stream.
                sendMessage(message)
                messageEditText.setText("")
                hideKeyboard()
            }
        }

        messageEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only text still enables the button. The send handlers trim the text
                // and ignore a blank result. While a reply streams the button stays disabled.
                sendButton.isEnabled = !s.isNullOrEmpty() && progressBar.visibility != View.VISIBLE
            }
        })

        messageEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                val message = messageEditText.text.toString().trim()
                // Like the disabled button, the keyboard sends nothing while a reply streams.
                if (message.isNotEmpty() && progressBar.visibility != View.VISIBLE) {
                    sendMessage(message)
                    messageEditText.setText("")
                    hideKeyboard()
                }
                // Returning true consumes the send action even when nothing was sent, so the
                // keyboard does not fall back to its default handling.
                true
            } else false
        }
    }

    private fun sendInitialMessage() {
        // Unlike sendMessage, this path records no send action; the first message is only reported
        // through the page view event.
        if (userInput.isNotEmpty()) {
            // 添加用户消息到列表
            addMessage(ChatMessage(userInput, ChatMessage.TYPE_USER))
            
            // 发送消息给Dify
            sendMessageToDify(userInput)
        }
    }

    private fun sendMessage(message: String) {
        // 埋点 - 用户发送消息
        TrackingManager.getInstance().trackAction(
            this,
            "ai_chat_send_message",
            "dify_chat",
            mapOf(
                "message_length" to message.length,
                "message_type" to "user_input",
                "chat_type" to "dify"
            )
        )
        
        // 添加用户消息到列表
        addMessage(ChatMessage(message, ChatMessage.TYPE_USER))
        
        // 发送消息给Dify
        sendMessageToDify(message)
    }

    private fun sendMessageToDify(message: String) {
        // The work runs in lifecycleScope, so the stream is cancelled with the activity; the
        // cancellation arrives as an exception and takes the catch branch.
        lifecycleScope.launch {
            try {
                showProgress(true)
                
                // 添加一个空的AI消息占位符
                val aiMessage = ChatMessage("", ChatMessage.TYPE_AI)
                // The placeholder is appended last, so while the stream runs the last list entry
                // is the AI message being filled.
                addMessage(aiMessage)
                
                // 流式获取结果
                var fullResponse = ""
                // Each emission is a fragment, not the whole text: fragments "Hel" then "lo" give
                // content "Hel" and then "Hello", with one notifyItemChanged per fragment.
                difyClient.sendMessage(message, systemInput, this@DifyChatActivity).collect { partialResponse ->
                    fullResponse += partialResponse
                    
                    // 更新最后一条消息
                    if (messageList.isNotEmpty() && messageList.last().type == ChatMessage.TYPE_AI) {
                        messageList[messageList.size - 1].content = fullResponse
                        adapter.notifyItemChanged(messageList.size - 1)
                    }
                }
                
                // 标记消息完成
                if (messageList.isNotEmpty() && messageList.last().type == ChatMessage.TYPE_AI) {
                    // Setting isCompleted is what makes bind show the action buttons, so they
                    // appear only after the stream finishes normally.
                    messageList[messageList.size - 1].isCompleted = true
                    adapter.notifyItemChanged(messageList.size - 1)
                }
                
                showProgress(false)
                
            } catch (e: Exception) {
                Log.e("DifyChatActivity", "发送消息失败: ${e.message}", e)
                // On failure isCompleted stays false, so the error text shown below gets no copy,
                // like or dislike buttons, and any partial reply is replaced.
                showProgress(false)
                
                // 错误消息
                if (messageList.isNotEmpty() && messageList.last().type == ChatMessage.TYPE_AI) {
                    messageList[messageList.size - 1].content = "抱歉，对话出现错误: ${e.message}"
                    adapter.notifyItemChanged(messageList.size - 1)
                }
            }
        }
    }

    private fun addMessage(message: ChatMessage) {
        // The new item is always the last index, e.g. size 4 after adding means position 3 is
        // inserted and scrolled to.
        messageList.add(message)
        adapter.notifyItemInserted(messageList.size - 1)
        recyclerView.scrollToPosition(messageList.size - 1)
    }

    private fun showProgress(show: Boolean) {
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
        // Hiding the progress re-enables the button even when the input is empty; the click
        // handler then ignores blank text.
        sendButton.isEnabled = !show
    }

    private fun hideKeyboard() {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the input field's window token, so this works only while messageEditText is
        // attached to a window.
        inputMethodManager.hideSoftInputFromWindow(messageEditText.windowToken, 0)
    }

    // 数据类
    data class ChatMessage(
        var content: String,
        val type: Int,
        var isCompleted: Boolean = false
    ) {
        companion object {
            /**
             * These constants double as RecyclerView view types through getItemViewType.
             */
            const val TYPE_USER = 0
            const val TYPE_AI = 1
        }
    }

    // 内部适配器类
    class ChatAdapter(
        private val messages: List<ChatMessage>,
        private val lifecycleOwner: LifecycleOwner
    ) : RecyclerView.Adapter<ChatAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val layoutId = when (viewType) {
                // Any type other than TYPE_USER, including unknown values, gets the AI layout.
                ChatMessage.TYPE_USER -> R.layout.item_message_user
                else -> R.layout.item_message_ai
            }
            
            val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(messages[position], lifecycleOwner)
        }

        override fun getItemCount(): Int = messages.size

        override fun getItemViewType(position: Int): Int {
            return messages[position].type
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Both item layouts must contain all five ids: each lookup is assigned to a non-null
             * property, so a missing view throws when the holder is created.
             */
            private val messageTextView: TextView = itemView.findViewById(R.id.messageTextView)
            private val buttonContainer: LinearLayout = itemView.findViewById(R.id.buttonContainer)
            private val copyButton: ImageButton = itemView.findViewById(R.id.copyButton)
            private val likeButton: ImageButton = itemView.findViewById(R.id.likeButton)
            private val dislikeButton: ImageButton = itemView.findViewById(R.id.dislikeButton)

            fun bind(message: ChatMessage, lifecycleOwner: LifecycleOwner) {
                // Visibility is set on every branch below because holders are reused and may still
                // carry the state of a previous message.
                messageTextView.text = message.content
                
                // 处理 AI 消息的按钮显示
                if (message.type == ChatMessage.TYPE_AI) {
                    if (message.isCompleted) {
                        buttonContainer.visibility = View.VISIBLE
                        
                        // 设置复制按钮点击事件
                        copyButton.setOnClickListener {
                            // The listener captures the message object, so it copies the content
                            // as it is at click time, not at bind time.
                            val clip = ClipData.newPlainText("AI回复", message.content)
                            val clipboard = itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            clipboard.setPrimaryClip(clip)
                            Toast.makeText(itemView.context, "已复制到剪贴板", Toast.LENGTH_SHORT).show()
                            
                            // 埋点 - AI回复被复制
                            try {
                                // Each tracking call is wrapped so a tracking failure only logs
                                // and the copy or feedback toast has already been shown.
                                TrackingManager.getInstance().trackAction(
                                    lifecycleOwner,
                                    "ai_message_copy",
                                    "dify_chat",
                                    mapOf(
                                        "message_length" to message.content.length,
                                        "message_type" to "ai_response"
                                    )
                                )
                            } catch (e: Exception) {
                                Log.e("DifyChatActivity", "埋点记录失败: ${e.message}")
                            }
                        }
                        
                        // 设置点赞按钮点击事件
                        likeButton.setOnClickListener {
                            // Only a toast and a tracking event result; the message itself records
                            // no like state, so repeated taps are all reported.
                            Toast.makeText(itemView.context, "感谢您的点赞", Toast.LENGTH_SHORT).show()
                            
                            // 埋点 - AI回复获得点赞
                            try {
                                TrackingManager.getInstance().trackAction(
                                    lifecycleOwner,
                                    "ai_message_like",
                                    "dify_chat",
                                    mapOf(
                                        "message_length" to message.content.length,
                                        "message_type" to "ai_response"
                                    )
                                )
                            } catch (e: Exception) {
                                Log.e("DifyChatActivity", "埋点记录失败: ${e.message}")
                            }
                        }
                        
                        // 设置点踩按钮点击事件
                        dislikeButton.setOnClickListener {
                            // As with like, nothing is stored on the message, so the same reply
                            // can receive both like and dislike events.
                            Toast.makeText(itemView.context, "感谢您的反馈，我们会改进", Toast.LENGTH_SHORT).show()
                            
                            // 埋点 - AI回复获得点踩
                            try {
                                TrackingManager.getInstance().trackAction(
                                    lifecycleOwner,
                                    "ai_message_dislike",
                                    "dify_chat",
                                    mapOf(
                                        "message_length" to message.content.length,
                                        "message_type" to "ai_response"
                                    )
                                )
                            } catch (e: Exception) {
                                Log.e("DifyChatActivity", "埋点记录失败: ${e.message}")
                            }
                        }
                    } else {
                        // Listeners from an earlier binding may remain on the buttons, but they
                        // cannot be tapped while the container is hidden.
                        buttonContainer.visibility = View.GONE
                    }
                } else {
                    buttonContainer.visibility = View.GONE
                }
            }
        }
    }
}
