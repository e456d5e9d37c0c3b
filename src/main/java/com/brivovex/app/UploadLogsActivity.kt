/*
 * Binds to AutoUploadService and mirrors its uploadStatus and uploadLogs flows on screen. Once the
 * binder arrives, onServiceConnected starts one job in lifecycleScope that collects both flows.
 * The manual upload and clear buttons act on the bound service and do nothing before it connects.
 * The switch starts or stops the service, and onDestroy unbinds the connection made in onCreate.
 */
package com.brivovex.app

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.brivovex.app.databinding.ActivityUploadLogsBinding
import com.brivovex.app.databinding.ItemUploadLogBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * AutoUploadService's status and log, with manual upload, clearing and the auto-upload switch.
 */
class UploadLogsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityUploadLogsBinding
    private val logAdapter = UploadLogAdapter()
    /**
     * This is null before the connection and after a disconnect, which is why the buttons use safe
     * calls.
     */
    private var service: AutoUploadService? = null
    private var observeJob: Job? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // A binder of another type leaves the service unset and starts no collection.
            val bound = (binder as? AutoUploadService.AutoUploadBinder)?.getService() ?: return
            service = bound
            // Collecting a flow suspends, so status runs in its own child coroutine. Cancelling
            // observeJob stops both collections.
            observeJob = lifecycleScope.launch {
                launch { bound.uploadStatus.collect { showStatus(it) } }
                // The newest line comes in at the top, so the list is brought back there to show it.
                bound.uploadLogs.collect { logAdapter.submitList(it) { binding.logsRecyclerView.scrollToPosition(0) } }
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Cancelling here stops a lost service's flows from updating the screen.
            observeJob?.cancel()
            service = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUploadLogsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.logsRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.logsRecyclerView.adapter = logAdapter
        binding.manualUploadButton.setOnClickListener { service?.triggerManualUpload() }
        binding.clearLogsButton.setOnClickListener { service?.clearUploadLogs() }
        // Checking starts the service and unchecking stops it. The binding made in onCreate stays
        // either way.
        binding.autoUploadSwitch.setOnCheckedChangeListener { _, checked ->
            if (checked) AutoUploadService.startService(this) else AutoUploadService.stopService(this)
        }

        bindService(Intent(this, AutoUploadService::class.java), connection, BIND_AUTO_CREATE)
    }

    override fun onDestroy() {
        unbindService(connection)
        super.onDestroy()
    }

    private fun showStatus(status: UploadStatus) {
        // For example, Completed(3, 5) shows "上传完成: 3/5".
        binding.statusTextView.text = when (status) {
            UploadStatus.Idle -> "空闲"
            UploadStatus.Checking -> "正在检查待上传事件"
            is UploadStatus.Uploading -> "正在上传${status.count}条事件"
            is UploadStatus.Completed -> "上传完成: ${status.successCount}/${status.totalCount}"
            is UploadStatus.Failed -> "上传失败: ${status.message}"
        }
        // The progress bar shows only while a pass is checking or uploading.
        val busy = status == UploadStatus.Checking || status is UploadStatus.Uploading
        binding.progressBar.visibility = if (busy) View.VISIBLE else View.GONE
    }

    /** The service keeps its log newest first, so the list shows it as it is. */
    class UploadLogAdapter : ListAdapter<UploadLog, UploadLogAdapter.ViewHolder>(object : DiffUtil.ItemCallback<UploadLog>() {
        /**
         * Identity is compared, not equality, so two entries with the same time, level and message
         * still count as separate rows. areContentsTheSame uses the data class equality.
         */
        override fun areItemsTheSame(oldItem: UploadLog, newItem: UploadLog) = oldItem === newItem
        override fun areContentsTheSame(oldItem: UploadLog, newItem: UploadLog) = oldItem == newItem
    }) {
        // One formatter is shared by all rows and is used only in onBindViewHolder.
        private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(ItemUploadLogBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val log = getItem(position)
            holder.binding.logTime.text = timeFormat.format(Date(log.timestamp))
            holder.binding.logLevel.text = log.level.name
            holder.binding.logContent.text = log.message
        }

        class ViewHolder(val binding: ItemUploadLogBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
