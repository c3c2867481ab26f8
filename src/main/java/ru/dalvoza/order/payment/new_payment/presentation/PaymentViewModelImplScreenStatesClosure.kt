/*
 * Turns each domain payment state into a titled screen state for the UI. Domain data is copied
 * into presentation models, and callbacks are bound as method references on the component, so
 * every user action goes back through PaymentViewModelImpl. The title depends only on whether a QR
 * code is shown.
 */
package ru.dalvoza.order.payment.new_payment.presentation

import ru.dalvoza.order.payment.new_payment.domain.PaymentFeature
import ru.pridano.customer.R
import screen.TitledScreen

internal class PaymentViewModelImplScreenStatesClosure(private val component: PaymentViewModelImpl) :
    (PaymentFeature.PaymentState) -> TitledScreen<PaymentScreenState> {

    override fun invoke(state: PaymentFeature.PaymentState): TitledScreen<PaymentScreenState> {
        // The when is an expression without else, so a new PaymentState subtype stops compilation
        // until it is mapped here; five domain states (loading, preparing options, pending,
        // await-required and complete) all render as the loading placeholder.
        val paymentScreenState = when (state) {
            is PaymentFeature.PaymentState.LoadingState,
            is PaymentFeature.PaymentState.PreparePaymentOptionsState,
            is PaymentFeature.PaymentState.PendingPaymentState,
            -> PaymentScreenState.LoadingState

            is PaymentFeature.PaymentState.ChoosePaymentOptionState -> PaymentScreenState.ChoosePaymentOption(
                paymentOptions = state.paymentOptions.map {
                    // Each domain option becomes one row; availability decides whether the row is
                    // active, and the original option is kept so a click can hand it back to the
                    // component.
                    PaymentOptionViewModel(
                        paymentOption = it,
                        active = it.available,
                        title = it.name,
                        description = it.description,
                        error = it.errorText,
                        iconUrl = it.iconUrl
                    )
                },
                checkPaymentButtonVisible = state.canCheckPayment,
                orderIsNotPaidYet = state.orderIsNotPaidYet,
                onPaymentOptionClick = component::onPaymentOptionClick,
                onCheckPaymentClick = component::onCheckPaymentClick,
            )

            is PaymentFeature.PaymentState.QrCodeState -> PaymentScreenState.QrCode(
                paymentId = state.paymentId,
                url = state.url,
                expiresTime = state.expiresTime,
                onShare = component::onPaymentIdReceived,
                onShareSms = component::onShareSms,
                onCheckPaymentClick = component::onQrCheckPaymentClick,
                onContinue = component::onQrContinue,
            )

            is PaymentFeature.PaymentState.ErrorState -> PaymentScreenState.Error(
                error = state.error,
                onRetryClick = component::onRetryClick,
            )

            is PaymentFeature.PaymentState.PaymentAwaitRequiredState,
            is PaymentFeature.PaymentState.PaymentCompleteState,
            -> PaymentScreenState.LoadingState
        }

        // The same back handler is attached whatever the state.
        return TitledScreen(
            screenStateValue = paymentScreenState,
            title = when (state) {
                is PaymentFeature.PaymentState.QrCodeState -> {
                    // QR screens name the chosen method by inserting titleOption into the
                    // formatted title string.
                    component.resourceManager.getString2(R.string.order_payment_title_method, state.titleOption)
                }

                else -> {
                    // All other states, including errors and loading, share the generic
                    // payment-methods title.
                    component.resourceManager.getString2(R.string.order_payment_title_methods)
                }
            },
            onBackClick = component::onBackPressed,
        )
    }
}
