/*
 * Decides a CodeUsability from a personal promotion and the entered code through the companion's
 * resolve.
 */
package ru.dalvoza.domain.promotion

class PromotionStateResolver {

    companion object {
        fun resolve(
            promotion: PersonalPromotion,
            enteredCode: String?
        ) = when {
            // A code with the USE action gives Inactive if it equals the entered code, else
            // CanBeUsed with that code; without USE, Expired.
            promotion.promotionCode != null -> promotion.promotionCode.let { personalPromoCode ->
                personalPromoCode.actions.contains(PromotionCode.Action.USE).takeIf { it }
                    ?.let {
                        if (personalPromoCode.code == enteredCode) CodeUsability.Inactive
                        else CodeUsability.CanBeUsed(personalPromoCode.code)
                    } ?: CodeUsability.Expired
            }

            // With no code, an active promotion offering REGISTER is NotStarted, and one without
            // it is Exhausted.
            promotion.isActive -> promotion.actions
                .contains(PersonalPromotion.Action.REGISTER).takeIf { it }
                ?.let { CodeUsability.NotStarted } ?: CodeUsability.Exhausted

            else -> CodeUsability.Expired
        }
    }
}
