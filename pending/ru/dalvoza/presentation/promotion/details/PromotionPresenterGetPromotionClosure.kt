package ru.dalvoza.presentation.promotion.details

import ru.dalvoza.domain.promotion.Promotion
import ru.dalvoza.presentation.model.PromotionView
import ru.dalvoza.presentation.model.asView

internal object PromotionPresenterGetPromotionClosure : (Promotion) -> PromotionView {
    /**
     * Converts the domain promotion into its view model without changes.
     */
    override fun invoke(promotion: Promotion) = asView(promotion)
}
