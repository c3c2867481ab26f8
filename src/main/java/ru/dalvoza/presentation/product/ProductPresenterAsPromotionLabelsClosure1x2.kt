/*
 * Deferred action that registers the captured personal promotion on the presenter like its
 * sibling, but passes false as the second argument.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.domain.promotion.PersonalPromotion

internal class ProductPresenterAsPromotionLabelsClosure1x2(private val presenter: ProductPresenter,
                                                          private val promotion: PersonalPromotion
) : () -> Unit {
    override fun invoke() {
        presenter.registerPromoCode(promotion, false)
    }
}
