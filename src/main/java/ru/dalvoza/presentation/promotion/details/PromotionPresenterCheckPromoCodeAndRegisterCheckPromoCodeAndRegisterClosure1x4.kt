/*
 * Success callback that tells the view a promo code was registered; the promo code value itself is
 * unused.
 */
package ru.dalvoza.presentation.promotion.details

import ru.dalvoza.presentation.model.PromoCodeView

internal class PromotionPresenterCheckPromoCodeAndRegisterCheckPromoCodeAndRegisterClosure1x4(
    private val presenter: PromotionPresenter
) : (PromoCodeView) -> Unit {
    override fun invoke(promoCode: PromoCodeView) = presenter.view.onPromoCodeRegistered()
}
