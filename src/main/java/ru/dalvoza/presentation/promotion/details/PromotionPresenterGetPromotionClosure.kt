/*
 * Maps a domain promotion to its presentation model via toPromotionModel, as a stateless function
 * object for Rx map.
 */
package ru.dalvoza.presentation.promotion.details

import ru.dalvoza.domain.promotion.Promotion
import ru.dalvoza.presentation.model.PromotionModel as PromotionView
import ru.dalvoza.presentation.model.toPromotionModel

internal object PromotionPresenterGetPromotionClosure : (Promotion) -> PromotionView {
    override fun invoke(promotion: Promotion) = promotion.toPromotionModel()
}
