/*
 * Success callback that shows a promo code's state and, for some codes, also an activation
 * message.
 */
package ru.dalvoza.presentation.promotion.details

import ru.dalvoza.domain.promotion.PromoCode
import ru.dalvoza.presentation.model.PromoCodeView

internal class PromotionPresenterCheckPromoCodeAndRegisterCheckPromoCodeAndRegisterClosure1x5(
    private val presenter: PromotionPresenter
) : (PromoCodeView) -> Unit {
    override fun invoke(promoCode: PromoCodeView) {
        presenter.showPromoCodeState(promoCode)
        // Only codes that are not scannable and are in ACTIVE state get the extra message;
        // scannable codes or other states stop after the state display.
        if (!promoCode.scannable && promoCode.state == PromoCode.State.ACTIVE) {
            presenter.view.showPromoCodeActivated(promoCode)
        }
    }
}
