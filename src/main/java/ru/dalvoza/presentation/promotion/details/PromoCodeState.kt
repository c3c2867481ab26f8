package ru.dalvoza.presentation.promotion.details

/** What the promotion screen's promo code block shows (PromotionFragment.applyPromoCodeState). */
internal enum class PromoCodeState { HIDE, AUTH_FOR_REGISTER, REGISTER, EXPIRED, USED, EXPAND }
