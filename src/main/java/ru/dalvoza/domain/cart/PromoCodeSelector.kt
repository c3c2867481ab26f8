package ru.dalvoza.domain.cart

import ru.dalvoza.domain.promotion.PersonalPromotion

class PromoCodeSelector(
    val getSavedPromocodes: CartLoader
) {
    // Returns the most recently saved promo code that belongs to one of the given promotions.
    fun findApplicablePromoCode(personalPromotions: List<PersonalPromotion>): String? {
        // A set makes the membership checks quick. Promotions whose promotionCode is null are
        // dropped.
        val promoCodes = personalPromotions.mapNotNull { it.promotionCode?.code }.toSet()
        // Returns null when nothing is saved or no saved code matches.
        return getSavedPromocodes.load().findLast { code ->
            code in promoCodes
        }
    }
}
