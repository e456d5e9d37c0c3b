/*
 * Pairs a message's sender address and body with a Long timestamp.
 */
package com.brivovex.app

data class SmsMessage(
    val address: String,
    val body: String,
    val timestamp: Long
)
