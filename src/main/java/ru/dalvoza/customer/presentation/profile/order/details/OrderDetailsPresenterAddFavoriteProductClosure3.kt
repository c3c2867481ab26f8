/*
 * Receives an error from adding a favorite product and does nothing with it.
 */
package ru.dalvoza.customer.presentation.profile.order.details

internal object OrderDetailsPresenterAddFavoriteProductClosure3 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        // Errors are ignored.
    }
}
