package com.brivovex.app

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.brivovex.app.databinding.ActivityMainBinding
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CountDownLatch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private var server: HttpServer? = null

    @Before
    fun inbox() {
        InboxProvider.install()
        InboxProvider.messages.clear()
        InboxProvider.messages += SmsMessage("1065", "【视频会员】您的连续包月会员已续费25元，下次扣费日期2027-01-05", 1_764_547_200_000)
        InboxProvider.messages += SmsMessage("95588", "您尾号1234的账户支出100.00元", 1_764_633_600_000)
        InboxProvider.messages += SmsMessage("1069", "【音乐】年度会员自动续费158元成功", 1_764_720_000_000)
    }

    @After
    fun stop() {
        server?.stop(0)
    }

    private fun launch(grant: Boolean = true): Pair<MainActivity, ActivityMainBinding> {
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return activity to ActivityMainBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }

    private fun analyzed(): Pair<MainActivity, ActivityMainBinding> {
        server = startDifyStandIn()
        val (activity, binding) = launch()
        binding.aiAnalyzeButton.performClick()
        waitFor("the list") { (binding.smsList.adapter?.itemCount ?: 0) > 0 && binding.smsList.childCount > 2 }
        return activity to binding
    }

    @Test
    fun analysisListsSummaryAndOneRowPerSubscription() {
        val (_, binding) = analyzed()
        val rows = (binding.smsList.adapter as SubscriptionAdapter).currentList
        assertEquals(ListItem.SummaryItem("共发现2个订阅", listOf("共分析3条短信，发现2个订阅，合计约183.00元")), rows[0])
        val items = rows.drop(1).map { (it as ListItem.SubscriptionItemWrapper).item }
        assertEquals(listOf("视频会员", "音乐"), items.map { it.title })
        assertEquals(SubscriptionItem("视频会员", null, "25元", "每月", "2027-01-05", null, items[0].date), items[0])
        assertEquals(View.GONE, binding.emptyView.visibility)
        assertEquals(View.GONE, binding.aiProgressContainer.visibility)
        assertTrue(binding.aiAnalyzeButton.isEnabled)
    }

    @Test
    fun rowTapAndCancelOpenTheDetail() {
        val (activity, binding) = analyzed()
        val row = binding.smsList.findViewHolderForAdapterPosition(1)!!.itemView
        val item = ((binding.smsList.adapter as SubscriptionAdapter).currentList[1] as ListItem.SubscriptionItemWrapper).item

        row.performClick()
        val tap = shadowOf(activity).nextStartedActivity
        assertEquals(SubscriptionDetailActivity::class.java.name, tap.component!!.className)
        assertEquals(item, tap.getSerializableExtra("subscription_item"))
        assertTrue(!tap.getBooleanExtra("trigger_cancel", false))

        row.findViewById<View>(R.id.cancelButton).performClick()
        val cancel = shadowOf(activity).nextStartedActivity
        assertEquals(item, cancel.getSerializableExtra("subscription_item"))
        assertTrue(cancel.getBooleanExtra("trigger_cancel", false))
    }

    @Test
    fun emptyInboxSaysSoAndSendsNothing() {
        InboxProvider.messages.clear()
        ServerConfig.difyBaseUrl = "http://127.0.0.1:${closedPort()}"
        val (_, binding) = launch()
        binding.aiAnalyzeButton.performClick()
        waitFor("the empty view") { binding.emptyView.text == "收件箱里没有短信" }
        assertEquals(View.GONE, binding.aiProgressContainer.visibility)
        assertEquals(0, binding.smsList.adapter!!.itemCount)
    }

    @Test
    fun withoutPermissionItAsksForReadSmsFirst() {
        val (activity, binding) = launch(grant = false)
        binding.aiAnalyzeButton.performClick()
        assertTrue(shadowOf(activity).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.READ_SMS))
        assertEquals(0, binding.smsList.adapter!!.itemCount)
    }

    @Test
    fun aRefusedAnalysisShowsItsMessageAndTheButtonWorksAgain() {
        server = startDifyStandIn()
        ServerConfig.difyApiKey = "wrong"
        val (_, binding) = launch()
        binding.aiAnalyzeButton.performClick()
        waitFor("the error") { binding.emptyView.text.startsWith("分析失败") }
        assertEquals("分析失败: HTTP 401: Access token is invalid", binding.emptyView.text.toString())
        assertEquals(View.VISIBLE, binding.emptyView.visibility)
        assertTrue(binding.aiAnalyzeButton.isEnabled)
    }

    @Test
    fun aChargeDateWithoutAYearIsTakenAsThisYears() {
        val (_, binding) = launch()
        val today = SimpleDateFormat("MM-dd", Locale.getDefault()).format(Date())
        (binding.smsList.adapter as SubscriptionAdapter).submitList(listOf(ListItem.SubscriptionItemWrapper(SubscriptionItem("视频会员", nextChargeDate = today))))
        waitFor("the row") { binding.smsList.childCount == 1 }
        assertEquals(View.VISIBLE, binding.smsList.getChildAt(0).findViewById<View>(R.id.suggestionText).visibility)
    }

    @Test
    fun aRowRecycledForAnItemWithoutALogoKeepsItsInitial() {
        val asked = CountDownLatch(1)
        val answer = CountDownLatch(1)
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange -> asked.countDown(); answer.await(); exchange.sendResponseHeaders(404, -1); exchange.close() }
            start()
        }
        val (_, binding) = launch()
        val adapter = binding.smsList.adapter as SubscriptionAdapter
        adapter.submitList(listOf(
            ListItem.SubscriptionItemWrapper(SubscriptionItem("视频会员", logo = "http://127.0.0.1:${server!!.address.port}/logo.png")),
            ListItem.SubscriptionItemWrapper(SubscriptionItem("音乐"))
        ))
        waitFor("the logo's request") { asked.count == 0L }
        val row = binding.smsList.findViewHolderForAdapterPosition(0)!!
        adapter.onBindViewHolder(row, 1)
        val logo = row.itemView.findViewById<ImageView>(R.id.logoImage)
        val initial = logo.drawable
        answer.countDown()
        val settled = System.currentTimeMillis() + 2_000
        waitFor("the logo's answer") { System.currentTimeMillis() > settled }
        assertSame(initial, logo.drawable)
    }
}
