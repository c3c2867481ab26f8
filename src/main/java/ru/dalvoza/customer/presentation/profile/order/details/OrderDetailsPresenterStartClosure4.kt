/*
 * Receives any error passed to it and silently discards it.
 */
package ru.dalvoza.customer.presentation.profile.order.details

internal object OrderDetailsPresenterStartClosure4 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        // Errors are ignored.
    }
}
