/*
 * Applies loaded personal promotions in order: saves the list on the presenter, shows labels built
 * from it by asPromotionLabels, then asks the presenter to reload product prices.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.domain.promotion.PersonalPromotion

internal class PromotionsProductLabelsHandler(
    private val presenter: ProductPresenter
) : (List<PersonalPromotion>) -> Unit {
    override fun invoke(promotions: List<PersonalPromotion>) {
        presenter.personalPromotions = promotions
        presenter.view.showPromotionLabels(presenter.asPromotionLabels(promotions))
        presenter.reloadProductPrices()
    }
}
