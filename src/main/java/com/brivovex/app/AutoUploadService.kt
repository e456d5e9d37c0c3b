/*
 * Runs a started Android service that, every 30 seconds, takes the tracking events whose
 * syncStatus is 0 from TrackingManager, sends them through EventTrackingApiClient and writes the
 * resulting sync status back. onCreate and onStartCommand start the loop, and onDestroy stops it;
 * isRunning keeps a second loop from starting. Timed passes and manual passes both run
 * performAutoUpload under uploadLock. Progress is published as uploadStatus and as a newest-first
 * log list capped at 100 entries, which clients reach by binding through AutoUploadBinder.
 */
package com.brivovex.app

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.util.Log
import com.brivovex.app.database.entity.TrackingEventEntity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * 自动上传服务
 */
class AutoUploadService : Service() {

    companion object {
        private const val TAG = "AutoUploadService"
        private const val UPLOAD_INTERVAL_SECONDS = 30L // 自动上传间隔（秒）

        // 服务启动/停止静态方法
        fun startService(context: Context) {
            val intent = Intent(context, AutoUploadService::class.java)
            // Each call reaches onStartCommand, but the isRunning check there keeps a single loop
            // alive.
            context.startService(intent)
        }

        fun stopService(context: Context) {
            val intent = Intent(context, AutoUploadService::class.java)
            // Stopping the service leads to onDestroy, which ends the loop through stopAutoUpload.
            context.stopService(intent)
        }
    }

    // Binder for local communication
    inner class AutoUploadBinder : Binder() {
        /**
         * Returns the outer instance, so a client bound in the same process can collect the flows
         * and call triggerManualUpload.
         */
        fun getService(): AutoUploadService = this@AutoUploadService
    }

    private val binder = AutoUploadBinder()
    /**
     * Serves both as the start guard and as the loop condition; stopAutoUpload clears it so the
     * while loop exits at its next check.
     */
    private var isRunning = false
    /**
     * Holds only the periodic loop; cancelling it interrupts a pending delay at once.
     */
    private var uploadJob: Job? = null
    // One upload pass at a time, automatic or manual, so no event is sent twice.
    private val uploadLock = Mutex()

    // 状态流
    private val _uploadStatus = MutableStateFlow<UploadStatus>(UploadStatus.Idle)
    val uploadStatus: StateFlow<UploadStatus> = _uploadStatus

    // 上传日志
    private val _uploadLogs = MutableStateFlow<List<UploadLog>>(emptyList())
    val uploadLogs: StateFlow<List<UploadLog>> = _uploadLogs

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        Log.d(TAG, "AutoUploadService created")
        // The loop starts here, before any onStartCommand, so the check there normally finds it
        // already running.
        startAutoUpload()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "AutoUploadService started")
        if (!isRunning) {
            startAutoUpload()
        }
        // After a kill the system may recreate the service, which runs onCreate again and restarts
        // the loop.
        return START_STICKY // 服务被杀死后自动重启
    }

    override fun onDestroy() {
        super.onDestroy()
        stopAutoUpload()
        Log.d(TAG, "AutoUploadService destroyed")
    }

    /**
     * 启动自动上传循环
     */
    private fun startAutoUpload() {
        if (isRunning) return

        isRunning = true
        // The scope is created here and not tied to the service, so only uploadJob.cancel() stops
        // this loop.
        uploadJob = CoroutineScope(Dispatchers.IO).launch {
            while (isRunning) {
                try {
                    // The wait comes first, so the first pass runs 30 000 ms after start, not
                    // immediately.
                    delay(TimeUnit.SECONDS.toMillis(UPLOAD_INTERVAL_SECONDS))
                    uploadLock.withLock { performAutoUpload() }
                } catch (e: CancellationException) {
                    // Cancellation during the delay or while waiting for the lock ends the loop
                    // instead of being logged as an error.
                    break
                } catch (e: Exception) {
                    // Any other exception is logged, and the loop carries on to the next interval.
                    Log.e(TAG, "Auto upload error: ${e.message}", e)
                    addUploadLog(
                        UploadLog(
                            timestamp = System.currentTimeMillis(),
                            level = UploadLog.Level.ERROR,
                            message = "自动上传失败: ${e.message}"
                        )
                    )
                }
            }
        }

        // The loop is still in its first delay, so this entry lands before any pass's entries.
        addUploadLog(
            UploadLog(
                timestamp = System.currentTimeMillis(),
                level = UploadLog.Level.INFO,
                message = "自动上传服务已启动，间隔${UPLOAD_INTERVAL_SECONDS}秒"
            )
        )
    }

    /**
     * 停止自动上传循环
     */
    private fun stopAutoUpload() {
        isRunning = false
        uploadJob?.cancel()
        uploadJob = null

        addUploadLog(
            UploadLog(
                timestamp = System.currentTimeMillis(),
                level = UploadLog.Level.INFO,
                message = "自动上传服务已停止"
            )
        )
    }

    /**
     * 执行自动上传
     */
    private suspend fun performAutoUpload() {
        // Status is set before the events are read, so observers see each pass begin.
        _uploadStatus.value = UploadStatus.Checking

        try {
            // 获取待上传的埋点事件
            val pendingEvents = TrackingManager.getInstance().getAllEvents()
                .filter { it.syncStatus == 0 } // syncStatus = 0 表示未同步

            // An empty pass returns to Idle and still adds an info entry, one per interval.
            if (pendingEvents.isEmpty()) {
                _uploadStatus.value = UploadStatus.Idle
                addUploadLog(
                    UploadLog(
                        timestamp = System.currentTimeMillis(),
                        level = UploadLog.Level.INFO,
                        message = "暂无待上传事件"
                    )
                )
                return
            }

            // For example, 12 pending events publish Uploading(12).
            _uploadStatus.value = UploadStatus.Uploading(pendingEvents.size)

            // 执行上传
            val apiClient = EventTrackingApiClient()
            val result = withContext(Dispatchers.IO) {
                apiClient.uploadEvents(pendingEvents)
            }

            // Completed takes its counts from the result, not from the size of pendingEvents.
            if (result.isSuccess) {
                _uploadStatus.value = UploadStatus.Completed(
                    successCount = result.successCount,
                    totalCount = result.totalCount
                )

                // 更新同步状态
                updateSyncStatus(pendingEvents, result)

                addUploadLog(
                    UploadLog(
                        timestamp = System.currentTimeMillis(),
                        level = UploadLog.Level.SUCCESS,
                        message = "自动上传成功: ${result.successCount}/${result.totalCount} 条数据"
                    )
                )
            } else {
                // A null errorMessage gives fallback text in the status, while the log line prints
                // the raw value.
                _uploadStatus.value = UploadStatus.Failed(result.errorMessage ?: "未知错误")
                updateSyncStatus(pendingEvents, result)

                addUploadLog(
                    UploadLog(
                        timestamp = System.currentTimeMillis(),
                        level = UploadLog.Level.ERROR,
                        message = "上传失败: ${result.errorMessage}"
                    )
                )
            }

        } catch (e: Exception) {
            // If the exception comes before updateSyncStatus, the events keep syncStatus 0 and are
            // retried on the next pass.
            _uploadStatus.value = UploadStatus.Failed("上传异常: ${e.message}")

            addUploadLog(
                UploadLog(
                    timestamp = System.currentTimeMillis(),
                    level = UploadLog.Level.ERROR,
                    message = "上传异常: ${e.message}"
                )
            )
        }
    }

    /**
     * 更新事件的同步状态
     */
    private suspend fun updateSyncStatus(
        events: List<TrackingEventEntity>,
        result: UploadResult
    ) {
        val trackingManager = TrackingManager.getInstance()
        val eventIds = events.map { it.id }
        
        // The whole batch follows result.isSuccess, not per-event counts; with 8 of 10 succeeding,
        // all 10 ids are set to 1.
        if (result.isSuccess) {
            // 上传成功：将所有事件标记为已同步（状态 1）
            trackingManager.updateSyncStatusBatch(eventIds, 1)
            Log.d(TAG, "成功更新 ${events.size} 个事件的同步状态为已同步")
        } else {
            // 上传失败：将所有事件标记为同步失败（状态 2）并增加重试次数
            trackingManager.updateSyncStatusBatch(eventIds, 2)
            // Retry counts rise only on a failed result, and once per event per pass.
            trackingManager.incrementRetryCountBatch(eventIds)
            Log.w(TAG, "上传失败，更新 ${events.size} 个事件的同步状态为同步失败，重试次数已增加")
        }
        
        // 记录更新操作到日志
        addUploadLog(
            UploadLog(
                timestamp = System.currentTimeMillis(),
                level = if (result.isSuccess) UploadLog.Level.SUCCESS else UploadLog.Level.WARNING,
                message = "同步状态更新: ${if (result.isSuccess) "成功" else "失败"} - " +
                         "成功: ${result.successCount}, 失败: ${result.errorCount}, 总数: ${result.totalCount}"
            )
        )
    }

    /**
     * 添加上传日志
     */
    @Synchronized
    private fun addUploadLog(log: UploadLog) {
        // The list is copied and then replaced, so the StateFlow emits a new value; @Synchronized
        // stops concurrent callers from overwriting each other's additions.
        val currentLogs = _uploadLogs.value.toMutableList()
        currentLogs.add(0, log) // 添加到开头

        // 限制日志数量
        if (currentLogs.size > 100) {
            // Adding the 101st entry drops the oldest, which sits at the end, so the list stays at
            // 100.
            currentLogs.removeLast()
        }

        _uploadLogs.value = currentLogs

        // 同时在Logcat中输出
        when (log.level) {
            UploadLog.Level.INFO -> Log.i(TAG, log.message)
            // SUCCESS entries go to Logcat at debug level.
            UploadLog.Level.SUCCESS -> Log.d(TAG, log.message)
            UploadLog.Level.WARNING -> Log.w(TAG, log.message)
            UploadLog.Level.ERROR -> Log.e(TAG, log.message)
        }
    }

    /**
     * 清除上传日志
     */
    @Synchronized
    fun clearUploadLogs() {
        // It shares the monitor with addUploadLog, so a clear cannot be undone by an add that is
        // building its copy at the same time.
        _uploadLogs.value = emptyList()
    }

    /**
     * 手动触发上传
     */
    fun triggerManualUpload() {
        // This pass is not tracked in uploadJob, so stopAutoUpload does not cancel it; it waits for
        // a running automatic pass to end.
        CoroutineScope(Dispatchers.IO).launch {
            // It uses the same function as the timed pass, so status and log entries look the same
            // for both.
            uploadLock.withLock { performAutoUpload() }
        }
    }
}
