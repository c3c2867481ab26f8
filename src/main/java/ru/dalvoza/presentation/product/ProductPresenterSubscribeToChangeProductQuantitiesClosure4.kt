package ru.dalvoza.presentation.product

/**
 * Swallows every error from the quantity stream, so a failure leaves the last shown sizes on
 * screen.
 */
internal object ProductPresenterSubscribeToChangeProductQuantitiesClosure4 : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        // Errors while observing quantities are ignored.
    }
}
