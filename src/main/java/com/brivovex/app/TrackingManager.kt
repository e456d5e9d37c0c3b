/*
 * Records page views and actions as TrackingEventEntity rows and offers the batch reads and
 * updates the uploader needs. init must run before getInstance, which throws otherwise. Both track
 * methods go through record, which stamps the current time, serializes params to JSON and inserts
 * on Dispatchers.IO in the caller's lifecycle scope. The suspend methods switch to Dispatchers.IO
 * themselves, so callers can use them from any dispatcher.
 */
package com.brivovex.app

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.brivovex.app.database.TrackingDatabase
import com.brivovex.app.database.entity.TrackingEventEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Records page views and actions as pending events for AutoUploadService to upload.
 */
class TrackingManager private constructor(context: Context) {

    companion object {
        @Volatile
        private var instance: TrackingManager? = null

        /** Called by BrivovexApplication when the process starts. */
        fun init(context: Context) {
            // The application context keeps the singleton from holding an activity.
            instance = TrackingManager(context.applicationContext)
        }

        fun getInstance(): TrackingManager =
            instance ?: throw IllegalStateException("TrackingManager.init has not been called")
    }

    private val database = TrackingDatabase(context)

    fun trackPageView(owner: LifecycleOwner, page: String, params: Map<String, Any>) =
        record(owner, "page_view", page, params)

    fun trackAction(owner: LifecycleOwner, action: String, page: String, params: Map<String, Any>) =
        record(owner, action, page, params)

    /** Stores the event off the main thread, in the owner's scope. */
    private fun record(owner: LifecycleOwner, name: String, page: String, params: Map<String, Any>) {
        val event = TrackingEventEntity(
            name = name,
            page = page,
            parameters = JSONObject(params).toString(),
            time = System.currentTimeMillis()
        )
        // The insert runs in the owner's lifecycleScope, so it is tied to that owner's lifetime.
        owner.lifecycleScope.launch(Dispatchers.IO) { database.insert(event) }
    }

    suspend fun getAllEvents(): List<TrackingEventEntity> = withContext(Dispatchers.IO) { database.getAll() }

    suspend fun updateSyncStatusBatch(ids: List<Long>, status: Int) =
        withContext(Dispatchers.IO) { database.updateSyncStatus(ids, status) }

    suspend fun incrementRetryCountBatch(ids: List<Long>) =
        withContext(Dispatchers.IO) { database.incrementRetryCount(ids) }
}
