/*
 * Deferred action that registers the captured personal promotion on the presenter with the flag
 * set to true.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.domain.promotion.PersonalPromotion

internal class ProductPresenterAsPromotionLabelsClosure1x1(private val presenter: ProductPresenter, private val promotion: PersonalPromotion) : () -> Unit {
    override fun invoke() {
        presenter.registerPromoCode(promotion, true)
    }
}
