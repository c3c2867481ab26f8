/*
 * Error callback for short-link handling; it logs the throwable through the presenter's logger.
 */
package ru.dalvoza.customer.presentation.main

class MainPresenterMaybeHandleShortLinkClosure2(private val presenter: MainPresenter) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        presenter.logger.logError(it)
    }
}
