package ru.dalvoza.domain.promotion

/** A product page's link to a promotion of the product ([PromotionSettingsUseCase]). */
data class PromotionLink(val promotionId: String, val title: String)
