/*
 * Shows a promotion link in the view after casting the view to ProductView; the cast throws for
 * any other view type.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.presentation.base.MvpView2
import ru.dalvoza.presentation.model.PromotionLinkView

internal class PromotionLinkShower(private val view: MvpView2) : (PromotionLinkView) -> Unit {
    override fun invoke(promotionLink: PromotionLinkView) = (view as ProductView).showPromotionLink(promotionLink)
}
