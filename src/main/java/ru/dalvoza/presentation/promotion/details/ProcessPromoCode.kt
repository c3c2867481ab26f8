/*
 * Forwards a promo code view model to the presenter for display, as a plain function usable in Rx
 * callbacks.
 */
package ru.dalvoza.presentation.promotion.details

import ru.dalvoza.presentation.model.PromoCodeView

internal class ProcessPromoCode(private val presenter: PromotionPresenter) : (PromoCodeView) -> Unit {
    override fun invoke(promoCode: PromoCodeView) = presenter.showPromoCodeState(promoCode)
}
