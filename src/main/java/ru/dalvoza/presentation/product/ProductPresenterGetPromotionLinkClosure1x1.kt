/*
 * Maps a domain PromotionLink to its presentation PromotionLinkView through asView, as the map
 * step of the promotion link chain.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.domain.promotion.PromotionLink
import ru.dalvoza.presentation.model.PromotionLinkView
import ru.dalvoza.presentation.model.asView

internal object ProductPresenterGetPromotionLinkClosure1x1 : (PromotionLink) -> PromotionLinkView {
    override fun invoke(promotion: PromotionLink): PromotionLinkView =
        promotion.asView()
}
