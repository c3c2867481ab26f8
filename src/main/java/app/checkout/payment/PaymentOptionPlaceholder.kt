/*
 * Supplies one fixed PaymentOption with empty strings, zero amounts and available set to false. It
 * carries an external payment type with a URL action.
 */
package app.checkout.payment

import ru.dalvoza.domain.order.CartDeliveryType
import ru.dalvoza.domain.order.payment.PaymentAction

object PaymentOptionPlaceholder {

    /**
     * The value is created once, on first access of the object, and shared by every caller. All
     * fields are val, so callers change it only through copies.
     */
    val DEFAULT = PaymentOption(
        id = "",
        available = false,
        name = "",
        description = "",
        errorText = "test",
        iconUrl = "",
        deliveryType = CartDeliveryType.DELIVERY,
        discountPercent = 0.0,
        total = 0.0,
        totalBeforeDiscount = 0.0,
        optionDiscountAmount = 0.0,
        payNow = 0.0,
        bonusDiscountAmount = "",
        paymentType = PaymentOptionType(PaymentMethodType.ExternalPaymentType, PaymentAction.URL),
        canUseBonuses = false
    )
}
