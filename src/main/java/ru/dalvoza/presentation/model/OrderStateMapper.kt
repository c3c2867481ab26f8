/*
 * Maps every order state to its display string resource.
 */
package ru.dalvoza.presentation.model

import ru.dalvoza.domain.order.Order
import ru.pridano.customer.R

/** The name of the order's state as the orders list and the order details show it. */
fun Order.getStateStringRes(): Int = when (state) {
    // With no else branch, this when must cover every Order.State value, so a new state fails to
    // compile until it gets a string here.
    Order.State.NEW -> R.string.order_state_new
    Order.State.EXPIRED -> R.string.order_state_expired
    Order.State.COLLECTED -> R.string.order_state_collected
    Order.State.COLLECTING -> R.string.order_state_collecting
    Order.State.SHIPPING -> R.string.order_state_shipping
    Order.State.READY -> R.string.order_state_ready
    Order.State.CANCELED -> R.string.order_state_canceled
    Order.State.REJECTED -> R.string.order_state_rejected
    Order.State.DONE -> R.string.order_state_done
}
