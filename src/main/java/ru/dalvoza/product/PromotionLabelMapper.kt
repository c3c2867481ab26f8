/*
 * Turns a personal promotion and its promo code state into a PromotionLabelViewModel. The label
 * text and both click callbacks are passed through unchanged; only the icon is derived.
 */
package ru.dalvoza.product

import ru.dalvoza.domain.promotion.CodeUsability
import ru.dalvoza.domain.promotion.PersonalPromotion

class PromotionLabelMapper {

    fun toViewModel(
        promotion: PersonalPromotion,
        promocodeState: CodeUsability,
        onClick: () -> Unit,
        onIconClick: () -> Unit,
    ): PromotionLabelViewModel {
        val reason = promotion.label
        // The when expression has no else branch, so a new CodeUsability case will not compile
        // until it is mapped. Expired gives no icon, Inactive gives COPIED and Exhausted gives
        // LOGIN.
        val promocodeIcon = when (promocodeState) {
            is CodeUsability.Expired -> null
            CodeUsability.Inactive -> PromotionLabelViewModel.PromocodeIcon.COPIED
            is CodeUsability.CanBeUsed -> PromotionLabelViewModel.PromocodeIcon.COPY_PROMOCODE
            CodeUsability.NotStarted -> PromotionLabelViewModel.PromocodeIcon.REGISTER_IN_PROMOTION
            CodeUsability.Exhausted -> PromotionLabelViewModel.PromocodeIcon.LOGIN
        }

        return PromotionLabelViewModel(
            reason,
            promocodeIcon,
            onClick,
            onIconClick,
        )
    }
}
