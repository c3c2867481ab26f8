package ru.dalvoza.customer.presentation.profile.order.details

// Errors of the reclamation subscription are ignored.
object OrderDetailsPresenterSubscribeToReclamationChangingClosure2 : (Throwable) -> Unit {
    /**
     * Empty on purpose so that a failure in the reclamation stream does not crash the screen.
     */
    override fun invoke(event: Throwable) {
    }
}
