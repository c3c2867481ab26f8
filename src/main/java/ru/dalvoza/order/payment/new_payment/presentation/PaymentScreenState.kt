/*
 * Describes what the payment screen can show: an option list, a QR code, an error or a loading
 * placeholder. Each data variant carries its own callbacks, so the UI reports clicks without
 * holding the view model.
 */
package ru.dalvoza.order.payment.new_payment.presentation

sealed interface PaymentScreenState {
    data class ChoosePaymentOption(
        val paymentOptions: List<PaymentOptionViewModel>,
        val checkPaymentButtonVisible: Boolean,
        val orderIsNotPaidYet: Boolean,
        val onPaymentOptionClick: (PaymentOptionViewModel) -> Unit,
        val onCheckPaymentClick: () -> Unit,
    ) : PaymentScreenState

    data class QrCode(
        val paymentId: String,
        val url: String,
        val expiresTime: String,
        val onShare: (String) -> Unit,
        val onShareSms: (String) -> Unit,
        val onCheckPaymentClick: () -> Unit,
        val onContinue: () -> Unit,
    ) : PaymentScreenState

    data class Error(
        val error: Throwable,
        val onRetryClick: () -> Unit,
    ) : PaymentScreenState

    /**
     * Carries no data; several domain states all render as this one placeholder.
     */
    object LoadingState : PaymentScreenState
}
