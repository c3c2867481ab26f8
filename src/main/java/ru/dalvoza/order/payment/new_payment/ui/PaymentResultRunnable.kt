package ru.dalvoza.order.payment.new_payment.ui

import spay.sdk.api.MerchantError
import spay.sdk.api.PaymentResult

class PaymentResultRunnable(
    val result: PaymentResult,
    val fragment: PaymentFragment,
) : Runnable {

    /**
     * Maps each payment result to one view model call; a user close or an error with no merchant
     * error both close the screen (back: cancelled), any other merchant error shows its
     * description, and a paid or processing payment ends the wait as complete.
     */
    override fun run() {
        when (result) {
            is PaymentResult.Error -> when (val error = result.merchantError) {
                is MerchantError.SdkClosedByUser, null -> fragment.viewModel.onBackPressed()
                else -> fragment.viewModel.onPaymentIdReceived(error.description)
            }
            is PaymentResult.Processing -> fragment.viewModel.onTimerTick(null)
            is PaymentResult.Success -> fragment.viewModel.onTimerTick(null)
            is PaymentResult.Cancel -> fragment.viewModel.onBackPressed()
        }
    }
}
