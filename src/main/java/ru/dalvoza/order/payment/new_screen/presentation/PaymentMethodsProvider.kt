/*
 * Builds a fixed, hard-coded list of payment method rows that needs no data source or input and
 * gives the same content on every call.
 */
package ru.dalvoza.order.payment.new_screen.presentation

import app.checkout.payment.PaymentOptionPlaceholder

// Fixed sample list of payment methods, all bound to the default placeholder option.
internal fun defaultPaymentMethods(): List<PaymentMethodViewModel> {
    // One placeholder option is shared by every row, so the option field cannot tell the rows
    // apart; only their texts and flags differ.
    val placeholder = PaymentOptionPlaceholder.DEFAULT

    return listOf(
            PaymentMethodViewModel(
                    option = placeholder,
                    active = true,
                    id = "",
                    title = "Бесконтактная оплата в\u00A0приложении",
                    discount = "скидка 5%",
                    subtitle = "Банковской картой с Visa payWave, Mastercard PayPass и пр. До 15\u00A0000 руб.",
                    error = "Ошибка!",
                    iconUrl = "ic_contactless_payment",
                    selected = true,
            ),
            PaymentMethodViewModel(
                    option = placeholder,
                    active = true,
                    id = "",
                    title = "Оплата на кассе",
                    discount = null,
                    subtitle = "Наличными, банковской картой.",
                    error = null,
                    iconUrl = "ic_contactless_payment",
                    selected = false,
            ),
            PaymentMethodViewModel(
                    option = placeholder,
                    active = true,
                    id = "",
                    title = "Показать QR-код для оплаты",
                    discount = null,
                    subtitle = "Через ЮKassa",
                    error = "Ошибка!",
                    iconUrl = "ic_contactless_payment",
                    selected = false,
            ),

            PaymentMethodViewModel(
                    option = placeholder,
                    active = false,
                    id = "",
                    title = "Бесконтактная оплата в\u00A0приложении",
                    discount = "скидка 5%",
                    subtitle = "Банковской картой с Visa payWave, Mastercard PayPass и пр. До 15\u00A0000 руб.",
                    error = null,
                    iconUrl = "ic_contactless_payment",
                    selected = true,
            ),
            PaymentMethodViewModel(
                    option = placeholder,
                    active = true,
                    id = "",
                    title = "Оплата на кассе",
                    discount = null,
                    subtitle = "Наличными, банковской картой.",
                    error = null,
                    iconUrl = "ic_contactless_payment",
                    selected = false,
            ),
            PaymentMethodViewModel(
                    option = placeholder,
                    active = false,
                    id = "",
                    title = "Показать QR-код для оплаты",
                    discount = null,
                    subtitle = "Через ЮKassa",
                    error = null,
                    iconUrl = "ic_contactless_payment",
                    selected = false,
            ),
    )
}
