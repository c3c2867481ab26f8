/*
 * Converts a PromotionDetailsDto into the domain Promotion, parsing its dates with ISO_LOCAL_DATE
 * and mapping its nested images and promotion code.
 */
package ru.dalvoza.data.promotion

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import ru.dalvoza.data.common.toDomain
import ru.dalvoza.domain.promotion.Promotion

/**
 * Nullable strings mostly default to empty strings and lists to empty lists, but label stays
 * nullable. A malformed date throws DateTimeParseException.
 */
fun PromotionDetailsDto.toPromotion(): Promotion {
    return Promotion(
            id = id,
            activeSince = activeSince?.let { LocalDate.parse(it, DateTimeFormatter.ISO_LOCAL_DATE) },
            activeUntil = activeUntil?.let { LocalDate.parse(it, DateTimeFormatter.ISO_LOCAL_DATE) },
            description = description,
            terms = terms ?: "",
            images = images?.map { it.toDomain() } ?: emptyList(),
            name = name,
            type = type?.let {
                // A null type stays null, while a non-null unknown type becomes UNDEFINED.
                // Matching ignores case, so "Gift" gives GIFT.
                when {
                    "PERCENT".equals(it, ignoreCase = true) -> Promotion.Type.PERCENT
                    "AMOUNT".equals(it, ignoreCase = true) -> Promotion.Type.AMOUNT
                    "GIFT".equals(it, ignoreCase = true) -> Promotion.Type.GIFT
                    else -> Promotion.Type.UNDEFINED
                }
            },
            shopIds = shopIds ?: listOf(),
            hasPromoCodes = hasPromoCodes ?: false,
            slug = slug ?: "",
            shareText = shareText ?: "",
            label = label,
            promotionCode = promotionCode?.toPromotionCode()
    )
}
