/*
 * Plain model; cancelReason is nullable but cancelComment and recipient fields are non-null
 * strings.
 */
package ru.dalvoza.domain.delivery

import ru.dalvoza.domain.task.CancelReason

/**
 * The order a delivery carries, with its recipient and, once canceled, the reason.
 */
data class DeliveryOrder(
    val id: String,
    val number: String,
    val state: State,
    val cancelReason: CancelReason?,
    val cancelComment: String,
    val pickupShop: String,
    val recipientName: String,
    val recipientEmail: String,
    val recipientPhone: String,
) {
    /**
     * Lacks Delivery.State's PICKUP, REJECTED and DELIVERED, and adds DONE.
     */
    enum class State { READY, CANCELED, DONE }
}
