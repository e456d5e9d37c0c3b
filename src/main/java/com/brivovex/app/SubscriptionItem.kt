package com.brivovex.app

import java.io.Serializable

/**
 * One subscription found by the SMS analysis; the names match the keys of the analysis JSON.
 */
data class SubscriptionItem(
    val title: String,
    val logo: String? = null,
    val spending: String? = null,
    val period: String? = null,
    val nextChargeDate: String? = null,
    val cancellationPath: String? = null,
    val date: String? = null
) : Serializable
