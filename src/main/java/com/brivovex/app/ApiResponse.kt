/*
 * Pairs a list of summary strings with a list of subscription items.
 */
package com.brivovex.app

data class ApiResponse(
    val summary: List<String>,
    val items: List<SubscriptionItem>
)
