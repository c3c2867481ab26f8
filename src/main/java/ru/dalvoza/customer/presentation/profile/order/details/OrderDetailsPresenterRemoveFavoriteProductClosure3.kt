/*
 * Receives an error from removing a favorite product and discards it without reporting.
 */
package ru.dalvoza.customer.presentation.profile.order.details

internal object OrderDetailsPresenterRemoveFavoriteProductClosure3 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        // Errors are ignored.
    }
}
