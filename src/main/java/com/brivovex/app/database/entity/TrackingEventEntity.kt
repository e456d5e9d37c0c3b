package com.brivovex.app.database.entity

/**
 * One tracked event. syncStatus: 0 pending, 1 synced, 2 failed; parameters is a JSON object.
 */
data class TrackingEventEntity(
    val id: Long = 0,
    val name: String,
    val page: String,
    val parameters: String,
    val time: Long,
    val syncStatus: Int = 0,
    val retryCount: Int = 0
)
