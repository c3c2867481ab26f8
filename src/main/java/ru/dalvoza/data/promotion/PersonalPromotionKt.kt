/*
 * Converts the nullable PromotionDto and its nested code DTO into the domain PersonalPromotion and
 * PromotionCode objects. Missing strings become empty strings and missing lists become empty
 * lists. Raw type and action strings are mapped onto domain enums.
 */
package ru.dalvoza.data.promotion

import java.time.LocalDate
import ru.dalvoza.domain.promotion.Discount
import ru.dalvoza.domain.promotion.PersonalPromotion
import ru.dalvoza.domain.promotion.PromotionCode

fun PromotionDto.toPersonalPromotion(): PersonalPromotion {
    val promotion = this
    // Dates are parsed with java.time in ISO yyyy-MM-dd form, so a malformed date throws
    // DateTimeParseException. A missing discount object becomes UNDEFINED with value -1.
    return PersonalPromotion(
            promotion.id ?: "",
            promotion.slug ?: "",
            promotion.name ?: "",
            promotion.description ?: "",
            promotion.terms ?: "",
            promotion.isActive,
            promotion.actions?.mapNotNull {
                // Only the exact, case-sensitive string REGISTER is kept and any other action is
                // dropped. A null list gives an empty list.
                when(it) {
                    "REGISTER" -> PersonalPromotion.Action.REGISTER
                    else -> null
                }
            } ?: emptyList(),
            promotion.activeSince?.run { LocalDate.parse(this) },
            promotion.activeUntil?.run { LocalDate.parse(this) },
            promotion.icon ?: "",
            promotion.discount?.let {
                // Type matching ignores case, so "percent" with value 10 gives Discount(PERCENT,
                // 10), and an unknown type gives UNDEFINED.
                Discount(
                        when {
                            "PERCENT".equals(it.type, ignoreCase = true) -> Discount.Type.PERCENT
                            "AMOUNT".equals(it.type, ignoreCase = true) -> Discount.Type.AMOUNT
                            "GIFT".equals(it.type, ignoreCase = true) -> Discount.Type.GIFT
                            else -> Discount.Type.UNDEFINED
                        },
                        it.value ?: -1
                )
            } ?: Discount(Discount.Type.UNDEFINED, -1),
            promotion.hasPromocodes ?: false,
            promotion.promotionCode?.toPromotionCode(),
            promotion.label ?: ""
    )
}

/**
 * Builds a PromotionCode, replacing a null code with an empty string and keeping only the
 * case-sensitive action USE.
 */
fun PromotionCodeInfoDto.toPromotionCode(): PromotionCode =
        PromotionCode(
                code ?: "",
                actions?.mapNotNull { when(it) {
                    "USE" -> PromotionCode.Action.USE
                    else -> null
                } } ?: emptyList()
        )
