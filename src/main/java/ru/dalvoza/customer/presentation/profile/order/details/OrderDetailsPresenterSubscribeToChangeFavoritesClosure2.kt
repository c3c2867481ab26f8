package ru.dalvoza.customer.presentation.profile.order.details

// Errors of the favorites subscription are ignored.
object OrderDetailsPresenterSubscribeToChangeFavoritesClosure2 : (Throwable) -> Unit {
    /**
     * Empty on purpose so that a failure in the favorites stream does not crash the screen.
     */
    override fun invoke(event: Throwable) {
    }
}
