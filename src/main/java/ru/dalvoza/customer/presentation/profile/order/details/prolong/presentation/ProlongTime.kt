/*
 * One selectable prolong option, with its selection kind, display texts and discount percent.
 */
package ru.dalvoza.customer.presentation.profile.order.details.prolong.presentation

data class ProlongTime(
    val type: ProlongSelection,
    val label: String,
    val description: String,
    val discountPercent: Int,
)
