/*
 * Error callback that shows the error on the view, which the cast requires to be a ProductView.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.presentation.base.MvpView2

internal class ProductPresenterReloadProductPricesClosure constructor(private val view: MvpView2) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        (view as ProductView).showError(error)
    }
}
