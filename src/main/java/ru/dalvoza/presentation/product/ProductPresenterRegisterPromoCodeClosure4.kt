/*
 * Error callback that shows the throwable on the view, which the cast requires to be a
 * ProductView.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.presentation.base.MvpView2

internal class ProductPresenterRegisterPromoCodeClosure4 constructor(private val view: MvpView2) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        (view as ProductView).showError(throwable)
    }
}
