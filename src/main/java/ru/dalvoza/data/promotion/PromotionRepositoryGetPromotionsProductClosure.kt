/*
 * Maps each PromotionDto in a list to a PersonalPromotion, keeping list order.
 */
package ru.dalvoza.data.promotion

import ru.dalvoza.domain.promotion.PersonalPromotion

internal object PromotionRepositoryGetPromotionsProductClosure : Function1<List<PromotionDto>, List<PersonalPromotion>> {
    override fun invoke(list: List<PromotionDto>): List<PersonalPromotion> {
        return list.map { it.toPersonalPromotion() }
    }
}
