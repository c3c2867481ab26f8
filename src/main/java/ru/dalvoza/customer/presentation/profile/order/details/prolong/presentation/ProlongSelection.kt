/*
 * Sealed order-id selection; only Custom is a data class, so Custom values with equal orderId are
 * equal while Default ones compare by identity.
 */
package ru.dalvoza.customer.presentation.profile.order.details.prolong.presentation

sealed class ProlongSelection(open val orderId: String) {

    class Default(orderId: String) : ProlongSelection(orderId) {
        companion object {
            val empty = Default(orderId = "")
        }
    }

    data class Custom(override val orderId: String) : ProlongSelection(orderId)
}
