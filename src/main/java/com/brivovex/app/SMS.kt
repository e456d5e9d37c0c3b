/*
 * Holds one record made of text fields and an annual-fee flag.
 */
package com.brivovex.app

/**
 * Every field has a default, so it can be built with no arguments.
 */
data class SMS(
    val id: String = "",
    val test: String = "",
    val logo: String = "",
    val title: String = "",
    val suggest: String = "",
    val date: String = "",
    val spending: String = "",
    val lastRenewDate: String = "",
    val isAnnualFee: Boolean = false
)
