/*
 * Pushes each promo code into the presenter's state display, then may show an activation notice.
 */
package ru.dalvoza.presentation.promotion.details

import ru.dalvoza.domain.promotion.PromoCode
import ru.dalvoza.presentation.model.PromoCodeView

internal class PromotionPresenterRegisterPromoCodeClosure3(private val presenter: PromotionPresenter) : (PromoCodeView) -> Unit {
    override fun invoke(promoCode: PromoCodeView) {
        presenter.showPromoCodeState(promoCode)
        // Only a non-scannable ACTIVE code gets the notice; a scannable ACTIVE code does not.
        if (!promoCode.scannable && promoCode.state == PromoCode.State.ACTIVE) {
            presenter.view.showPromoCodeActivated(promoCode)
        }
    }
}
