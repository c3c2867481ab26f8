/*
 * Stores the mapped promotion link on the presenter as promotionLabelState; it runs before the ui
 * thread switch in the link chain.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.presentation.model.PromotionLinkView

internal class PromotionLinkSetter(private val presenter: ProductPresenter) : (PromotionLinkView) -> Unit {
    override fun invoke(promotionLink: PromotionLinkView) {
        presenter.promotionLabelState = promotionLink
    }
}
