/*
 * Keeps TrackingEventEntity rows in one SQLite table and offers the inserts, full reads and batch
 * updates that TrackingManager runs on Dispatchers.IO. The columns mirror the entity's fields, and
 * sync_status and retry_count default to 0. getAll returns every row regardless of status. Batch
 * updates go through updateEach, which binds the ids as parameters in slices.
 */
package com.brivovex.app.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.brivovex.app.database.entity.TrackingEventEntity

/**
 * The tracked events, kept in SQLite on the device.
 */
class TrackingDatabase(context: Context) : SQLiteOpenHelper(context, "tracking.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE tracking_events (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, " +
                "page TEXT NOT NULL, parameters TEXT NOT NULL, time INTEGER NOT NULL, " +
                "sync_status INTEGER NOT NULL DEFAULT 0, retry_count INTEGER NOT NULL DEFAULT 0)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun insert(event: TrackingEventEntity): Long {
        val values = ContentValues().apply {
            put("name", event.name)
            put("page", event.page)
            put("parameters", event.parameters)
            put("time", event.time)
            put("sync_status", event.syncStatus)
            put("retry_count", event.retryCount)
        }
        // The entity's id is not written, so AUTOINCREMENT assigns it. The return value is the new
        // row id, or -1 on failure.
        return writableDatabase.insert("tracking_events", null, values)
    }

    fun getAll(): List<TrackingEventEntity> {
        val events = mutableListOf<TrackingEventEntity>()
        // Oldest first. The id breaks ties, so events stamped in the same millisecond keep their
        // insertion order.
        readableDatabase.rawQuery(
            "SELECT id, name, page, parameters, time, sync_status, retry_count FROM tracking_events ORDER BY time, id",
            null
        ).use { cursor ->
            while (cursor.moveToNext()) {
                // The indices follow the SELECT column order.
                events += TrackingEventEntity(
                    id = cursor.getLong(0),
                    name = cursor.getString(1),
                    page = cursor.getString(2),
                    parameters = cursor.getString(3),
                    time = cursor.getLong(4),
                    syncStatus = cursor.getInt(5),
                    retryCount = cursor.getInt(6)
                )
            }
        }
        return events
    }

    fun updateSyncStatus(ids: List<Long>, status: Int) =
        updateEach(ids, "UPDATE tracking_events SET sync_status = ?", listOf(status))

    fun incrementRetryCount(ids: List<Long>) =
        updateEach(ids, "UPDATE tracking_events SET retry_count = retry_count + 1", emptyList())

    /** Runs the update on the given ids, in slices that stay under SQLite's limit on bound values. */
    private fun updateEach(ids: List<Long>, update: String, args: List<Any>) {
        // For example, 1200 ids run as three statements of 500, 500 and 200. args come first
        // because the SET placeholder precedes the IN list: updateSyncStatus([4, 7], 1) binds [1,
        // 4, 7] to "sync_status = ? WHERE id IN (?,?)". An empty list runs nothing.
        ids.chunked(500).forEach { slice ->
            val placeholders = slice.joinToString(",") { "?" }
            writableDatabase.execSQL("$update WHERE id IN ($placeholders)", (args + slice).toTypedArray())
        }
    }
}
