/*
 * Shows the presenter's loading state on subscription; the received Disposable itself is not used.
 */
package ru.dalvoza.presentation.product

import io.reactivex.disposables.Disposable

internal class ProductPresenterRegisterPromoCodeClosure constructor(private val presenter: ProductPresenter) : (Disposable) -> Unit {

    override fun invoke(disposable: Disposable) {
        presenter.view.showLoading()
    }
}
