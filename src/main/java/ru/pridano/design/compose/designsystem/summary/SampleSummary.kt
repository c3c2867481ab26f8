package ru.pridano.design.compose.designsystem.summary

/**
 * Order summary for the payment screen's previews: two products with an items discount, no
 * payment, promo code or bonus discount.
 */
val sampleSummary = SummaryViewModel(
    productsCount = 2,
    productsPrice = "24 000 ₽",
    itemsDiscount = "-10 750 ₽",
    paymentDiscount = null,
    promoDiscount = "",
    total = "13 250 ₽",
    subtitle = "Оплатить",
    bonusDiscount = "",
    isSberPay = false,
    isButtonEnabled = true,
)
