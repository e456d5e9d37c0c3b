package com.brivovex.app

import android.content.Intent
import android.view.ViewGroup
import com.brivovex.app.databinding.ActivitySubscriptionDetailBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SubscriptionDetailActivityTest {

    private val item = SubscriptionItem("视频会员", null, "25元", "每月", "2027-01-05", "我的-设置-自动续费", "2026-12-01")

    private fun launch(triggerCancel: Boolean = false): Pair<SubscriptionDetailActivity, ActivitySubscriptionDetailBinding> {
        val intent = Intent(RuntimeEnvironment.getApplication(), SubscriptionDetailActivity::class.java)
            .putExtra("subscription_item", item)
            .putExtra("trigger_cancel", triggerCancel)
        val activity = Robolectric.buildActivity(SubscriptionDetailActivity::class.java, intent).setup().get()
        return activity to ActivitySubscriptionDetailBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }

    private fun nextChat(activity: SubscriptionDetailActivity): Intent {
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DifyChatActivity::class.java.name, started.component!!.className)
        assertTrue(started.getStringExtra("SYSTEM_INPUT")!!.contains("用户的订阅：视频会员，费用：25元，续费周期：每月"))
        return started
    }

    @Test
    fun showsTheItemAndCancelOpensTheChatWithItsDefaultMessage() {
        val (activity, binding) = launch()
        assertEquals("视频会员", binding.titleText.text.toString())
        assertEquals("费用：25元", binding.feeInfo.text.toString())
        assertEquals("开始时间：2026-12-01\n下次扣费：2027-01-05", binding.startTime.text.toString())
        assertEquals("退订路径：我的-设置-自动续费", binding.cancellationPath.text.toString())
        assertNull(shadowOf(activity).nextStartedActivity)

        binding.cancelButton.performClick()
        assertFalse(nextChat(activity).hasExtra("USER_INPUT"))
    }

    @Test
    fun arrivingWithTriggerCancelOpensTheChatAtOnce() {
        val (activity, _) = launch(triggerCancel = true)
        assertFalse(nextChat(activity).hasExtra("USER_INPUT"))
    }

    @Test
    fun sendAsksTheTypedQuestionAndIgnoresBlankText() {
        val (activity, binding) = launch()
        binding.messageInput.setText("   ")
        binding.sendButton.performClick()
        assertNull(shadowOf(activity).nextStartedActivity)

        binding.messageInput.setText(" 怎么退款？ ")
        binding.sendButton.performClick()
        assertEquals("怎么退款？", nextChat(activity).getStringExtra("USER_INPUT"))

        binding.detailsButton.performClick()
        assertEquals("请详细介绍一下视频会员这个订阅", nextChat(activity).getStringExtra("USER_INPUT"))
    }
}
