/*
 * Notifies the view that a promo code was registered; the PromoCodeView passed in is not
 * forwarded.
 */
package ru.dalvoza.presentation.promotion.details

import ru.dalvoza.presentation.model.PromoCodeView

internal class PromotionPresenterRegisterPromoCodeClosure2(private val presenter: PromotionPresenter) : (PromoCodeView) -> Unit {
    override fun invoke(promoCode: PromoCodeView) {
        presenter.view.onPromoCodeRegistered()
    }
}
