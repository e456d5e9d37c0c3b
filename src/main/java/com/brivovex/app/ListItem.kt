/*
 * MainActivity puts one SummaryItem first, then one SubscriptionItemWrapper for each subscription
 * found.
 */
package com.brivovex.app

/**
 * A row of the subscription list: the summary card or one subscription.
 */
sealed class ListItem {
    data class SummaryItem(val title: String, val summaries: List<String>) : ListItem()
    data class SubscriptionItemWrapper(val item: SubscriptionItem) : ListItem()
}
