/*
 * Error callback that shows the throwable on the view, which must be a ProductView or the cast
 * throws.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.presentation.base.MvpView2

internal class ProductPresenterOnPickupNowClickClosure4 constructor(private val view: MvpView2) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        (view as ProductView).showError(throwable)
    }
}
