/*
 * Handles a failed product load: a NotFoundException shows the not-found screen with its message,
 * and any other error goes to the generic error display.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.domain.NotFoundException

internal class ProductPresenterGetProductInternalClosure5(private val presenter: ProductPresenter) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        if (e is NotFoundException) {
            presenter.view.showNotFound(e.message)
        } else {
            presenter.view.showError(e)
        }
    }
}
