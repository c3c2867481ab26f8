/*
 * On a PromoCodeView result, calls getPromotionsProduct with the promotion captured at
 * construction and ignores the result item itself.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.domain.promotion.PersonalPromotion
import ru.dalvoza.presentation.model.PromoCodeView

internal class ProductPresenterRegisterPromoCodeClosure3(private val presenter: ProductPresenter,
                                   private val promotion: PersonalPromotion) : (PromoCodeView) -> Unit {
    override fun invoke(item: PromoCodeView) {
        presenter.getPromotionsProduct(promotion)
    }
}
