/*
 * Carries event counts and a success flag; by default the result is unsuccessful, all counts are
 * zero and errorMessage is null.
 */
package com.brivovex.app

data class StatsResult(
    val success: Boolean = false,
    val totalEvents: Int = 0,
    val uniqueDevices: Int = 0,
    val todayEvents: Int = 0,
    val errorMessage: String? = null
)
