package ru.pridano.design.compose.designsystem.summary

/**
 * The order summary under the cart and the payment screen, with every amount already formatted;
 * an empty (or null) discount text hides its row. [subtitle] is the confirm button's text,
 * [isSberPay] shows the SberPay button instead of the plain one.
 */
data class SummaryViewModel(
    val productsCount: Int,
    val productsPrice: String,
    val itemsDiscount: String,
    val paymentDiscount: String?,
    val promoDiscount: String,
    val total: String,
    val subtitle: String,
    val bonusDiscount: String,
    val isSberPay: Boolean,
    val isButtonEnabled: Boolean,
)
