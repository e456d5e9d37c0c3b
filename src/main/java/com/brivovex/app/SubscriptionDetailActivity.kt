/*
 * Shows the SubscriptionItem passed under "subscription_item" and hands questions about it to
 * DifyChatActivity. onCreate reads the item, records a page view with its title, fills the views
 * through showItem and wires the buttons. Every chat button goes through openChat. Each field
 * passes through known, so a missing, blank or "无法判断" value shows as UNKNOWN both on screen and in
 * the chat context.
 */
package com.brivovex.app

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.brivovex.app.databinding.ActivitySubscriptionDetailBinding

/**
 * One subscription's details, with ways into the AI chat about it.
 */
class SubscriptionDetailActivity : AppCompatActivity() {

    companion object {
        private const val UNKNOWN = "未知"
    }

    private lateinit var binding: ActivitySubscriptionDetailBinding
    private lateinit var item: SubscriptionItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySubscriptionDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The cast fails unless the starter put a SubscriptionItem under this key.
        item = intent.getSerializableExtra("subscription_item") as SubscriptionItem

        TrackingManager.getInstance().trackPageView(this, "subscription_detail", mapOf("title" to item.title))
        showItem()

        binding.backButton.setOnClickListener { finish() }
        binding.cancelButton.setOnClickListener { openChat(null) }
        binding.detailsButton.setOnClickListener { openChat("请详细介绍一下${item.title}这个订阅") }
        binding.sendButton.setOnClickListener {
            val text = binding.messageInput.text.toString().trim()
            if (text.isNotEmpty()) {
                // The input is cleared first, so returning from the chat shows an empty box.
                binding.messageInput.setText("")
                openChat(text)
            }
        }
        // The null check keeps a recreated activity, such as after rotation, from opening the chat
        // a second time. trigger_cancel opens it with no user message.
        if (savedInstanceState == null && intent.getBooleanExtra("trigger_cancel", false)) {
            openChat(null)
        }
    }

    private fun showItem() {
        binding.titleText.text = item.title
        binding.feeInfo.text = "费用：${known(item.spending)}"
        binding.renewalPeriod.text = "续费周期：${known(item.period)}"
        val nextCharge = known(item.nextChargeDate)
        binding.startTime.text = "开始时间：${known(item.date)}\n下次扣费：$nextCharge"
        binding.cancellationPath.text = "退订路径：${known(item.cancellationPath)}"
        // This compares against UNKNOWN because known has already replaced an absent date. A known
        // date is named in the advice, and otherwise the advice is general.
        binding.suggestText.text = if (nextCharge == UNKNOWN) {
            "如不再使用，建议尽快取消自动续费。"
        } else {
            "如不再使用，建议在${nextCharge}扣费前取消订阅。"
        }
        // The literal text "null" from the analysis counts as no logo, as does a missing or empty
        // one.
        if (!item.logo.isNullOrEmpty() && item.logo != "null") {
            Glide.with(this)
                .load(item.logo)
                .placeholder(android.R.drawable.ic_menu_gallery)
                .error(android.R.drawable.ic_menu_gallery)
                .into(binding.logoImage)
        } else {
            binding.logoImage.setImageResource(android.R.drawable.ic_menu_gallery)
        }
    }

    /** The value, or UNKNOWN where the analysis gave none or the "无法判断" sentinel. */
    private fun known(value: String?) = value?.takeIf { it.isNotBlank() && it != "无法判断" } ?: UNKNOWN

    /** Opens the chat about this subscription; without userInput it starts with its default message. */
    private fun openChat(userInput: String?) {
        // SYSTEM_INPUT always carries the full item context, and USER_INPUT is added only when the
        // user has a message.
        val context = "用户的订阅：${item.title}，费用：${known(item.spending)}，续费周期：${known(item.period)}，" +
            "下次扣费：${known(item.nextChargeDate)}，退订路径：${known(item.cancellationPath)}"
        val intent = Intent(this, DifyChatActivity::class.java).putExtra("SYSTEM_INPUT", context)
        if (userInput != null) intent.putExtra("USER_INPUT", userInput)
        startActivity(intent)
    }
}
