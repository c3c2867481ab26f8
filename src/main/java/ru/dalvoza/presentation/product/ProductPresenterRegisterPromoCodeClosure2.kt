/*
 * Success callback that tells the presenter's view a promo code was registered; the PromoCodeView
 * payload is not read.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.presentation.model.PromoCodeView

internal class ProductPresenterRegisterPromoCodeClosure2 constructor(private val presenter: ProductPresenter) : (PromoCodeView) -> Unit {

    override fun invoke(item: PromoCodeView) {
        presenter.view.showPromoCodeRegistered()
    }
}
