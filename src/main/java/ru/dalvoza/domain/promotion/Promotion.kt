/*
 * Holds a promotion as immutable data with ThreeTenBP dates, while PersonalPromotion uses
 * java.time, so moving dates between the two needs an explicit conversion.
 */
package ru.dalvoza.domain.promotion

import org.threeten.bp.LocalDate
import ru.dalvoza.domain.common.ScaledImage

/**
 * A promotion of the promotions list and details screens, as the promotions API gives it.
 * [hasPromoCodes] tells that a signed-in customer can get a promo code for it.
 */
data class Promotion(
    val id: String,
    val activeSince: LocalDate?,
    val activeUntil: LocalDate?,
    val description: String,
    val terms: String,
    val images: List<ScaledImage>,
    val name: String,
    val type: Type?,
    val shopIds: List<String>,
    val hasPromoCodes: Boolean,
    val slug: String,
    val shareText: String,
    val label: String?,
    val promotionCode: PromotionCode?,
) {
    /**
     * The same four values as Discount.Type, but a separate enum; type is nullable, so a promotion
     * may have none.
     */
    enum class Type {
        PERCENT,
        AMOUNT,
        GIFT,
        UNDEFINED,
    }
}
